/*
 * Done-button handler for the HCE payment result screen that behaves like the close button. It
 * finishes the activity, then uses a KeyguardManager lock to disable the keyguard so the device
 * stays unlocked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.KeyguardManager;
import android.view.View;

/**
 * HCE支付结果完成按钮点击监听器
 */
class HceDoneClickListener implements View.OnClickListener {
    
    final HCEPaymentTransResultActivity activity;
    
    HceDoneClickListener(HCEPaymentTransResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.finish();
        // 解锁
        KeyguardManager km = (KeyguardManager) this.activity
                .getSystemService(android.content.Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
        kl.disableKeyguard();
    }
}
