package cn.com.raldato.mobilebank.per.data.model;

/** 特惠商户/医院 */
public class MerchantInfo extends DataItem {
	public String getBusinessId() { return get("businessId"); }
	public void setBusinessId(String v) { set("businessId", v); }
	public String getBusinessName() { return get("businessName"); }
	public void setBusinessName(String v) { set("businessName", v); }
	public String getRewardDetail() { return get("rewardDetail"); }
	public void setRewardDetail(String v) { set("rewardDetail", v); }
	public String getActivity() { return get("activity"); }
	public void setActivity(String v) { set("activity", v); }
	public String getFstArea() { return get("fstArea"); }
	public void setFstArea(String v) { set("fstArea", v); }
	public String getSecArea() { return get("secArea"); }
	public void setSecArea(String v) { set("secArea", v); }
	public String getBusinessType() { return get("businessType"); }
	public void setBusinessType(String v) { set("businessType", v); }
	public String getName() { return getShopName(); }
	public String getBusiType() { return getBusinessType(); }
	public boolean isCouponFlag() { return "1".equals(get("couponFlag")); }
	public boolean hasCoupon() { return isCouponFlag(); }
}
