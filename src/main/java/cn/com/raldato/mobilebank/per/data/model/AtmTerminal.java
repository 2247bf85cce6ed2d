package cn.com.raldato.mobilebank.per.data.model;

/** 自助网点的一台设备 */
public class AtmTerminal extends DataItem {
	public String getTermType() { return get("termType"); }
	public void setTermType(String v) { set("termType", v); }
	public String getStopFlagName() { return get("stopFlagName"); }
	public void setStopFlagName(String v) { set("stopFlagName", v); }
}
