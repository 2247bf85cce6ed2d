/*
 * Runnable that shows the given message in a toast, using the context the upload task's activity
 * holds in contextRef; duration 1 equals Toast.LENGTH_LONG.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

/**
 * 显示上传结果Toast任务实现
 */
class ShowUploadToastTask implements Runnable {
    
    final IdCardOnePicActivity.UploadTask callback;
    final String message;
    
    ShowUploadToastTask(IdCardOnePicActivity.UploadTask callback, String message) {
        this.callback = callback;
        this.message = message;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.callback.activity.contextRef.get(), 
                this.message, 1).show();
    }
}
