/*
 * Handles the two buttons of the electronic receipt share popup, each acting on the view given at
 * construction: one saves that view as an image, the other passes a capture of it to
 * shareImageToWeChat.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

import java.util.Date;

/**
 * 分享弹窗按钮点击监听器
 */
class SharePopupClickListener implements View.OnClickListener {
    
    final ElectronicBillingActivity activity;
    final View view;
    
    SharePopupClickListener(ElectronicBillingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.savepic_popbtn:
            // The current time, formatted by the activity's dateFormat, is passed as the name
            // argument of saveViewAsImage.
            String methodName = this.activity.dateFormat.format(new Date());
            this.activity.saveViewAsImage(methodName, this.view);
            // The popup closes only after the save or share call returns; clicks with any other id
            // leave it open.
            this.activity.sharePopup.dismiss();
            break;
        
        case R.id.sharewx_popbtn:
            this.activity.shareImageToWeChat(this.activity.captureView(this.view));
            this.activity.sharePopup.dismiss();
            break;

        }
    }
}
