/*
 * Click listener that only opens the QR activity's save dialog; this click itself writes no
 * bitmap.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * Save button listener for the CreateQR activity.
 */
class CreateQRSaveListener implements View.OnClickListener {

    final CreateQRActivity activity;

    CreateQRSaveListener(CreateQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSaveDialog();
    }
}
