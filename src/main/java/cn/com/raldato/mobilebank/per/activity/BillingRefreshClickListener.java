/*
 * Opens the activity's share popup, anchored to its image layout, on click; despite the name,
 * nothing is reloaded here.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 电子回单弹出分享窗口的点击监听器
 */
class BillingRefreshClickListener implements View.OnClickListener {
    
    final ElectronicBillingActivity activity;
    
    BillingRefreshClickListener(ElectronicBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.showSharePopup(this.activity.imageLayout);
    }
}
