/*
 * When the action is "FINISH_ONLINE", sends message 3 so that ChatHandler stops the poll timer and
 * closes the screen, and clears isShowingDialog. Any other action is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class FinishOnlineReceiver extends BroadcastReceiver {
    final OnlineCustomerServiceActivity activity;

    FinishOnlineReceiver(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "FINISH_ONLINE")) {
            this.activity.messageHandler.sendEmptyMessage(3);
            this.activity.isShowingDialog = false;
        }
    }
}
