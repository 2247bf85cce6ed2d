/*
 * Carries only the response code and message from a scan-code payment handling step; both Strings
 * stay null until set.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 扫码支付处理
 * 
 */

public class UPAdditionHandleVo extends BaseEntity {

	private String RespCode;
	private String RespMsg;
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
