/*
 * Runnable for PhoneBankBillingActivity that starts a one-second fade on the firstSaveGuide view,
 * sets the view to GONE, and then stores false under the ElectricBillSharePopWindow preference
 * key.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class HideGuideTask implements Runnable {
    final PhoneBankBillingActivity activity;

    HideGuideTask(PhoneBankBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        activity.firstSaveGuide.startAnimation(animation);
        activity.firstSaveGuide.setVisibility(View.GONE);
        PreferenceHelper.putBoolean("ElectricBillSharePopWindow", false);
    }
}
