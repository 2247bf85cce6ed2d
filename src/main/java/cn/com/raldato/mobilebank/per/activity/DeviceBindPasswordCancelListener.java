/*
 * Cancel button listener of the security prompt built by DeviceBindPasswordHandler. Pressing it
 * resets the UserSession singleton instead of opening the password change page.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.session.UserSession;

class DeviceBindPasswordCancelListener implements DialogInterface.OnClickListener {

    final DeviceBindPasswordHandler handler;

    DeviceBindPasswordCancelListener(DeviceBindPasswordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession.getInstance().reset();
    }
}
