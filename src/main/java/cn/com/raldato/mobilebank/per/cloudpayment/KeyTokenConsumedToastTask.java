/*
 * Runnable that shows a long toast when a key token is consumed; CpsApplicationInterfaceImpl posts
 * it on KEY_TOKEN_CONSUMED.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

class KeyTokenConsumedToastTask implements Runnable {
	final CpsApplicationInterfaceImpl owner;

	KeyTokenConsumedToastTask(CpsApplicationInterfaceImpl owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(
				this.owner.context,
				"card has been KEY_TOKEN_CONSUMED.",
				Toast.LENGTH_LONG).show();
	}
}
