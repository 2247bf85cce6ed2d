/*
 * Handles the login screen's back control. When transCommunityFlag is set, it first reports
 * failure with code "1" to the listener held by LoginListenerHolder. It then hides the keyboard,
 * finishes the screen and plays the slide-down exit animation.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.transcommunity.LoginListenerHolder;

/**
 * 返回点击事件
 */
class LoginBackClickListener  implements View.OnClickListener {
	
	private final LoginActivity activity;
	
	LoginBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.transCommunityFlag) {
			LoginListenerHolder.getInstance().getListener().onFail("1");
		}
		activity.hideKeyboardAndFinish();
		// The transition is applied right after finishing, which is when Android uses it for the
		// closing screen.
		activity.overridePendingTransition(R.anim.push_null,
				R.anim.push_buttom_out);

	}

}
