/*
 * Runnable that shows a long toast when key tokens arrive; CpsApplicationInterfaceImpl posts it on
 * KEY_TOKENS_RECEIVED.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

class KeyTokensReceivedToastTask implements Runnable {
	final CpsApplicationInterfaceImpl owner;

	KeyTokensReceivedToastTask(CpsApplicationInterfaceImpl owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(this.owner.context, "card has been KEY_TOKENS_RECEIVED.", Toast.LENGTH_LONG)
				.show();
	}
}
