package cn.com.raldato.mobilebank.per.data.model;

/** 手机支付商户 */
public class MerchantItem extends DataItem {
	public String getArea() { return get("area"); }
	public void setArea(String v) { set("area", v); }
}
