/*
 * On tap, asks the billing activity to show its save popup, passing the image layout; the popup
 * itself is built by the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/*
 * 账单图片保存
 */
class BillingQueryClickListener implements View.OnClickListener {

	private final InnerBankBillingActivity activity;
	
	BillingQueryClickListener(InnerBankBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showSavePopup(activity.imgLayout);

	}

}
