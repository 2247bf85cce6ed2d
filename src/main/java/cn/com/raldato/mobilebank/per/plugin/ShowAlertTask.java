/*
 * Builds and shows a modal alert from a JSON string, reusing one builder kept on the client and
 * storing the created dialog there so button handlers can dismiss it. Button layout depends on
 * ok_btn and on whether cancle_text is present.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

import org.json.JSONObject;

class ShowAlertTask implements Runnable {
    final MsgClientJsImpl client;
    final String json;

    ShowAlertTask(MsgClientJsImpl client, String json) {
        this.client = client;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject alertMsg = new JSONObject(json);
            // The builder is created once per client and reused, so both button slots are set or
            // cleared on every call.
            if (client.promptBuilder == null) {
                client.promptBuilder = new CustomDialog2.AlertDialogBuilder(client.activity);
            }
            client.promptBuilder.setMessage(alertMsg.getString("msg"));

            client.promptBuilder.setTitle(alertMsg.getString("title"));
            boolean isOkBtn = alertMsg.getBoolean("ok_btn");
            // With ok_btn false, cancel text takes the positive slot with native finish() and
            // goBackMenu() handling; with ok_btn true it takes the negative slot and is always run
            // as script.
            if (isOkBtn) {
                client.promptBuilder.setPositiveButton(alertMsg.getString("ok_text"), new OkFuncClickListener(this, alertMsg));
            } else {
                if (alertMsg.has("cancle_text")) {
                    client.promptBuilder.setPositiveButton(alertMsg.getString("cancle_text"), new CancelFuncClickListener(this, alertMsg));
                } else {
                    client.promptBuilder.setPositiveButton(null, null);
                }
            }
            if (isOkBtn && alertMsg.has("cancle_text")) {
                client.promptBuilder.setNegativeButton(alertMsg.getString("cancle_text"), new CancelJsClickListener(this, alertMsg));
            } else {
                client.promptBuilder.setNegativeButton(null, null);
            }
            client.promptDialog = client.promptBuilder.create();
            // Not cancelable, so only a button closes it; show is skipped for a finishing activity
            // or a dialog already on screen.
            client.promptDialog.setCancelable(false);
            if (!client.activity.isFinishing() && !client.promptDialog.isShowing()) {
                client.promptDialog.show();
                Logger2.info("TAG", "Show-----");
            }
        } catch (Exception e) {
            // A missing msg, title or ok_btn key, or ok_text when ok_btn is true, ends here with
            // no dialog shown.
            Logger2.verbose("TAG", "the message tools build json info error!", e);
        }
    }
}
