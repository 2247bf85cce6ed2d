package cn.com.raldato.mobilebank.per.data.model;

/** 银行类别(收款银行) */
public class BankType extends DataItem {
	public String getBankNo() { return get("bankNo"); }
	public void setBankNo(String v) { set("bankNo", v); }
}
