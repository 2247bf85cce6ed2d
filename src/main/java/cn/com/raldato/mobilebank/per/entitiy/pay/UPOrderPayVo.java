/*
 * Holds the reply to a scan-code order payment: response code and message, transaction amount,
 * voucher number and settlement date. It also keeps five ISO 8583 request field values as strings.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 扫码支付实体类
 * 
 */

public class UPOrderPayVo extends BaseEntity {

	private String RespCode;
	private String RespMsg;
	/**
	 * TxnAmt is text, and this class does no parsing or unit conversion on it.
	 */
	private String TxnAmt;
	private String VoucherNum;
	private String SettleDate;
	private String F0;				//交易请求报文ISO8583域 MTI
	private String F3;				//交易请求报文ISO8583域 3
	private String F25;				//交易请求报文ISO8583域 25
	private String F37;				//交易请求报文ISO8583域 37
	private String F60;				//交易请求报文ISO8583域 60
	/**
	 * Each Fn accessor only stores or returns the value; no padding or length check for the ISO
	 * 8583 field format is applied here.
	 */
	public String getF0() {
		return F0;
	}
	public void setF0(String f0) {
		F0 = f0;
	}
	public String getF3() {
		return F3;
	}
	public void setF3(String f3) {
		F3 = f3;
	}
	public String getF25() {
		return F25;
	}
	public void setF25(String f25) {
		F25 = f25;
	}
	public String getF37() {
		return F37;
	}
	public void setF37(String f37) {
		F37 = f37;
	}
	public String getF60() {
		return F60;
	}
	public void setF60(String f60) {
		F60 = f60;
	}
	public String getRespCode() {
		return RespCode;
	}
	public void setRespCode(String respCode) {
		RespCode = respCode;
	}
	public String getRespMsg() {
		return RespMsg;
	}
	public void setRespMsg(String respMsg) {
		RespMsg = respMsg;
	}
	public String getTxnAmt() {
		return TxnAmt;
	}
	public void setTxnAmt(String txnAmt) {
		TxnAmt = txnAmt;
	}
	public String getVoucherNum() {
		return VoucherNum;
	}
	public void setVoucherNum(String voucherNum) {
		VoucherNum = voucherNum;
	}
	public String getSettleDate() {
		return SettleDate;
	}
	public void setSettleDate(String settleDate) {
		SettleDate = settleDate;
	}
	
}
