/*
 * Runnable that closes the call manager's loading dialog and shows a long toast asking the user to
 * turn on location services.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.widget.Toast;

class LocationDisabledToast implements Runnable {
	LocationDisabledToast(CallFinancialManager callfinancial) {
		callFinancialManager = callfinancial;
	}
	public void run() {
		// With a null context nothing happens; when context is set, loadingDialog must also be
		// non-null.
		if(callFinancialManager.context != null) {
			callFinancialManager.loadingDialog.dismiss();
			Toast.makeText(callFinancialManager.context, "定位服务未开启，请在系统中开启定位服务后使用该功能，感谢您的支持！", Toast.LENGTH_LONG).show();
		}
	}

	final CallFinancialManager callFinancialManager;
}
