/*
 * Applies key presses from NumberKeyboardDialog's keyboard directly to the dialog's EditText at
 * the cursor. -1 deletes the character before the cursor and -3 dismisses the dialog. Any other
 * code is inserted as its character, for example 49 as '1', while the text is shorter than six
 * characters.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import cn.com.raldato.mobilebank.per.log.Logger2;

class DialogKeyListener implements KeyboardView.OnKeyboardActionListener {
    
    
    final NumberKeyboardDialog dialog;
    
    DialogKeyListener(NumberKeyboardDialog dialog) {
        this.dialog = dialog;
    
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

    	Logger2.verbose("NumberKeyBoardPopupWindow", "key pressed");
        Editable editable = this.dialog.editText.getText();
        int start = this.dialog.editText.getSelectionStart();

        if (primaryCode == -1) {// 回退
            // With empty text or the cursor at position 0 there is nothing before the cursor, and
            // start - 1 would be out of range.
            if (editable != null && editable.length() > 0 && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == -3) {//done
        	this.dialog.dismiss();
        } else {
            // With "12345" one more key is accepted, giving six characters; keys after that are
            // dropped.
            if(editable.length()<6){
                editable.insert(start, Character.toString((char) primaryCode));
            }
            
            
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
