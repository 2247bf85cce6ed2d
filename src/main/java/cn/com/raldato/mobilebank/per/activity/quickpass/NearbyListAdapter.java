package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * 附近手机支付商户的行
 */
class NearbyListAdapter extends SimpleAdapter {

	NearbyListAdapter(QuickPassNearbyListActivity activity, Context context, List data, String[] from, int[] to) {
		super(context, data, activity.getItemLayout(), from, to);
	}
}
