package cn.com.raldato.mobilebank.per.activity.node;

/**
 * 关闭我的预约页
 */
class u implements Runnable {

	private NodeQueryMyAppointmentActivity activity;

	u(NodeQueryMyAppointmentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
