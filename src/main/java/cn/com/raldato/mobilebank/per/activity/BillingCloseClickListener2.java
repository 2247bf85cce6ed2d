/*
 * Closes the billing screen by finishing its activity when the close control is tapped.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/*
 * 账单关闭
 */
class BillingCloseClickListener2 implements View.OnClickListener {
	
	private final InnerBankBillingActivity activity;

	BillingCloseClickListener2(InnerBankBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.finish();
	}

}
