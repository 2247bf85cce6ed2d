package cn.com.raldato.mobilebank.per.data.model;

/** 银行类别(收款银行) */
public class BankType extends DataItem {
	public String getName() { return get("BankName"); }
	public String getBankNo() { return get("BankUnionLevel"); }
	public void setBankNo(String v) { set("BankUnionLevel", v); }
}
