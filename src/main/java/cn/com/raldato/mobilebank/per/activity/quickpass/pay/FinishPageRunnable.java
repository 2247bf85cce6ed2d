package cn.com.raldato.mobilebank.per.activity.quickpass.pay;


/**
 * 关闭账户列表
 */
class FinishPageRunnable implements Runnable {

	private QuickpassPayListActivity activity;

	FinishPageRunnable(QuickpassPayListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
