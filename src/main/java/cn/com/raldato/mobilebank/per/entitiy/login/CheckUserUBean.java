/*
 * Carries four independent String flags read and written through plain accessors; none has a
 * default, so each reads null until its setter runs, and no accessor checks or interprets the
 * value.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class CheckUserUBean extends BaseVo{
	
	private String UStatusFlag;
	
	private String FrontFlag;
	
	private String ReverseFlag;
	
	/**
	 * 网银双录/双录验证标记
	 */
	private String InhandFlag;
	
	

	public String getUStatusFlag() {
		return UStatusFlag;
	}

	public void setUStatusFlag(String uStatusFlag) {
		UStatusFlag = uStatusFlag;
	}

	public String getFrontFlag() {
		return FrontFlag;
	}

	public void setFrontFlag(String frontFlag) {
		FrontFlag = frontFlag;
	}

	public String getReverseFlag() {
		return ReverseFlag;
	}

	public void setReverseFlag(String reverseFlag) {
		ReverseFlag = reverseFlag;
	}

	public String getInhandFlag() {
		return InhandFlag;
	}

	public void setInhandFlag(String inhandFlag) {
		InhandFlag = inhandFlag;
	}

	
	
}
