package cn.com.raldato.mobilebank.per.widget.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的适配器基类：子类在 getCoverFlowItem 中给出每一项的视图
 */
public abstract class BaseCoverFlowAdapter extends BaseAdapter {

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}
}
