/*
 * A long press clears the typed digits. It hides one mask view per entered character through
 * passViewIds, then empties inputText.
 */
package cn.com.raldato.mobilebank.per.views;

import android.view.View;

class KeyPadLongClickListener implements View.OnLongClickListener {
    final DigitPasswordKeyPad pad;

    KeyPadLongClickListener(DigitPasswordKeyPad pad) {
        this.pad = pad;
    }

    @Override
    public boolean onLongClick(View view) {
        for (int i = 0; i < pad.inputText.length(); i++)
            pad.rootView.findViewById(pad.passViewIds[i]).setVisibility(View.GONE);

        pad.inputText = "";
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
