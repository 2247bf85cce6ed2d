/*
 * Holds the graphic code and a success flag for resending the system password, with one shared
 * static instance that getInstances creates lazily.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

/**
 * 重发系统密码
 */
public class ResendSysPwd extends BaseEntity{
	
	private String DynamicCodeNo;//图形密码
	private String IsSuccess;
	
	private static ResendSysPwd resendSysPwd=null;
	
	public static ResendSysPwd getInstances(){
		if(resendSysPwd==null){
			resendSysPwd=new ResendSysPwd();
		}
		return resendSysPwd;
	}
	
	public ResendSysPwd() {
		super();
	}


	public String getDynamicCodeNo() {
		return DynamicCodeNo;
	}
	public void setDynamicCodeNo(String dynamicCodeNo) {
		DynamicCodeNo = dynamicCodeNo;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	/**
	 * Returns the shared field directly, without lazy creation, so it is null until getInstances
	 * or setResendSysPwd has run.
	 */
	public static ResendSysPwd getResendSysPwd() {
		return resendSysPwd;
	}

	public static void setResendSysPwd(ResendSysPwd resendSysPwd) {
		ResendSysPwd.resendSysPwd = resendSysPwd;
	}
	
	
}
