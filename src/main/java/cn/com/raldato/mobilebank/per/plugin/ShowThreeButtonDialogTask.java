/*
 * Configures and shows the client's shared three-button dialog from an info object, creating the
 * dialog once and reusing it. Each button listener reads the same info through this task and
 * dismisses the shared dialog before acting.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.ThreeButtonDialogInfo;
import cn.com.raldato.mobilebank.per.views.ThreeButtonDialog;

class ShowThreeButtonDialogTask implements Runnable {
    final MsgClientJsImpl client;
    final ThreeButtonDialogInfo info;

    ShowThreeButtonDialogTask(MsgClientJsImpl client, ThreeButtonDialogInfo info) {
        this.client = client;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            if (client.overlay == null) {
                client.overlay = new ThreeButtonDialog(client.activity);
            }
            client.overlay.setTitleText(info.getTitle());
            client.overlay.setMessageText(info.getMsg());
            // The OK button depends on the ok_btn flag and the cancel button on non-empty cancel
            // text.
            if (info.isOk_btn()) {
                client.overlay.setOkButton(info.getOk_text(), new OkClickListener(this));
            }
            if (!TextUtils.isEmpty(info.getCancle_text())) {
                client.overlay.setCancelButton(info.getCancle_text(), new CancelClickListener(this));
            }
            // The never-remind button is added on every call with fixed text, and only a button
            // can close the dialog.
            client.overlay.setNeverRemindButton("确认，以后不再提示", new NeverRemindClickListener(this));
            client.overlay.setCancelable(false);
            if (!client.activity.isFinishing() && !client.overlay.isShowing())
                client.overlay.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
