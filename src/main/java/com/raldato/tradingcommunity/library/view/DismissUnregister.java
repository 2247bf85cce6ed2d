/*
 * When a PasswordKeyboard is dismissed, unregisters its screenReceiver from its context, pairing
 * the registration made when the keyboard was built.
 */
package com.raldato.tradingcommunity.library.view;

import android.widget.PopupWindow;

class DismissUnregister implements PopupWindow.OnDismissListener {

    final PasswordKeyboard owner;

    DismissUnregister(PasswordKeyboard keyboard) {
        this.owner = keyboard;
    }

    @Override
    public void onDismiss() {
        if (owner.context != null) {
            owner.context.unregisterReceiver(owner.screenReceiver);
        }
    }
}
