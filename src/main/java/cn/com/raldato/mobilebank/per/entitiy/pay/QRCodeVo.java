/*
 * Carries the result of a QR code generation request: a response code and message, plus the code
 * string and how long it stays valid.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 生成二维码基础信息
 * 
 */

public class QRCodeVo extends BaseEntity {

	/**
	 * RespCode and RespMsg have no default, so both read null until a setter or deserializer fills
	 * them.
	 */
	private String RespCode;
	private String RespMsg;
	private String QrNo;			//二维码
	private String QrValidTime;		//二维码有效时间
	public String getQrNo() {
		return QrNo;
	}
	public void setQrNo(String qrNo) {
		QrNo = qrNo;
	}
	public String getQrValidTime() {
		return QrValidTime;
	}
	public void setQrValidTime(String qrValidTime) {
		QrValidTime = qrValidTime;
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
	
	
	
}
