/*
 * Long-pressing the delete key of a PasswordKeyboard wipes the whole entry: it hides one masked
 * dot per typed character, found through passDigitViews, and then empties the keyboard's shared
 * password field.
 */
package com.raldato.tradingcommunity.library.view;

import android.view.View;
import android.widget.TextView;

class ClearOnLongClick implements View.OnLongClickListener {
    final PasswordKeyboard owner;


    ClearOnLongClick(PasswordKeyboard keyboard) {
        this.owner = keyboard;
    }

    @Override
    public boolean onLongClick(View v) {
        for (int i = 0; i < owner.password.length(); i++) {
            TextView passNoView = owner.keyboardView.findViewById(owner.passDigitViews[i]);
            passNoView.setVisibility(View.GONE);
        }
        owner.password = "";
        return false;
    }
}
