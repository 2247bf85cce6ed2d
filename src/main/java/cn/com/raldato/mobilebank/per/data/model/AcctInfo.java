package cn.com.raldato.mobilebank.per.data.model;

/** 收款账户 */
public class AcctInfo extends DataItem {
	public String getAcctNo() { return get("acct_no"); }
	public void setAcctNo(String v) { set("acct_no", v); }
	public String getAcctType() { return get("acct_type"); }
	public void setAcctType(String v) { set("acct_type", v); }
	public String getAcctName() { return get("acct_name"); }
	public void setAcctName(String v) { set("acct_name", v); }
	public String getDeptId() { return get("bank_no"); }
	public void setDeptId(String v) { set("bank_no", v); }
	public String getDeptName() { return get("bank_name"); }
	public void setDeptName(String v) { set("bank_name", v); }
	public String getMobileNo() { return get("mobile_no"); }
	public void setMobileNo(String v) { set("mobile_no", v); }
	public String getAccountId() { return get("id"); }
	public String getAccountNo() { return getAcctNo(); }
	public String getAccountType() { return getAcctType(); }
	public String getAccountName() { return getAcctName(); }
}
