package cn.com.raldato.mobilebank.per.activity.node;

/**
 * 关闭我的预约页
 */
class AppointmentFinishTask implements Runnable {

	private NodeQueryMyAppointmentActivity activity;

	AppointmentFinishTask(NodeQueryMyAppointmentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
