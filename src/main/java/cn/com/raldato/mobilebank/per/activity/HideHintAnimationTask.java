/*
 * Runnable that hides the electronic receipt guide image with a one-second fade from full to zero
 * opacity, then records the hint as shown in preferences.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**
 * 隐藏提示动画任务实现
 */
class HideHintAnimationTask implements Runnable {
    
    final ElectronicBillingActivity activity;
    
    HideHintAnimationTask(ElectronicBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        this.activity.guideImage.startAnimation(anim);
        // The view is set to GONE just after the fade starts, so it stops taking layout space
        // right away.
        this.activity.guideImage.setVisibility(View.GONE);
        // 标记为已提示
        PreferenceHelper.putBoolean("ElectronicBillingActivityisFrist", false);
    }
}
