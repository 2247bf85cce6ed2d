/*
 * Dialog button listener that passes the QR activity's context and its current qrBitmap to
 * saveBitmapToGallery. The bitmap is read at click time, not at construction.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * Save image listener for the CreateQR activity.
 */
class CreateQRRetryListener implements DialogInterface.OnClickListener {

    final CreateQRActivity activity;

    CreateQRRetryListener(CreateQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveBitmapToGallery(activity.context, activity.qrBitmap);
    }
}
