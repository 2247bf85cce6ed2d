/*
 * Applies key presses from the popup's keyboard to the popup's EditText at the cursor. -1 deletes
 * the character before the cursor, and -3 and -4 do nothing. Other codes are inserted as
 * characters, limited by the popup's maxLength string, which comes from the page's "length"
 * parameter. When account-number grouping is on, its spaces are part of the text, so they count
 * toward that limit.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.StringHelper;

class NumberKeyListener implements KeyboardView.OnKeyboardActionListener {

    final SecureNumberPopup popup;

    NumberKeyListener(SecureNumberPopup numberKeyBoardPopupWindow) {
        this.popup = numberKeyBoardPopupWindow;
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
        Editable editable = this.popup.editText.getText();
        int start = this.popup.editText.getSelectionStart();

        if (primaryCode == -1) {// 回退
            // Nothing is deleted when the text is empty or the cursor is at 0, which would make
            // start - 1 negative.
            if (editable != null && editable.length() > 0 && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == -3) {
            // ignored
        } else if (primaryCode == -4) {
            // ignored
        } else {
            // maxLength is "" when the page gave no "length", and stays null if reading the
            // parameters failed earlier; either way there is no limit.
            if(this.popup.maxLength!=null && !this.popup.maxLength.equals("")){
                 
                // A value that fails StringHelper.isDigits is not treated as a limit, and the key
                // is inserted.
                if(!StringHelper.isDigits(this.popup.maxLength)){
                    editable.insert(start, Character.toString((char) primaryCode));
                }else{
                   int length = Integer.parseInt(this.popup.maxLength); 
                   // "0" means no limit. With "6", keys are accepted while the text has fewer than
                   // six characters, so it stops at six.
                   if(length<=0){
                	   editable.insert(start, Character.toString((char) primaryCode));
                   }else{
                        if(this.popup.editText.getText().length()<length){
                        	editable.insert(start, Character.toString((char) primaryCode));
                       }
                   }
                }
            }else{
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
