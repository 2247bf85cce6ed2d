package cn.com.raldato.mobilebank.per.config;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.XmlPageParser;
import cn.com.raldato.mobilebank.per.data.model.BankType;
import cn.com.raldato.mobilebank.per.data.model.DataPage;

/**
 * 收款银行列表(act076), 取回后向handler发一条空消息
 */
public class BankListLoader {

	private Handler handler;
	private Context context;
	private List banks = new ArrayList();

	public BankListLoader(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public List getBanks() {
		return banks;
	}

	public void load() {
		new Thread() {
			public void run() {
				DataPage page = (DataPage) new ServiceRequest(UrlConfig.getUrl("PAY_PERBANK_URL"),
						new XmlPageParser(DataPage.class, BankType.class)).execute();
				if (page != null) {
					banks = page.getItems();
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
}
