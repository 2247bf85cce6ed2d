package cn.com.raldato.mobilebank.per.data.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务端XML中的一条记录: 字段名即XML元素名
 */
public class DataItem implements Serializable {

	protected Map<String, String> fields = new HashMap<String, String>();

	public String get(String name) {
		return fields.get(name);
	}

	public void set(String name, String value) {
		fields.put(name, value);
	}

	public JSONObject toJson() {
		return new JSONObject(fields);
	}

	public <T extends DataItem> T fromJson(JSONObject json) {
		for (java.util.Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			fields.put(key, json.optString(key));
		}
		return (T) this;
	}

	public String getMessageId() { return get("messageId"); }
	public void setMessageId(String v) { set("messageId", v); }
	public String getId() { return getMessageId(); }
	public void setId(String v) { setMessageId(v); }
	public String getTitle() { return get("title"); }
	public void setTitle(String v) { set("title", v); }
	public String getDate() { return get("date"); }
	public void setDate(String v) { set("date", v); }
	public String getDetail() { return get("detail"); }
	public void setDetail(String v) { set("detail", v); }
	public String getName() { return get("name"); }
	public void setName(String v) { set("name", v); }
	public String getCode() { return get("code"); }
	public String getAddress() { return get("address"); }
	public void setAddress(String v) { set("address", v); }
	public String getPhone() { return get("phone"); }
	public void setPhone(String v) { set("phone", v); }
	public String getPosX() { return get("posX"); }
	public void setPosX(String v) { set("posX", v); }
	public String getPosY() { return get("posY"); }
	public void setPosY(String v) { set("posY", v); }
	public String getDistance() { return get("distance"); }
	public void setDistance(String v) { set("distance", v); }
	public String getImgUrl() { return get("imgUrl"); }
	public void setImgUrl(String v) { set("imgUrl", v); }
	public String getImageUrl() { return getImgUrl(); }
	public void setImageUrl(String v) { setImgUrl(v); }
	public String getPeriod() { return get("period"); }
	public void setPeriod(String v) { set("period", v); }
	public String getCityName() { return get("cityName"); }
	public void setCityName(String v) { set("cityName", v); }
	public String getShopName() { return get("shopName"); }
	public void setShopName(String v) { set("shopName", v); }
}
