package cn.com.raldato.mobilebank.per.data.model;

/** 网点: 列表中的网点与网点详情 */
public class BranchInfo extends DataItem {
	public String getBranchNo() { return get("branchNo"); }
	public void setBranchNo(String v) { set("branchNo", v); }
	public String getBranchName() { return get("branchName"); }
	public void setBranchName(String v) { set("branchName", v); }
	public String getBranchAddress() { return get("branchAddress"); }
	public void setBranchAddress(String v) { set("branchAddress", v); }
	public String getAddressSuffix() { return get("addressSuffix"); }
	public void setAddressSuffix(String v) { set("addressSuffix", v); }
	public String getBusinessDate() { return get("businessDate"); }
	public void setBusinessDate(String v) { set("businessDate", v); }
	public String getBusinessTime() { return get("businessTime"); }
	public void setBusinessTime(String v) { set("businessTime", v); }
	public String getOpenCounter() { return get("openCounter"); }
	public void setOpenCounter(String v) { set("openCounter", v); }
	public String getQueueNumber() { return get("queueNumber"); }
	public void setQueueNumber(String v) { set("queueNumber", v); }
	public String getBranchStatus() { return get("branchStatus"); }
	public void setBranchStatus(String v) { set("branchStatus", v); }
	public String getAppointmentFlag() { return get("appointmentFlag"); }
	public void setAppointmentFlag(String v) { set("appointmentFlag", v); }
	public String getName() { return getBranchName(); }
	public String getAddress() { return getBranchAddress(); }
}
