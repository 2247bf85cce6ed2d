/*
 * Shows an alert on any Context with the message "Error0x0A:" followed by the exception's message,
 * and saves it in the owner's numPadA field for ErrorDialogDismissListener. It differs from
 * ActivityErrorDialogTask only in taking a Context and using numPadA.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Context;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class ErrorDialogTask implements Runnable {
    ErrorDialogTask(SysClientJsImpl owner, Context context,
                    Exception exception) {
        super();
        this.owner = owner;
        this.context = context;
        error = exception;
    }

    public void run() {
        owner.numPadA = (new CustomDialog2.AlertDialogBuilder(context)).setTitle("提示").setMessage((new StringBuilder()).append("Error0x0A:").append(error.getMessage()).toString()).setPositiveButton("确定", new ErrorDialogDismissListener(this)).create();
        owner.numPadA.show();
    }

    final SysClientJsImpl owner;
    final Context context;
    final Exception error;
}
