/*
 * Runnable that shows a long toast about a card profile update; CpsApplicationInterfaceImpl posts
 * it to its main-thread handler on CARD_PROFILE_UPDATED.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

class CardProfileUpdatedToastTask implements Runnable {
	final CpsApplicationInterfaceImpl owner;

	CardProfileUpdatedToastTask(CpsApplicationInterfaceImpl owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(this.owner.context, "card has been CARD_PROFILE_UPDATED.", Toast.LENGTH_LONG)
				.show();
	}
}
