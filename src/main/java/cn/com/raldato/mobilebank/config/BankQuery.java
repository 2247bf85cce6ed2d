package cn.com.raldato.mobilebank.config;

import android.content.Context;
import android.os.Handler;

import cn.com.raldato.mobilebank.per.xml.BankRateData;
import cn.com.raldato.mobilebank.per.xml.BankRateHandler;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.UnionBankHandler;

/**
 * 收款银行查询：在后台线程读取行列表，结果放入 unionBankRate / bankRate，再向 handler 发消息
 * 1 收款银行成功，2 收款银行失败，3 下属银行成功，4 下属银行失败
 */
public class BankQuery {

	public BankRateData unionBankRate = new BankRateData();
	public BankRateData bankRate = new BankRateData();
	private final Handler handler;

	public BankQuery(Handler handler, Context context) {
		this.handler = handler;
	}

	/** 请求收款银行列表 (PAY_PERBANK_URL) */
	public void query() {
		new Thread() {
			public void run() {
				BankRateData data = (BankRateData) new HttpXmlLoader(UrlConfig.getUrl("PAY_PERBANK_URL"), new UnionBankHandler()).execute();
				if (data != null && data.isSuccess()) {
					unionBankRate = data;
				}
				handler.sendEmptyMessage(data != null && data.isSuccess() ? 1 : 2);
			}
		}.start();
	}

	/** 请求某收款银行的下属银行列表 (PAY_NEXTBANK_URL) */
	public void querySubBanks(final String bankUnionLevel) {
		new Thread() {
			public void run() {
				String url = UrlConfig.getUrl("PAY_NEXTBANK_URL").replace("@bankUnionLevel", bankUnionLevel);
				BankRateData data = (BankRateData) new HttpXmlLoader(url, new BankRateHandler()).execute();
				if (data != null && data.isSuccess()) {
					bankRate = data;
				}
				handler.sendEmptyMessage(data != null && data.isSuccess() ? 3 : 4);
			}
		}.start();
	}
}
