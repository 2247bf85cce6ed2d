package cn.com.raldato.mobilebank.config;

import android.content.Context;
import android.os.Handler;

import java.net.URLEncoder;

import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.ProvinceCityHandler;
import cn.com.raldato.mobilebank.per.xml.model.Catalog;

/**
 * Loads the provinces and the cities of a province for the branch search, on a background thread.
 * Messages to the handler: 1 provinces loaded, 2 provinces failed, 3 cities loaded, 4 cities failed.
 */
public class BranchQuery {
	private final Handler handler;
	public Catalog provinceCatalog = new Catalog();
	public Catalog cityCatalog = new Catalog();

	public BranchQuery(Handler handler, Context context) {
		this.handler = handler;
	}

	/** Loads the province list. */
	public void query() {
		new Thread() {
			public void run() {
				Catalog catalog = (Catalog) new HttpXmlLoader(UrlConfig.getUrl("BANKRESERV_PROVINCE_LIST_URL"),
						new ProvinceCityHandler()).execute();
				if (catalog != null) {
					provinceCatalog = catalog;
				}
				handler.sendEmptyMessage(catalog != null ? 1 : 2);
			}
		}.start();
	}

	/** Loads the cities of the named province. */
	public void loadCities(final String proName) {
		new Thread() {
			public void run() {
				Catalog catalog = null;
				try {
					catalog = (Catalog) new HttpXmlLoader(UrlConfig.getUrl("BANKRESERV_CITY_LIST_URL").replace("@proName",
							URLEncoder.encode(proName, "UTF-8")), new ProvinceCityHandler()).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (catalog != null) {
					cityCatalog = catalog;
				}
				handler.sendEmptyMessage(catalog != null ? 3 : 4);
			}
		}.start();
	}
}
