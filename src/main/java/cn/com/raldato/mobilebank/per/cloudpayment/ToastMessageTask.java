/*
 * Runnable that shows a given text as a long toast, used to show payment card error messages from
 * the client on the main thread.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

class ToastMessageTask implements Runnable {
	final CpsApplicationInterfaceImpl owner;
	final String message;

	ToastMessageTask(CpsApplicationInterfaceImpl owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		Toast.makeText(this.owner.context, this.message, Toast.LENGTH_LONG).show();
	}
}
