/*
 * Holds the reply to a request to resend the mobile password: session id, response code, status,
 * message, and transaction sequence number and name. These are six string fields with plain
 * accessors, each null until set.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class ResendMobilePassword extends BaseVo{
	/**
	 * Serialization version for this reply type; keep it unchanged for as long as stored objects
	 * must still deserialize.
	 */
	private static final long serialVersionUID = 76326789L;
	private String JSESSIONID;
	private String ResponseCode;
	private String STATUS;
	private String TransSeqNo;
	private String ResponseMsg;
	private String TransName;
	public String getJSESSIONID() {
		return JSESSIONID;
	}
	public void setJSESSIONID(String JSESSIONID) {
		this.JSESSIONID = JSESSIONID;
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
	public String getResponseMsg() {
		return ResponseMsg;
	}
	public void setResponseMsg(String responseMsg) {
		ResponseMsg = responseMsg;
	}
	public String getTransName() {
		return TransName;
	}
	public void setTransName(String transName) {
		TransName = transName;
	}
	
}
