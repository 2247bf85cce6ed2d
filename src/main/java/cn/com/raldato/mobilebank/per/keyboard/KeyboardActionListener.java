/*
 * Receives key events from the popup's keyboard view and applies them to the owning
 * AmountKeyboardPopup's displayText through appendDigit and backspace, then writes the result back
 * into the amount field with the cursor at the end. Swipe, text, press and release callbacks do
 * nothing.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
	final AmountKeyboardPopup owner;

	KeyboardActionListener(final AmountKeyboardPopup owner) {
		this.owner = owner;
	}

	@Override public void swipeUp() {
	}

	@Override public void swipeRight() {
	}

	@Override public void swipeLeft() {
	}

	@Override public void swipeDown() {
	}

	@Override public void onText(CharSequence text) {
	}

	@Override public void onRelease(int primaryCode) {
	}

	@Override public void onPress(int primaryCode) {
	}

	@Override public void onKey(int primaryCode, int[] keyCodes) {
		System.out.println("primaryCode===="+Character.toString((char) primaryCode));
		Editable editable = owner.amountField.getText();
		int start = owner.amountField.getSelectionStart();
		if(primaryCode!=-1){
			// Caps input at 16 digits, counting neither point nor commas. With 15 digits one more
			// key is accepted, and after that every key except delete is ignored.
			if(owner.displayText.replace(".","").replace(",","").length()>15){

				return;
			}
		}

		if (primaryCode == -1) {//删除键
			if (editable != null && editable.length() > 0) {
				if (start > 0) {
					owner.displayText= owner.backspace();
				}
			}
		} else if(primaryCode==46){
			if (!owner.displayText.contains(".")) {
				owner.displayText+=".";
			}
		}else {
			// Any other key code is turned into its character and handed to appendDigit as the
			// digit to add.
			owner.displayText= owner.appendDigit(Character.toString((char) primaryCode));
		}
		owner.amountField.setText(owner.displayText);
		owner.amountField.setSelection(owner.displayText!=null?owner.displayText.length():0);

	}
}
