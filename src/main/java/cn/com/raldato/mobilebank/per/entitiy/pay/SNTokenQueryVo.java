/*
 * Holds the reply to a pay token request: the token, its validity date, and a return code with its
 * message, all as nullable Strings.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 获取Token 实体类
 */

public class SNTokenQueryVo extends BaseEntity {

	private String PayToken;
	private String ValidateDate;
	/**
	 * ReturnCode is stored as text with no check, so any success test is left to the caller.
	 */
	private String ReturnCode;
	private String ReturnMsg;

	public String getPayToken() {
		return PayToken;
	}

	public void setPayToken(String payToken) {
		PayToken = payToken;
	}

	public String getValidateDate() {
		return ValidateDate;
	}

	public void setValidateDate(String validateDate) {
		ValidateDate = validateDate;
	}

	public String getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(String returnCode) {
		ReturnCode = returnCode;
	}

	public String getReturnMsg() {
		return ReturnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		ReturnMsg = returnMsg;
	}
	
	

}
