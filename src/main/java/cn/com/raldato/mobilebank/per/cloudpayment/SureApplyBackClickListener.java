/*
 * Back button for the apply screen: it pops the top entry of the activity's support fragment back
 * stack.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;

class SureApplyBackClickListener implements View.OnClickListener {
	final SureToApplayCloudCardFragment fragment;

	SureApplyBackClickListener(SureToApplayCloudCardFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
	//点击后，返回上一界面
	fragment.activity.getSupportFragmentManager().popBackStack();
	}
}
