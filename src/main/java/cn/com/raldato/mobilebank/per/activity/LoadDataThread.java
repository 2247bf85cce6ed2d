package cn.com.raldato.mobilebank.per.activity;

import android.location.Location;

import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.util.LocationHolder;

/**
 * 取下一页: 需定位而无定位时不请求; 结果交给moreHandler
 */
class LoadDataThread extends Thread {

	private InfoListBaseActivity activity;

	LoadDataThread(InfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Location location = LocationHolder.location;
		if (activity.isPaged() && (location == null || location.getLatitude() == 0 && location.getLongitude() == 0)) {
			activity.moreHandler.sendMessage(activity.moreHandler.obtainMessage(1));
			return;
		}
		String url = activity.getListTag().replace("@pageNo", String.valueOf(++activity.pageNo));
		activity.pageIndex = activity.pageNo;
		Object page = new ServiceRequest(url, activity.getDataSource()).execute();
		activity.moreHandler.sendMessage(activity.moreHandler.obtainMessage(0, page));
	}
}
