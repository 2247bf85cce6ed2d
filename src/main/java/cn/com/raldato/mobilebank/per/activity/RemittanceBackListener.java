/*
 * Back handler for the remittance page: runs goback() in the shared plugin web view through a
 * javascript URL, then finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

class RemittanceBackListener implements View.OnClickListener {
	final RemittancePageActivity activity;
	RemittanceBackListener(RemittancePageActivity a) { activity = a; }
	@Override
	public void onClick(View view) {
		SysClientJsImpl.getInstance().webView.loadUrl("javascript:goback()");
		activity.finish();
	}
}
