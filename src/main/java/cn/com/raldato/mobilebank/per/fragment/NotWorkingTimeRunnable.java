/*
 * Posted by CreateOrderCallback when isWorkingTime is not "O"; it shows the next-working-day
 * notice through the manager's dialog.
 */
package cn.com.raldato.mobilebank.per.fragment;

class NotWorkingTimeRunnable implements Runnable {
	final CreateOrderCallback callback;
	
	NotWorkingTimeRunnable(CreateOrderCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		
		callback.callFinancialManager.showDialog("亲爱的客户，店小二休假中，我们将在下一个工作日开始时为您呼叫理财经理，感谢您的支持。");
	}
}
