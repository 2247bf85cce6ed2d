package cn.com.raldato.mobilebank.per.data.model;

/** 网点: 列表中的网点与网点详情 */
public class BranchInfo extends DataItem {
	public String getBranchNo() { return get("BranchNo"); }
	public void setBranchNo(String v) { set("BranchNo", v); }
	public String getBranchName() { return get("BranchName"); }
	public void setBranchName(String v) { set("BranchName", v); }
	public String getBranchAddress() { return get("BranchAddress"); }
	public void setBranchAddress(String v) { set("BranchAddress", v); }
	public String getAddressSuffix() { return get("Postcode"); }
	public void setAddressSuffix(String v) { set("Postcode", v); }
	public String getBusinessDate() { return get("BranchDate"); }
	public void setBusinessDate(String v) { set("BranchDate", v); }
	public String getBusinessTime() { return get("businessTime"); }
	public void setBusinessTime(String v) { set("businessTime", v); }
	public String getOpenCounter() { return get("OpenCountersNum"); }
	public void setOpenCounter(String v) { set("OpenCountersNum", v); }
	public String getQueueNumber() { return get("QueueTotalNum"); }
	public void setQueueNumber(String v) { set("QueueTotalNum", v); }
	public String getBranchStatus() { return get("branchStatus"); }
	public void setBranchStatus(String v) { set("branchStatus", v); }
	public String getAppointmentFlag() { return get("Flag"); }
	public void setAppointmentFlag(String v) { set("Flag", v); }
	public String getPhone() { return get("ConnPhoneNum"); }
	public String getPosX() { return get("pos_x"); }
	public String getPosY() { return get("pos_y"); }
	public String getName() { return getBranchName(); }
	public String getAddress() { return getBranchAddress(); }
	/** 距离(米), 应答中名为Range */
	public String getDistance() { return get("Range"); }
}
