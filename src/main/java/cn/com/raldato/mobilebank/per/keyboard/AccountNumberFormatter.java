/*
 * Groups the popup's text into blocks of four characters separated by spaces while the user types.
 * beforeTextChanged records the old length and counts the old spaces. onTextChanged copies the new
 * text into the shared buffer and sets the formatting flag. afterTextChanged strips the spaces,
 * puts one back after every four characters, writes the result into the field and moves the cursor
 * past any spaces it added.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class AccountNumberFormatter implements TextWatcher {

    /**
     * Length before the edit; if the new length is the same, as when one character replaces
     * another, no regrouping happens.
     */
    int lastLength;

    int currentLength;

    boolean formatting;

    int cursor;

    private char[] chars;

    private StringBuffer buffer;

    int spaceCount;

    final SecureNumberPopup popup;

    AccountNumberFormatter(SecureNumberPopup numberKeyBoardPopupWindow) {
        this.popup = numberKeyBoardPopupWindow;
        this.lastLength = 0;
        this.currentLength = 0;
        this.formatting = false;
        this.cursor = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastLength = s.length();
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
        this.spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                this.spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentLength = s.length();
        String input = s.toString();
        this.buffer.append(input);
        // Regrouping needs a length change and at least four characters. The setText in
        // afterTextChanged re-enters here with formatting already true, which clears it, so the
        // nested afterTextChanged does nothing.
        if (this.currentLength != this.lastLength && this.currentLength > 3 && !this.formatting) {
            this.formatting = true;
        } else {
            this.formatting = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.formatting) {
            this.cursor = this.popup.editText.getSelectionEnd();
            int i = 0;
            // i only advances when nothing was deleted, so runs of adjacent spaces are all
            // removed.
            while (i < this.buffer.length()) {
                if (this.buffer.charAt(i) == ' ') {
                    this.buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            // group the digits in blocks of four separated by a space
            int spaceSum = 0;
            for (int j = 0; j < this.buffer.length(); j++) {
                // Indices 4, 9, 14… hold spaces, and the bound grows as spaces go in: "123456789"
                // becomes "1234 5678 9", while "12345678" ends without a trailing space.
                if (j % 5 == 4) {
                    this.buffer.insert(j, ' ');
                    spaceSum++;
                }
            }
            // Example: "1234" has no spaces; typing "5" at the end leaves the cursor at 5, one
            // space is added, and the cursor moves to 6, after "1234 5". Deleting text never moves
            // the cursor back.
            if (spaceSum > this.spaceCount) {
                this.cursor += spaceSum - this.spaceCount;
            }
            this.chars = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.chars, 0);
            String result = this.buffer.toString();
            // Keeps the cursor within 0..length, since setSelection rejects out-of-range
            // positions.
            if (this.cursor > result.length()) {
                this.cursor = result.length();
            } else if (this.cursor < 0) {
                this.cursor = 0;
            }
            this.popup.editText.setText(result);
            Selection.setSelection(this.popup.editText.getText(), this.cursor);
            this.formatting = false;
        }
    }

}
