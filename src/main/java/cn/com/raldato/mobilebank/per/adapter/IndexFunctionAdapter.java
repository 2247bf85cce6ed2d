/*
 * Backs the function grid, padding the menu count up to 8, 16 or 24 cells so the grid is filled in
 * blocks of eight. Real menus show a name and an icon, either loaded from the configured icon URL
 * or taken from a local drawable, and a tap on one goes to the pager through
 * IndexFunctionClickListener. Padding cells are blank and cannot be tapped.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.image.ImageLoader2;
import cn.com.raldato.mobilebank.per.widget.SPDBIndexGridViewPager;

import java.util.List;

public class IndexFunctionAdapter extends BaseAdapter {

	private Context context;
	private List<MenuVo> menus;
	SPDBIndexGridViewPager gridPager;

	public IndexFunctionAdapter(Context context,List<MenuVo> menus,SPDBIndexGridViewPager gridPager) {
		this.menus = menus;
		this.context = context;
		this.gridPager = gridPager;
	}

	@Override
	public int getCount() {
		// Cell count by menu count: 0 to 8 menus give 8 cells, 9 to 16 give 16, and more give 24.
		// With 10 menus, positions 10 to 15 are blank, and any menus past the 24th are not shown.
		int menusNum = menus.size();
		if(menusNum < 0 || menusNum > 8 ){
			if(menusNum > 8 && menusNum <=16){
				return 16;
			}else{
				return 24;
			}
		}else{
			return 8;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexFunctionHolder holder = null;
		if (convertView == null) {
			holder = new IndexFunctionHolder();
			convertView = View.inflate(context, R.layout.item_spdb_bank_function, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_regular_function_name);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_regular_function);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_regular_function_icon);
			convertView.setTag(holder);
		} else {
			holder = (IndexFunctionHolder) convertView.getTag();
		}

		// Positions past the end of the list are padding cells; this check keeps menus.get within
		// range.
		if(position < menus.size()){
			MenuVo menu =menus.get(position);
			holder.nameText.setText(menu.getMenu_name());
			if(!TextUtils.isEmpty(menu.getMenu_icon())){
				Logger2.info("imageurl",menu.getMenu_icon());
				// The icon name replaces the "@MENU_ICON" token in the SPDB_MENU_ICON_URL template
				// and is also passed as the last argument.
				ImageLoader2.getInstance()
						.displayImage(holder.iconImage, UrlConfig.getUrl("SPDB_MENU_ICON_URL").replace("@MENU_ICON", menu.getMenu_icon()), R.drawable.live_cosp, menu.getMenu_icon());
			}else{
				// A menu with no icon named 自定义 gets the add icon; any other menu without an icon
				// gets live_cosp.
				if(TextUtils.equals("自定义",menu.getMenu_name())){
					holder.iconImage.setImageResource(R.drawable.icon_add);
				}else{
					holder.iconImage.setImageResource(R.drawable.live_cosp);
				}
			}
			holder.itemLayout.setBackgroundResource(R.drawable.selector_spdb_bank_function_bg);

			convertView.setOnClickListener(new IndexFunctionClickListener(this,position));
		}else{
			// A recycled view may come from a real menu cell, so its text, icon, background and
			// listener are all reset here.
			holder.nameText.setText("");
			holder.iconImage.setBackgroundResource(android.R.color.transparent);
			holder.iconImage.setImageDrawable(null);
			holder.itemLayout.setBackgroundResource(R.drawable.shape_spdb_bank_function_bg_normal);
			convertView.setOnClickListener(null);
		}


		return convertView;
	}

	private class IndexFunctionHolder {
		TextView nameText;
		LinearLayout itemLayout;
		ImageView iconImage;
	}
}
