package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.financial.CreateOrderDetail;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

/**
 * Handles the create-order reply. The loading dialog is dismissed on both paths, and follow-up UI
 * is posted through the manager's handler.
 */
class CreateOrderCallback extends ResponseCallback<CreateOrderDetail> {


	CreateOrderCallback(CallFinancialManager callfinancial, Class clazz) {
		super(clazz);
		callFinancialManager = callfinancial;
	}

	@Override
	public void onSuccess(CreateOrderDetail orderDetail) {
		
		String isWorkingTime = orderDetail.getIsWorkingTime();
		String pcsInstncId = orderDetail.getPcsInstncId();

		if (callFinancialManager.loadingDialog != null) {
			callFinancialManager.loadingDialog.dismiss();
		}

		// Only the exact string "O" (working hours) opens the result screen. Any other value shows the
		// not-working-time notice.
		if (isWorkingTime.equals("O")) {
			callFinancialManager.handler.post(new OpenCallResultRunnable(this, pcsInstncId));
		} else {

			callFinancialManager.handler.post(new NotWorkingTimeRunnable(this));
		}
	}

	@Override
	public void onFailure(String code, String msg) {
		
		if (callFinancialManager.loadingDialog != null) {
			callFinancialManager.loadingDialog.dismiss();
		}
		// Error code "005" asks the user to log in. Every other code shows the server message.
		if (TextUtils.equals(code, "005")) {
			callFinancialManager.postSessionTimeout();
		} else {
			callFinancialManager.showDialog(msg);
		} 
	}
	
	final CallFinancialManager callFinancialManager;
}
