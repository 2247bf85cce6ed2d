package cn.com.raldato.mobilebank.per.data.model;

/** 皮肤 */
public class SkinItem extends DataItem {
	public String getSkinName() { return get("skinName"); }
	public void setSkinName(String v) { set("skinName", v); }
	public String getPackageName() { return get("packageName"); }
	public void setPackageName(String v) { set("packageName", v); }
	public String getAppName() { return get("appName"); }
	public String getVersionCode() { return get("versionCode"); }
	public String getUrl() { return get("url"); }
}
