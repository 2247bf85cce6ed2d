package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.data.ServiceRequest;

/**
 * 取资讯列表的第pageIndex页, 结果交给loadHandler
 */
class DataLoadThread extends Thread {

	private SalesInfoListBaseActivity activity;

	DataLoadThread(SalesInfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String url = activity.getTitleText().replace("@pageNo", String.valueOf(activity.pageIndex));
		Object page = new ServiceRequest(url, activity.createDataSource()).execute();
		if (page == null) {
			activity.errorHandler.sendEmptyMessage(0);
		} else {
			activity.loadHandler.sendMessage(activity.loadHandler.obtainMessage(0, page));
		}
	}
}
