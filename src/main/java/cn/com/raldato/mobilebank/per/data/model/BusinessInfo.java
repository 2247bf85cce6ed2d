package cn.com.raldato.mobilebank.per.data.model;

/** 城市或区县: 名称、代码 */
public class BusinessInfo extends DataItem {
	public String getNameCn() { return get("nameCn"); }
	public void setNameCn(String v) { set("nameCn", v); }
	public String getNameEn() { return get("nameEn"); }
	public void setNameEn(String v) { set("nameEn", v); }
}
