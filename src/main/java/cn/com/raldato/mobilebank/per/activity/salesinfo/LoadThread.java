package cn.com.raldato.mobilebank.per.activity.salesinfo;


/**
 * 读出本地收藏, 交给列表的loadHandler
 */
class LoadThread extends Thread {

	private FavoriteListBaseActivity activity;

	LoadThread(FavoriteListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadHandler.sendMessage(activity.loadHandler.obtainMessage(0, activity.loadItems()));
	}
}
