package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.content.DialogInterface;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.AddAcctParser;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;

/**
 * 删除当前收款账户(act075)
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private QuickpassPayFeeActivity activity;

	DeleteConfirmListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		final String url = UrlConfig.getUrl("PAY_DEL_ACCT_URL").replace("@deviceDigest", "").replace("@id",
				(String) activity.accountNumbers.get(activity.selectedIndex));
		new Thread() {
			public void run() {
				new ServiceRequest(url, new AddAcctParser()).execute();
			}
		}.start();
		activity.finish();
	}
}
