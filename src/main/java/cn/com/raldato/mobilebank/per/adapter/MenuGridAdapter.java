package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

import java.util.List;

/**
 * 待添加功能分类中的菜单表格, 每格与已选功能表格的格子同宽同高.
 */
public class MenuGridAdapter extends DynamicMenuAdapter {
	private final int itemWidth, itemHeight;

	public MenuGridAdapter(Context context, List<MenuVo> menuList, int itemWidth, int itemHeight) {
		super(context, menuList);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (itemWidth > 0 && itemHeight > 0) {
			view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
		}
		return view;
	}
}
