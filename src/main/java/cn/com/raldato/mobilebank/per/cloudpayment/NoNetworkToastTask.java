/*
 * Runnable that shows a long no-network toast, posted when an operation is pending without a
 * network.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

class NoNetworkToastTask implements Runnable {
	final CpsApplicationInterfaceImpl owner;

	NoNetworkToastTask(CpsApplicationInterfaceImpl owner) {
		this.owner = owner;
	}

	public void run() {
	Toast.makeText(this.owner.context, "当前无可用网络连接", Toast.LENGTH_LONG).show();
	}
}
