/*
 * Fades the first-save guide on the billing screen, hides it, and stores false under the
 * preference key "InnerBankBillingActivity".
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/*
 * 账单 保存引导
 */

class HideViewTask implements Runnable {
	
	private final InnerBankBillingActivity activity;
	
	HideViewTask(InnerBankBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        // The fade runs from fully opaque to fully transparent over 1000 ms.
        alpha.setDuration(1000);
        activity.firstSaveGuide.startAnimation(alpha);
        // The view is set to GONE right after the animation starts.
        activity.firstSaveGuide.setVisibility(View.GONE);
        PreferenceHelper.putBoolean("InnerBankBillingActivity", false);
	}
}
