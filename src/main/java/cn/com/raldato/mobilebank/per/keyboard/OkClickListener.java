/*
 * Handles OK by taking the field text and adding ".00" when it has no point, so "1,234" becomes
 * "1,234.00". It then posts PostConfirmTask on the main looper and dismisses the popup; the task
 * runs after this handler returns.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.os.Handler;
import android.view.View;

class OkClickListener implements View.OnClickListener {
	final AmountKeyboardPopup owner;

	OkClickListener(final AmountKeyboardPopup owner) {
		this.owner = owner;
	}

	@Override public void onClick(View v) {
		owner.confirmedAmount = owner.amountField.getText().toString();
		if(!owner.confirmedAmount.contains(".")){
			owner.confirmedAmount+=".00";
		}
		new Handler(owner.activity.getMainLooper()).post(new PostConfirmTask(this));
		owner.dismiss();
	}
}
