/*
 * Loads nearby branches in the background through an XML request built by the fragment. The
 * outcome goes to locationHandler as the message's what: 1 on success, 2 when the server reports
 * no matching data, and 3 for any other failure. When location is off, empty message 0 goes to
 * mainHandler instead.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

class NearbyDataLoadTask implements Runnable {

	final LocationThreadStarter starter;

	NearbyDataLoadTask(LocationThreadStarter locationThreadStarter) {
		super();
		this.starter = locationThreadStarter;
	}

	@Override
	public void run() {
		if (!MBApplication.isLocationEnabled(this.starter.fragment.activity)) {
			this.starter.fragment.mainHandler.sendEmptyMessage(0);
		} else {
			Message message = new Message();
			int resultCode = 3;
			try {
				String url = this.starter.fragment.buildQueryUrl();
				// Earlier results are cleared before the new request so the fragment's lists do
				// not mix old and new branches.
				if (!(this.starter.fragment.branchResult == null || this.starter.fragment.branchResult.getItems().size() <= 0)) {
					this.starter.fragment.branchResult.getItems().clear();
					this.starter.fragment.branchList.clear();
				}
				HttpXmlLoader httpXmlLoader = new HttpXmlLoader(url, this.starter.fragment.createRequest());
				this.starter.fragment.branchResult = (DetailResponse) httpXmlLoader.execute();
				if (this.starter.fragment.branchResult != null) {
					Bundle bundle;
					if (this.starter.fragment.branchResult.isSuccess()) {
						resultCode = 1;
						this.starter.fragment.resultGroups.add(this.starter.fragment.branchResult);
					} else {
						bundle = new Bundle();
						bundle.putString("message", this.starter.fragment.branchResult.getMessage());
						message.setData(bundle);
						// Only this exact server text, after trimming, maps to 2. Other error
						// messages keep 3 but still carry the text in the bundle.
						if ("无相关数据".equals(this.starter.fragment.branchResult.getMessage().trim())) {
							resultCode = 2;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = 3;
			}
			message.what = resultCode;
			this.starter.fragment.locationHandler.sendMessage(message);
		}
	}
}
