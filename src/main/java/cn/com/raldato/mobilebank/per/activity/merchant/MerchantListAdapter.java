package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * 商户列表的行
 */
class MerchantListAdapter extends SimpleAdapter {

	MerchantListAdapter(MerchantNearbyListActivity activity, Context context, List data, String[] from, int[] to) {
		super(context, data, activity.getItemLayoutId(), from, to);
	}
}
