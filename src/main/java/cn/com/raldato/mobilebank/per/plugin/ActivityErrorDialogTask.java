/*
 * Builds and shows an alert on the given activity whose message is "Error0x0A:" followed by the
 * exception's message. The dialog is saved in the owner's numPadC field so
 * ActivityErrorDialogDismissListener can reach it, and a second run overwrites that field.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.Activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class ActivityErrorDialogTask implements Runnable {
    ActivityErrorDialogTask(SysClientJsImpl owner,
                            Activity activity, Exception exception) {
        super();
        this.owner = owner;
        this.activity = activity;
        error = exception;
    }

    public void run() {
        // A null exception message shows as the text "null", since StringBuilder.append writes
        // that for a null String.
        owner.numPadC = (new CustomDialog2.AlertDialogBuilder(activity)).setTitle("提示").setMessage((new StringBuilder()).append("Error0x0A:").append(error.getMessage()).toString()).setPositiveButton("确定", new ActivityErrorDialogDismissListener(this)).create();
        owner.numPadC.show();
    }

    final SysClientJsImpl owner;
    final Activity activity;
    final Exception error;
}
