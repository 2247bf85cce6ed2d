/*
 * Posted by CreateOrderCallback for working-hours orders; it opens CallManagerResultActivity
 * through the manager's startActivity, passing the new order's process-instance id under the
 * "PcsInstncId" extra key.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.CallManagerResultActivity;

class OpenCallResultRunnable implements Runnable {
	OpenCallResultRunnable(CreateOrderCallback callback,
			String pcsinstncid) {
		this.callback = callback;
		pcsInstncId = pcsinstncid;
	}

	@Override
	public void run() {

		Intent intent = new Intent(callback.callFinancialManager.context, CallManagerResultActivity.class);
		intent.putExtra("PcsInstncId", pcsInstncId);
		callback.callFinancialManager.startActivity(intent);
	}
	
	final CreateOrderCallback callback;
	final String pcsInstncId;
}
