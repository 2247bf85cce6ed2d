/*
 * Holds a stop-order reply made up of the process instance id, an outcome flag and two message
 * strings, all starting null.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

public class StopOrder {
	private String PcsInstncId;//PcsInstncId值
	private String ResponseMsg;//错误信息 
	/**
	 * Kept as text and never turned into a boolean here, so callers compare it themselves.
	 */
	private String STATUS;//是否成功  success，fail
	private String MSG;       //返回信息
	
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public String getPcsInstncId() {
		return PcsInstncId;
	}
	public void setPcsInstncId(String pcsInstncId) {
		PcsInstncId = pcsInstncId;
	}
	public String getResponseMsg() {
		return ResponseMsg;
	}
	public void setResponseMsg(String responseMsg) {
		ResponseMsg = responseMsg;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
}
