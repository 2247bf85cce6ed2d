/*
 * View click listener that forwards every click, with the clicked view, to clickPicUpLoad on the
 * FileUploadActivity given at construction.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.view.View;

class PicUploadClickListener implements View.OnClickListener {
    final FileUploadActivity activity;

    PicUploadClickListener(FileUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clickPicUpLoad(view);
    }
}
