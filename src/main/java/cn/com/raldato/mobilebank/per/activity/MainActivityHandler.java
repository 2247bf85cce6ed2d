/*
 * Main-screen handler that shows update prompts and network errors by message code. Code 2 is an
 * optional update with confirm and cancel buttons. Code 3 is a required update with only a confirm
 * button and a non-cancelable dialog. Code 4 toasts a request failure. Both update codes reuse the
 * activity's sessionTimeoutDialog builder and keep the created dialog in pendingDialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.config.StringUtils2;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(final MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 显示升级弹出框
            case 2: {
                // A default text is written back into noticeTitle only when it is empty. A title
                // set earlier, including a default written by code 2, is therefore kept for later
                // messages.
                if (StringUtils2.isEmpty(activity.noticeTitle)) {
                    activity.noticeTitle = "为更好地为您提供服务，您的示例手机银行有更新，请保证您的手机目前已装有SD卡。\n"
                            + "若未满足以上条件，您也可以选择卸载旧版本后重新下载。\n您要更新吗？";
                }
                activity.sessionTimeoutDialog.setMessage(activity.noticeTitle);
                activity.sessionTimeoutDialog.setTitle("提示");
                activity.sessionTimeoutDialog.setPositiveButton("确定", new UpdateDialogClickListener(this));
                activity.sessionTimeoutDialog.setNegativeButton("取消", new UpdateCancelListener(this));
                // 创建AlertDialog
                activity.pendingDialog = activity.sessionTimeoutDialog.create();
                activity.sessionTimeoutDialog.setGravity("LEFT");
                activity.pendingDialog.show();
            }
            break;
            case 3: {
                if (StringUtils2.isEmpty(activity.noticeTitle)) {
                    activity.noticeTitle = "为更好地为您提供服务，您的示例手机银行需更新，请保证您的手机目前已装有SD卡。\n"
                            + "若未满足以上条件，您也可以选择卸载旧版本后重新下载。";
                }
                activity.sessionTimeoutDialog.setMessage(activity.noticeTitle);
                activity.sessionTimeoutDialog.setTitle("提示");
                activity.sessionTimeoutDialog.setPositiveButton("确定", new UpgradeDownloadClickListener(this));
                // 创建AlertDialog
                activity.pendingDialog = activity.sessionTimeoutDialog.create();
                activity.sessionTimeoutDialog.setGravity("LEFT");
                // Cancelable is turned off on the created dialog, so back presses cannot close the
                // required-update prompt.
                activity.pendingDialog.setCancelable(false);
                activity.pendingDialog.show();
            }
            break;
            case 4:
                Toast.makeText(activity, "请求失败，请确认是否正确接入网络!", Toast.LENGTH_LONG).show();
                break;
        }
        super.handleMessage(msg);
    }
}
