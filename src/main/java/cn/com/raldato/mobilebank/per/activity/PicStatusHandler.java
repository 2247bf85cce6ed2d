/*
 * Handles code 1111 by passing the "picstatus" string from the message bundle to the activity's
 * updateStatusIcon; other codes are ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 图片状态异步消息
 *
 */
class PicStatusHandler extends Handler {

	private final IdCardPhotoActivity activity;
	
    PicStatusHandler(IdCardPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1111:
                Bundle b = msg.getData();
                String status = b.getString("picstatus");
                activity.updateStatusIcon(status);
                break;
            default:
                break;
        }
        // The base Handler processing runs after the switch for every code.
        super.handleMessage(msg);

    }
}
