package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class CleanLoginClickListener implements DialogInterface.OnClickListener {
    final SessionTimeoutTask owner;

    CleanLoginClickListener(SessionTimeoutTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if(owner.client.promptDialog != null && owner.client.promptDialog.isShowing()) {
            owner.client.promptDialog.dismiss();
        }
        owner.client.timeoutDialog.dismiss();
        //清除登录状态
        owner.client.cleanLoginStatus();
    }
}
