/*
 * Carries a reply with two public key moduli, one for the middle business platform and one for
 * personal online banking, plus a timestamp, session id, response code, status, and transaction
 * sequence number and name. The keys are held as the text received; nothing here parses them into
 * key objects or checks them against TimeStamp. Unlike its sibling reply beans, it has no response
 * message field.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class RSAInfoBean extends BaseVo{

	private static final long serialVersionUID = 54464561L;
	
	/**
	 * Kept as opaque text; any comparison or expiry check is up to the caller.
	 */
	private String TimeStamp;
	private String CoreKeyModulus;   //中间业务平台公钥信息
	private String NetBankKeyModulus; //个人网银公钥信息
	private String JSESSIONID;
	private String ResponseCode;
	public String getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}
	public String getJSESSIONID() {
		return JSESSIONID;
	}
	public void setJSESSIONID(String JSESSIONID) {
		this.JSESSIONID = JSESSIONID;
	}
	public String getCoreKeyModulus() {
		return CoreKeyModulus;
	}
	public void setCoreKeyModulus(String coreKeyModulus) {
		CoreKeyModulus = coreKeyModulus;
	}
	public String getNetBankKeyModulus() {
		return NetBankKeyModulus;
	}
	public void setNetBankKeyModulus(String netBankKeyModulus) {
		NetBankKeyModulus = netBankKeyModulus;
	}
	public String getResponseCode() {
		return ResponseCode;
	}
	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String status) {
		STATUS = status;
	}
	public String getTransSeqNo() {
		return TransSeqNo;
	}
	public void setTransSeqNo(String transSeqNo) {
		TransSeqNo = transSeqNo;
	}
	private String STATUS;
	private String TransSeqNo;
	private String TransName;
	
	public String getTransName() {
		return TransName;
	}
	public void setTransName(String transName) {
		TransName = transName;
	}
}
