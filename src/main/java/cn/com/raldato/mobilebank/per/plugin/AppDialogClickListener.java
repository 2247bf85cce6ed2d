/*
 * Dialog button listener that sends the user to the system location settings through
 * MBApplication, using the activity held by the shared SysClientJsImpl.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class AppDialogClickListener implements DialogInterface.OnClickListener {

    final SysClientJsImpl  impl;

    AppDialogClickListener(SysClientJsImpl impl) {
        this.impl = impl;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
        MBApplication.openLocationSettings(impl.activity);
    }
}
