/*
 * Opens the device location settings through MBApplication when the dialog is clicked. The button
 * index is ignored, and the fragment only supplies its activity.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class ContextActionClickListener implements DialogInterface.OnClickListener {
    final NodeFromWindowSearchListFragment fragment;

    ContextActionClickListener(final NodeFromWindowSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        MBApplication.openLocationSettings(fragment.activity);
    }
}
