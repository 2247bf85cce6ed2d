package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class PayManageDismissListener implements DialogInterface.OnClickListener {

    private final PayManageActivity activity;

    PayManageDismissListener(PayManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes activity.alertDialog, not the dialog passed in. The two must be the same for the
        // clicked dialog to close.
        activity.alertDialog.dismiss();
    }
}
