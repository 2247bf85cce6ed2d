/*
 * Close handler for the HCE payment result screen. It finishes the activity, then obtains a
 * keyguard lock from the KeyguardManager system service and disables the keyguard, so the lock
 * screen is not shown on top.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.KeyguardManager;
import android.view.View;

/**
 * HCE支付结果关闭按钮点击监听器
 */
class HceCloseClickListener implements View.OnClickListener {
    
    final HCEPaymentTransResultActivity activity;
    
    HceCloseClickListener(HCEPaymentTransResultActivity activity) {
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
