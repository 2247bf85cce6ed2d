package cn.com.raldato.mobilebank.per.activity.quickpass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.raldato.mobilebank.per.R;

/**
 * 商户类别: 全部类别列表, 交给uiHandler
 */
class BankTypeLoader extends Thread {

	private MobileMerchantSearchActivity activity;

	BankTypeLoader(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List types = new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.all_quickpass_types)));
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(0, types));
	}
}
