/*
 * Finishes the object held in the QR activity's activity field when the attached view is tapped.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * Close button listener for the CreateQR activity.
 */
class CreateQRCloseListener implements View.OnClickListener {

    final CreateQRActivity activity;

    CreateQRCloseListener(CreateQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }
}
