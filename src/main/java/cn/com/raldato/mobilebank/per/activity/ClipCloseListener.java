/*
 * Click listener that finishes the clip activity when the attached view is tapped.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ClipCloseListener implements View.OnClickListener {

    final ClipActivity activity;

    ClipCloseListener(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
