/*
 * Dialog button handler that closes the dialog first and then finishes PayDetailActivity, so the
 * dialog isn't left on a finishing activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    private final PayDetailActivity activity;

    FinishDialogListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
