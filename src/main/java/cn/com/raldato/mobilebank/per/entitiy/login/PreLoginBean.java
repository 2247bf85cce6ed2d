/*
 * Carries the reply of a pre-login step: response code, message and status, session id, user type,
 * and transaction sequence number and name, all as strings. It has no logic: each setter stores
 * its argument as given, and each getter returns it, or null if it was never set.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class PreLoginBean extends BaseVo{
	/**
	 * Fixed serialization version, distinct from the sibling beans' values.
	 */
	private static final long serialVersionUID = 19656454L;//加入序列化
	
	private String ResponseCode; 
	private String STATUS;
	private String JSESSIONID;
	private String UserType;
	public String getUserType() {
		return UserType;
	}
	public void setUserType(String userType) {
		UserType = userType;
	}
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

	private String TransSeqNo;
	private String ResponseMsg;
	public String getResponseMsg() {
		return ResponseMsg;
	}
	public void setResponseMsg(String responseMsg) {
		ResponseMsg = responseMsg;
	}
	private String TransName;
	public String getTransName() {
		return TransName;
	}
	public void setTransName(String transName) {
		TransName = transName;
	}
}
