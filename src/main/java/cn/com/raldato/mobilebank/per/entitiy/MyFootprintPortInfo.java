/*
 * Wraps a footprint query response: session, user and status strings plus an ArrayList of
 * MyFootprintInfo records. The only constructor takes all nine values, and after that each field
 * changes only through its own setter.
 */
package cn.com.raldato.mobilebank.per.entitiy;

import java.util.ArrayList;

/**
 * 足迹查询
 *
 */
public class MyFootprintPortInfo {
	private String JSESSIONID;
	private String userid;
	private String UserName;
	private String ResponseCode;
	private String STATUS;
	private String ResponseMsg;
	private String TransSeqNo;
	private String TransName;
	
	private ArrayList<MyFootprintInfo> List;
	
	
	
	/**
	 * The parameter order is not the field order. Here transSeqNo comes before responseMsg, while
	 * the fields declare ResponseMsg first, so match arguments by name when calling.
	 */
	public MyFootprintPortInfo(String jSESSIONID, String userid,
			String userName, String responseCode, String sTATUS,
			String transSeqNo, String responseMsg, String transName,
			ArrayList<MyFootprintInfo> list) {
		super();
		JSESSIONID = jSESSIONID;
		this.userid = userid;
		UserName = userName;
		ResponseCode = responseCode;
		STATUS = sTATUS;
		TransSeqNo = transSeqNo;
		ResponseMsg = responseMsg;
		TransName = transName;
		List = list;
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

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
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

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object. It is null if null was passed in.
	 */
	public ArrayList<MyFootprintInfo> getList() {
		return List;
	}

	public void setList(ArrayList<MyFootprintInfo> list) {
		List = list;
	}
	
	
}
