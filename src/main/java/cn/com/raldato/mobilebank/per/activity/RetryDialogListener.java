/*
 * Retry button handler for a PayDetailActivity dialog that sends the transfer again through
 * startTransfer; it does not close the dialog itself.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

    private final PayDetailActivity activity;

    RetryDialogListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击重试按钮
        activity.startTransfer();
    }
}
