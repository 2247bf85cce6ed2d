/*
 * Holds the outcome of a repeated payment query. It covers the merchant, the transaction date and
 * time, the amount, the paying branch and account, the channel and payment status, up to three
 * order descriptions and URL addresses, an error code and message, and a query status. Every field
 * is a String with no default, so any value the response leaves out reads null. There is no logic
 * beyond what BaseEntity adds; each member is a plain getter or setter.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

public class SNRepeatQueryVo extends BaseEntity {
	private String MercCode;
	private String MercName;
	private String BusinessId;
	private String TransDate;
	private String TransTime;
	/**
	 * Amount is kept as text, so callers must parse it before any arithmetic; this class checks no
	 * format.
	 */
	private String Amount;
	private String PayBranchName;
	private String PayBranchId;
	private String PayAcctName;
	private String PayAcctNo;
	private String PayAcctType;
	private String PayChannel;
	/**
	 * PayStatus and QueryStatus are separate fields and nothing here links them, so either may be
	 * set without the other.
	 */
	private String PayStatus;
	private String OrderDsc;
	/**
	 * OrderDsc1 and OrderDsc2 are numbered extra slots beside OrderDsc; each is set on its own and
	 * may be null.
	 */
	private String OrderDsc1;
	private String OrderDsc2;
	private String URLAddress;
	private String URLAddress1;
	private String URLAddress2;
	/**
	 * ErrorCode and ErrorMsg are set independently, so a code without a message, or the reverse,
	 * is possible.
	 */
	private String ErrorCode;
	private String ErrorMsg;
	private String QueryStatus; 	//查询状态
	
	public String getQueryStatus() {
		return QueryStatus;
	}

	public void setQueryStatus(String queryStatus) {
		QueryStatus = queryStatus;
	}

	public String getMercCode() {
		return MercCode;
	}

	public void setMercCode(String mercCode) {
		MercCode = mercCode;
	}

	public String getMercName() {
		return MercName;
	}

	public void setMercName(String mercName) {
		MercName = mercName;
	}

	public String getBusinessId() {
		return BusinessId;
	}

	public void setBusinessId(String businessId) {
		BusinessId = businessId;
	}

	public String getTransDate() {
		return TransDate;
	}

	public void setTransDate(String transDate) {
		TransDate = transDate;
	}

	public String getTransTime() {
		return TransTime;
	}

	public void setTransTime(String transTime) {
		TransTime = transTime;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPayBranchName() {
		return PayBranchName;
	}

	public void setPayBranchName(String payBranchName) {
		PayBranchName = payBranchName;
	}

	public String getPayBranchId() {
		return PayBranchId;
	}

	public void setPayBranchId(String payBranchId) {
		PayBranchId = payBranchId;
	}

	public String getPayAcctName() {
		return PayAcctName;
	}

	public void setPayAcctName(String payAcctName) {
		PayAcctName = payAcctName;
	}

	public String getPayAcctNo() {
		return PayAcctNo;
	}

	public void setPayAcctNo(String payAcctNo) {
		PayAcctNo = payAcctNo;
	}

	public String getPayAcctType() {
		return PayAcctType;
	}

	public void setPayAcctType(String payAcctType) {
		PayAcctType = payAcctType;
	}

	public String getPayChannel() {
		return PayChannel;
	}

	public void setPayChannel(String payChannel) {
		PayChannel = payChannel;
	}

	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getOrderDsc() {
		return OrderDsc;
	}

	public void setOrderDsc(String orderDsc) {
		OrderDsc = orderDsc;
	}

	public String getOrderDsc1() {
		return OrderDsc1;
	}

	public void setOrderDsc1(String orderDsc1) {
		OrderDsc1 = orderDsc1;
	}

	public String getOrderDsc2() {
		return OrderDsc2;
	}

	public void setOrderDsc2(String orderDsc2) {
		OrderDsc2 = orderDsc2;
	}

	public String getURLAddress() {
		return URLAddress;
	}

	/**
	 * The setter parameter is lowercase urlAddress, while the field and getter keep URLAddress;
	 * bean introspection on getURLAddress still yields the property name URLAddress.
	 */
	public void setURLAddress(String urlAddress) {
		URLAddress = urlAddress;
	}

	public String getURLAddress1() {
		return URLAddress1;
	}

	public void setURLAddress1(String urlAddress1) {
		URLAddress1 = urlAddress1;
	}

	public String getURLAddress2() {
		return URLAddress2;
	}

	public void setURLAddress2(String urlAddress2) {
		URLAddress2 = urlAddress2;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

}
