/*
 * Holds the three common result fields of a transaction response, return code, status and message,
 * as plain Strings with no checks, each null until set.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class BaseEntity extends BaseVo{

	private static final long serialVersionUID = 432123561L;
	private String ResponseCode;//交易返回码
	private String STATUS;//交易状态
	private String MSG;//交易返回消息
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
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
}
