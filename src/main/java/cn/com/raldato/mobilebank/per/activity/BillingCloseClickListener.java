/*
 * Closes the electronic receipt screen on click by finishing the activity this listener was
 * created with.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 电子回单关闭按钮点击监听器
 */
class BillingCloseClickListener implements View.OnClickListener {
    
    final ElectronicBillingActivity activity;
    
    BillingCloseClickListener(ElectronicBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
