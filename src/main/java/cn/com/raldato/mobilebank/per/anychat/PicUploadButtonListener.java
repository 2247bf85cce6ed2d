/*
 * View click listener that passes the clicked view on to clickPicUpLoad of the FileUploadActivity
 * it was built with.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.view.View;

class PicUploadButtonListener implements View.OnClickListener {
    final FileUploadActivity activity;

    PicUploadButtonListener(FileUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clickPicUpLoad(view);
    }
}
