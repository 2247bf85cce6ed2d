package cn.com.raldato.mobilebank.per.activity.facever;

/**
 * 排队线程：登录视频服务并申请坐席
 */
class QueueLoginTask implements Runnable {

	final FaceVerLivenessActivity activity;

	QueueLoginTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startLogin();
	}
}
