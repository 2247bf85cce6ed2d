/*
 * Close handler for the ID card photo screen that finishes the activity on click and does nothing
 * else.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 身份证照片关闭按钮监听器
 */
class IdCardPhotoCloseListener implements View.OnClickListener {
    
    final IdCardPhotoActivity activity;
    
    IdCardPhotoCloseListener(IdCardPhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
