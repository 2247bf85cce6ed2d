/*
 * Close handler for the single-picture ID card screen that finishes the activity on click, with no
 * other cleanup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 身份证单图关闭按钮监听器
 */
class IdCardOnePicCloseListener implements View.OnClickListener {
    
    final IdCardOnePicActivity activity;
    
    IdCardOnePicCloseListener(IdCardOnePicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
