/*
 * Dialog button listener that opens the system location settings through MBApplication with the
 * branch fragment's context; neither the dialog nor the button id is checked.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class NodeDialogClickListener implements DialogInterface.OnClickListener {

    final FoundNodeFragment fragment;

    NodeDialogClickListener(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        MBApplication.openLocationSettings(fragment.context);
    }
}
