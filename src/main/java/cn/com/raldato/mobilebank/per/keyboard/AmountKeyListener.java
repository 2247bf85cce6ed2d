/*
 * Turns amount-keyboard presses into edits of the owner's displayText string and then copies that
 * string into amountField. The owner's backspace and appendDigit do the actual edits; this class
 * only picks the case and applies the length cap.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

class AmountKeyListener implements KeyboardView.OnKeyboardActionListener {
    final WebAmountKeyboardPopup owner;

    AmountKeyListener(WebAmountKeyboardPopup amKyBoPopWin) {
        this.owner = amKyBoPopWin;
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        System.out.println("primaryCode====" + Character.toString((char) primaryCode));
        Editable editable = this.owner.amountField.getText();
        int start = this.owner.amountField.getSelectionStart();
        // -1 is the backspace key; other keys are accepted while at most 15 digits are entered
        if (primaryCode == -1 || this.owner.displayText.replace(".", "").replace(",", "").length() <= 15) {
            if (primaryCode == -1) {
                // The check uses amountField's cursor, but the deletion itself is done on
                // displayText by the owner.
                if (editable != null && editable.length() > 0 && start > 0) {
                    this.owner.displayText = this.owner.backspace();
                }
            } else if (primaryCode == 46) {
                if (!this.owner.displayText.contains(".")) {
                    this.owner.displayText = new StringBuilder(String.valueOf(this.owner.displayText)).append(".").toString();
                }
            } else {
                this.owner.displayText = this.owner.appendDigit(Character.toString((char) primaryCode));
            }
            // The whole field is rewritten each time, so the cursor goes to the end; if
            // displayText is null it goes to 0.
            this.owner.amountField.setText(this.owner.displayText);
            this.owner.amountField.setSelection(this.owner.displayText != null ? this.owner.displayText.length() : 0);
        }
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
