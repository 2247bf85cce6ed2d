/*
 * Click handler that closes the remittance guide screen by finishing its activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
	final RemittanceGuideActivity activity;
	GuideCloseListener(RemittanceGuideActivity a) { activity = a; }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
