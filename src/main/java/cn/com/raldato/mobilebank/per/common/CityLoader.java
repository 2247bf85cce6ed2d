package cn.com.raldato.mobilebank.per.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.XmlPageParser;
import cn.com.raldato.mobilebank.per.data.model.BusinessInfo;
import cn.com.raldato.mobilebank.per.data.model.City;
import cn.com.raldato.mobilebank.per.data.model.CityItem;
import cn.com.raldato.mobilebank.per.data.model.CityResult;
import cn.com.raldato.mobilebank.per.data.model.Province;

/**
 * 省份/城市(act055)与区县(act020)列表. load()完成后以obj为本对象的消息通知;
 * loadAreas()前后各发obj为"start"、"stop"的消息
 */
public class CityLoader {

	private Handler handler;
	private Context context;
	/** 城市中文名 -> 英文名 */
	public Map cityMap = null;
	public CityResult cityResult = new CityResult();
	public CityResult provinceData = new CityResult();
	public int locatedCityIndex = 0;
	private List cityList = new ArrayList();
	private List districtList = new ArrayList();

	public CityLoader(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public List getCityList() {
		return cityList;
	}

	public List getDistrictList() {
		return districtList;
	}

	public void load() {
		new Thread() {
			public void run() {
				loadCities();
				handler.sendMessage(handler.obtainMessage(0, CityLoader.this));
			}
		}.start();
	}

	public void loadAreas(final String code) {
		handler.sendMessage(handler.obtainMessage(0, "start"));
		new Thread() {
			public void run() {
				if (code.length() == 0) {
					loadCities();
				} else {
					CityResult r = (CityResult) new ServiceRequest(UrlConfig.getUrl("AREA_URL")
							.replace("@mobileMac", DeviceUtil.getMobileMac(context)) + "&fstArea=" + code,
							new XmlPageParser(CityResult.class, BusinessInfo.class)).execute();
					districtList = r == null ? new ArrayList() : r.getItems();
				}
				handler.sendMessage(handler.obtainMessage(0, "stop"));
			}
		}.start();
	}

	private void loadCities() {
		CityResult r = (CityResult) new ServiceRequest(UrlConfig.getUrl("BANKRESERV_PROVINCE_LIST_URL"),
				new XmlPageParser(CityResult.class, CityItem.class)).execute();
		if (r == null) {
			return;
		}
		Map map = new LinkedHashMap();
		List cities = new ArrayList();
		CityResult provinces = new CityResult();
		Map<String, Province> byName = new LinkedHashMap<String, Province>();
		String proName = null;
		for (Object o : r.getItems()) {
			CityItem item = (CityItem) o;
			map.put(item.getName(), item.get("nameEn"));
			BusinessInfo info = new BusinessInfo();
			info.fromJson(item.toJson());
			cities.add(info);
			proName = item.get("ProName") != null ? item.get("ProName") : proName;
			if (!byName.containsKey(proName)) {
				Province p = new Province();
				p.setName(proName);
				byName.put(proName, p);
				provinces.getItems().add(p);
			}
			City city = new City();
			city.fromJson(item.toJson());
			byName.get(proName).getCities().add(city);
		}
		cityResult = r;
		cityList = cities;
		provinceData = provinces;
		cityMap = map;
	}
}
