/*
 * View click listener that calls startUpload on its SpdbActivity, whichever view was clicked.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.view.View;

class SpdbActivityClickListener implements View.OnClickListener {
    final SpdbActivity activity;

    SpdbActivityClickListener(SpdbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startUpload();
    }
}
