package cn.com.raldato.mobilebank.per.activity.node;

/**
 * 地图页开始加载5秒后关闭加载框
 */
class DelayedMapTask implements Runnable {

	private NodeMapActivity activity;

	DelayedMapTask(NodeMapActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.uiHandler.sendEmptyMessage(0);
	}
}
