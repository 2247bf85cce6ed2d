/*
 * Confirm handler for the footprint screen's session-timeout dialog. It clears the user session,
 * zeroes the unread count, opens LoginActivity and finishes the footprint activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.session.UserSession;

class SessionTimeoutClickListener2 implements DialogInterface.OnClickListener {
    final FootprintMessageHandler handler;

    SessionTimeoutClickListener2(FootprintMessageHandler outer) {
        this.handler = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession.getInstance().reset();
        MBApplication.getInstance().setUnreadCount(0);
        // The login intent uses the activity's activity field as its context. finish() runs last,
        // after the login screen has been started.
        Intent intent = new Intent(handler.activity.activity, LoginActivity.class);
        handler.activity.activity.startActivity(intent);
        handler.activity.finish();
    }
}
