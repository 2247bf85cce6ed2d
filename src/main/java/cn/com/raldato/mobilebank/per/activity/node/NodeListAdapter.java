package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;

/**
 * 网点列表的行
 */
class NodeListAdapter extends SimpleAdapter {

	NodeListAdapter(InfoListBaseActivity activity, Context context, List data, String[] from, int[] to) {
		super(context, data, activity.getItemLayoutId(), from, to);
	}
}
