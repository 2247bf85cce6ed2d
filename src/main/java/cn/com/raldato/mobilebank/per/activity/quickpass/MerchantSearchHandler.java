package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.os.Handler;
import android.os.Message;

/**
 * 商户类别取回: 填入类别列表
 */
class MerchantSearchHandler extends Handler {

	private MobileMerchantSearchActivity activity;

	MerchantSearchHandler(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		android.widget.ArrayAdapter adapter = new android.widget.ArrayAdapter(activity, android.R.layout.simple_spinner_item, (java.util.List) msg.obj);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.bankTypeSpinner.setAdapter(adapter);
	}
}
