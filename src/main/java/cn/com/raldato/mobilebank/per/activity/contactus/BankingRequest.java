package cn.com.raldato.mobilebank.per.activity.contactus;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.XmlPageParser;
import cn.com.raldato.mobilebank.per.data.model.DataItem;
import cn.com.raldato.mobilebank.per.data.model.DataPage;
import cn.com.raldato.mobilebank.per.util.UrlEncoder;

/**
 * 我要约行: 把姓名、性别、电话、时段提交给服务端, 结果交给约行页的handler
 */
class BankingRequest {

	private BankingActivity activity;

	BankingRequest(BankingActivity activity) {
		this.activity = activity;
	}

	void send(String name, int sex, String tel, int time) {
		final String url = UrlConfig.getUrl("BANKING_CREATE_CARD_URL").replace("@mobileMac", DeviceUtil.getMobileMac(activity))
				.replace("@name", UrlEncoder.encode(name)).replace("@sex", String.valueOf(sex)).replace("@tel", UrlEncoder.encode(tel))
				.replace("@time", String.valueOf(time));
		new Thread() {
			public void run() {
				DataPage r = (DataPage) new ServiceRequest(url, new XmlPageParser(DataPage.class, DataItem.class)).execute();
				activity.handler.sendEmptyMessage(r != null && r.isSuccess() ? 1 : 2);
			}
		}.start();
	}
}
