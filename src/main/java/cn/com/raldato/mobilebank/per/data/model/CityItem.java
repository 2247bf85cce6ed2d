package cn.com.raldato.mobilebank.per.data.model;

/** 优惠券查询的城市 */
public class CityItem extends DataItem {
	public String getAreaCode() { return get("areaCode"); }
	public void setAreaCode(String v) { set("areaCode", v); }
}
