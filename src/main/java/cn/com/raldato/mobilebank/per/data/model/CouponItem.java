package cn.com.raldato.mobilebank.per.data.model;

/** 优惠券 */
public class CouponItem extends DataItem {
	public String getCouponId() { return get("couponId"); }
	public void setCouponId(String v) { set("couponId", v); }
	public String getSaleInfo() { return get("saleInfo"); }
	public void setSaleInfo(String v) { set("saleInfo", v); }
	public String getSaleRule() { return get("saleRule"); }
	public void setSaleRule(String v) { set("saleRule", v); }
	public String getCouponType() { return get("couponType"); }
	public void setCouponType(String v) { set("couponType", v); }
	public String getHighImgUrl() { return get("highImgUrl"); }
	public void setHighImgUrl(String v) { set("highImgUrl", v); }
}
