/*
 * Carries out the UI steps of a version check, chosen by message what. Codes 1 to 5 each dismiss
 * the loading dialog: 1 toasts that the app is current, 2 and 3 fill the subPanel builder with
 * pendingTitle or a default text and show the dialog, 4 toasts a network failure and 5 does
 * nothing else. Codes 6 and 7 show or hide the update red dot. Any other code is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.raldato.mobilebank.config.StringUtils2;

class UpdateMessageHandler extends Handler {
    final UserSetActivity activity;

    UpdateMessageHandler(UserSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this.activity.context, "已是最新版本!", Toast.LENGTH_LONG).show();
                this.activity.loadingDialog.dismiss();
                break;
            case 2:
                this.activity.loadingDialog.dismiss();
                // A blank title from the server is replaced by a default prompt, and the text is
                // stored back in pendingTitle so later messages see it.
                if (StringUtils2.isEmpty(this.activity.pendingTitle)) {
                    this.activity.pendingTitle = "为更好地为您提供服务，您的示例手机银行有更新，请保证您的手机目前已装有SD卡。\n";
                    this.activity.pendingTitle += "若未满足以上条件，您也可以选择卸载旧版本后重新下载。\n";
                    this.activity.pendingTitle += "您要更新吗？";
                }
                // subPanel must already be non-null here; VersionCheckTask2 has
                // UpdateDialogInitTask create it when it is missing.
                this.activity.subPanel.setMessage(this.activity.pendingTitle);
                this.activity.subPanel.setTitle("提示");
                this.activity.subPanel.setPositiveButton("确定", new UpdateConfirmClickListener(this));
                this.activity.subPanel.setNegativeButton("取消", new UpdateCancelClickListener(this));
                // The shown dialog is kept in secondDialog.
                this.activity.secondDialog = this.activity.subPanel.create();
                this.activity.secondDialog.show();
                break;
            // Required update: unlike case 2, only a confirm button is set here, and it opens
            // pendingUrl through UpdateOpenUrlClickListener.
            case 3:
                this.activity.loadingDialog.dismiss();
                if (StringUtils2.isEmpty(this.activity.pendingTitle)) {
                    this.activity.pendingTitle = "为更好地为您提供服务，您的示例手机银行需更新，请保证您的手机目前已装有SD卡。\n若未满足以上条件，您也可以选择卸载旧版本后重新下载。";
                }
                this.activity.subPanel.setMessage(this.activity.pendingTitle);
                this.activity.subPanel.setTitle("提示");
                this.activity.subPanel.setPositiveButton("确定", new UpdateOpenUrlClickListener(this));
                this.activity.secondDialog = this.activity.subPanel.create();
                this.activity.secondDialog.show();
                break;
            case 4:
                this.activity.loadingDialog.dismiss();
                Toast.makeText(this.activity.context, "请求失败，请确认是否正确接入网络!", Toast.LENGTH_LONG).show();
                break;
            case 5:
                this.activity.loadingDialog.dismiss();
                break;
            // Codes 6 and 7 only toggle the red dot and leave the loading dialog alone.
            case 6:
                this.activity.updateRedDot.setVisibility(View.VISIBLE);
                break;
            case 7:
                this.activity.updateRedDot.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
