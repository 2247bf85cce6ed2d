/*
 * Handler that updates the single-picture screen's upload status view. Message 1111 sets its
 * background to the upload_ok drawable, and other values of what change nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.R;

/**
 * 上传状态处理器
 */
class UploadStatusHandler extends Handler {
    
    final IdCardOnePicActivity activity;
    
    UploadStatusHandler(IdCardOnePicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1111:
            this.activity.uploadStatusView
                    .setBackgroundDrawable(this.activity.contextRef.get()
                            .getResources().getDrawable(R.drawable.upload_ok));
            break;
        default:
            break;
        }
        // Every message, 1111 included, is then passed to Handler's default handleMessage, which
        // does nothing by itself.
        super.handleMessage(msg);
    }
}
