/*
 * Clears a PasswordKeyboard's typed password when the screen turns off or the custom
 * ACTION_NOT_ONFOREGROUND broadcast arrives. The keyboard registers this receiver for both actions
 * when it is built and unregisters it on dismiss.
 */
package com.raldato.tradingcommunity.library.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ScreenOffReceiver extends BroadcastReceiver {
    final PasswordKeyboard owner;

    ScreenOffReceiver(PasswordKeyboard keyboard) {
        this.owner = keyboard;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //不在前台，屏幕灭屏时， 需要清除密码
        if (TextUtils.equals(intent.getAction(), "ACTION_NOT_ONFOREGROUND")
                || TextUtils.equals(intent.getAction(),
                Intent.ACTION_SCREEN_OFF)) {
            // Unlike the delete key's long-press clear, this hides all six dots whatever the
            // current length is, and each view is null-checked before it is hidden.
            owner.password = "";
            if (null != owner.pass1View) {
                owner.pass1View.setVisibility(View.GONE);
            }
            if (null != owner.pass2View) {
                owner.pass2View.setVisibility(View.GONE);
            }
            if (null != owner.pass3View) {
                owner.pass3View.setVisibility(View.GONE);
            }
            if (null != owner.pass4View) {
                owner.pass4View.setVisibility(View.GONE);
            }
            if (null != owner.pass5View) {
                owner.pass5View.setVisibility(View.GONE);
            }
            if (null != owner.pass6View) {
                owner.pass6View.setVisibility(View.GONE);
            }
        }
    }
}
