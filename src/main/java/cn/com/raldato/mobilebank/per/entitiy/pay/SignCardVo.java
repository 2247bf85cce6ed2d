/*
 * Describes one card signed for QR code payment. It holds a serial number, the bound mobile
 * number, the card number and type, status, balance, and per-payment and per-day limits, all as
 * Strings, plus a selection flag.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 二维码支付查询卡列表
 * 
 */

public class SignCardVo extends BaseEntity {

	private String SerialNo;	//序列号 一键支付协议码
	private String MobileNo;	//手机号
	private String CardNo;		//卡号
	private String CardType;	//卡类型
	private String Status;		//状态
	/**
	 * Balance and the two limits are text, so comparing an amount against LmtPerPay or LmtPerDay
	 * needs parsing first.
	 */
	private String Balance;		//余额
	private String LmtPerPay;	//单笔限额
	private String LmtPerDay;	//日限额
	/**
	 * Unlike the String fields, isCheck is a primitive boolean, so it starts false and never reads
	 * null.
	 */
	private boolean isCheck;
	
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public String getCardType() {
		return CardType;
	}
	public void setCardType(String cardType) {
		CardType = cardType;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getBalance() {
		return Balance;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getSerialNo() {
		return SerialNo;
	}
	public void setSerialNo(String serialNo) {
		SerialNo = serialNo;
	}
	public String getLmtPerPay() {
		return LmtPerPay;
	}
	public void setLmtPerPay(String lmtPerPay) {
		LmtPerPay = lmtPerPay;
	}
	public String getLmtPerDay() {
		return LmtPerDay;
	}
	public void setLmtPerDay(String lmtPerDay) {
		LmtPerDay = lmtPerDay;
	}
	/**
	 * The isCheck getter and setCheck setter pair up as a boolean bean property named check.
	 */
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	
}
