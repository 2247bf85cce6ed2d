/*
 * Holds the result of polling a scan-code payment's status. It keeps the poll's own response code
 * and message, the original transaction's response code and message, voucher number, settlement
 * key and date, a notice time, and five ISO 8583 request fields.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 轮询 扫码支付状态
 * 
 */

public class UPPaymentQueryVo extends BaseEntity {

	private String RespCode;
	private String RespMsg;
	/**
	 * OrigRespCode and OrigRespMsg are kept apart from RespCode and RespMsg, so the poll's own
	 * result and the original transaction's result can differ.
	 */
	private String OrigRespCode;
	private String OrigRespMsg;
	private String VoucherNum;
	private String SettleKey;
	private String SettleDate;
	/**
	 * NoticeTime alone starts as an empty string, so getNoticeTime returns empty rather than null
	 * before any set; every other field starts null.
	 */
	private String NoticeTime = "";	//通知时间
	private String F0;				//交易请求报文ISO8583域 MTI
	private String F3;				//交易请求报文ISO8583域 3
	private String F25;				//交易请求报文ISO8583域 25
	private String F37;				//交易请求报文ISO8583域 37
	private String F60;				//交易请求报文ISO8583域 60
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
	public String getOrigRespCode() {
		return OrigRespCode;
	}
	public void setOrigRespCode(String origRespCode) {
		OrigRespCode = origRespCode;
	}
	public String getOrigRespMsg() {
		return OrigRespMsg;
	}
	public void setOrigRespMsg(String origRespMsg) {
		OrigRespMsg = origRespMsg;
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
	public String getVoucherNum() {
		return VoucherNum;
	}
	public void setVoucherNum(String voucherNum) {
		VoucherNum = voucherNum;
	}
	public String getSettleKey() {
		return SettleKey;
	}
	public void setSettleKey(String settleKey) {
		SettleKey = settleKey;
	}
	public String getSettleDate() {
		return SettleDate;
	}
	public void setSettleDate(String settleDate) {
		SettleDate = settleDate;
	}
	public String getNoticeTime() {
		return NoticeTime;
	}
	/**
	 * setNoticeTime accepts null, which replaces the empty-string default.
	 */
	public void setNoticeTime(String noticeTime) {
		NoticeTime = noticeTime;
	}
	
}
