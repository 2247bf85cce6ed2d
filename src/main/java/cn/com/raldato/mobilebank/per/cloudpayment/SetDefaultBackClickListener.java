/*
 * Back button for the default-card screen: it pops the top entry of the activity's support
 * fragment back stack, returning to the previous screen.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;

class SetDefaultBackClickListener implements View.OnClickListener {
	final setDefaultCardFragment fragment;

	SetDefaultBackClickListener(setDefaultCardFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		//返回按钮的点击监听实现代码
		fragment.activity.getSupportFragmentManager().popBackStack();
	}
}
