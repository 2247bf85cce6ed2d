package cn.com.raldato.mobilebank.per.data.model;

/** 收款账户 */
public class AcctInfo extends DataItem {
	public String getAcctNo() { return get("acctNo"); }
	public void setAcctNo(String v) { set("acctNo", v); }
	public String getAcctType() { return get("acctType"); }
	public void setAcctType(String v) { set("acctType", v); }
	public String getAcctName() { return get("acctName"); }
	public void setAcctName(String v) { set("acctName", v); }
	public String getDeptId() { return get("deptId"); }
	public void setDeptId(String v) { set("deptId", v); }
	public String getDeptName() { return get("deptName"); }
	public void setDeptName(String v) { set("deptName", v); }
	public String getMobileNo() { return get("mobileNo"); }
	public void setMobileNo(String v) { set("mobileNo", v); }
	public String getAccountId() { return getMessageId(); }
	public String getAccountNo() { return getAcctNo(); }
	public String getAccountType() { return getAcctType(); }
	public String getAccountName() { return getAcctName(); }
}
