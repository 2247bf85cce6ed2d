/*
 * Shows an alert for an IFTSPDB.CodeException whose message is "Error0x", a code string and a
 * colon, followed by the exception's message. The dialog is kept in the owner's numPadB field,
 * which ErrorCodeDialogDismissListener reads to close it. A second run overwrites the field.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.Activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

import com.raldato.iftbank.IFTSPDB;

class ErrorCodeDialogTask implements Runnable {
    ErrorCodeDialogTask(SysClientJsImpl owner, IFTSPDB.CodeException error,
                        Activity activity) {
        super();
        this.owner = owner;
        this.error = error;
        this.activity = activity;
    }

    public void run() {
        // Error codes from 10 up are shown as two hex digits
        String code = "0A";
        // Codes below 10 are printed in decimal with no padding, so 5 gives "Error0x5:".
        if (error.getErrorCode() < 10)
            code = (new StringBuilder()).append("").append(error.getErrorCode()).toString();
        else
            switch (error.getErrorCode()) {
                case 10:
                    code = "0A";
                    break;

                case 11:
                    code = "0B";
                    break;

                case 12:
                    code = "0C";
                    break;

                case 13:
                    code = "0D";
                    break;

                case 14:
                    code = "0E";
                    break;

                case 15:
                    code = "0F";
                    break;

                case 16:
                    code = "10";
                    break;

                case 17:
                    code = "11";
                    break;
            }
        // For code 12 the message reads "Error0x0C:" followed by the exception message.
        owner.numPadB = (new CustomDialog2.AlertDialogBuilder(activity)).setTitle("提示").setMessage((new StringBuilder()).append("Error0x").append(code).append(":").append(error.getMessage()).toString()).setPositiveButton("确定", new ErrorCodeDialogDismissListener(this)).create();
        owner.numPadB.show();
    }

    final SysClientJsImpl owner;
    final IFTSPDB.CodeException error;
    final Activity activity;
}
