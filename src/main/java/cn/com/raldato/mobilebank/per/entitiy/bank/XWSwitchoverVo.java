/*
 * Holds one response record of ten text fields. They are filled all at once through the only
 * constructor and then read or changed one at a time through paired getters and setters. No value
 * is checked, parsed or defaulted, so a null or empty argument is stored exactly as given.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class XWSwitchoverVo extends BaseVo{ 
	private String Primes;//随机数
	private String USE_IDENTIFICATION_CLIENT;//客户端识别
	private String LoginMobileNo;//登录手机号
	private String ResponseCode;//返回码
	private String PUserAuthFlag;//初始用户标识
	/**
	 * Counts such as this one are kept as text, so a caller that needs a number must parse it; a
	 * non-numeric value fails at that point, not here.
	 */
	private String BaseNum;//查询用户数量
	private String STATUS;//00：查询没有信息
	private String TransSeqNo;//核心客户号
	private String ResponseMsg;//中文共享信息
	private String TransName;//查询选项 
	
	/**
	 * This is the only constructor, so no instance exists without all ten values. The arguments
	 * are positional and all String, so swapping two of them still compiles and puts each value in
	 * the wrong field.
	 */
	public XWSwitchoverVo(String primes,String uSE_IDENTIFICATION_CLIENT,String loginMobileNo,
			String responseCode,String pUserAuthFlag,String baseNum,String sTATUS,
			String transSeqNo,String responseMsg,String transName){
		this.Primes=primes;
		this.USE_IDENTIFICATION_CLIENT=uSE_IDENTIFICATION_CLIENT;
		this.LoginMobileNo=loginMobileNo;
		this.ResponseCode=responseCode;
		this.PUserAuthFlag=pUserAuthFlag;
		this.BaseNum=baseNum;
		this.STATUS=sTATUS;
		this.TransSeqNo=transSeqNo;
		this.ResponseMsg=responseMsg;
		this.TransName=transName;
	}
	
	public String getPrimes() {
		return Primes;
	}
	public void setPrimes(String primes) {
		Primes = primes;
	}
	public String getUSE_IDENTIFICATION_CLIENT() {
		return USE_IDENTIFICATION_CLIENT;
	}
	public void setUSE_IDENTIFICATION_CLIENT(String uSE_IDENTIFICATION_CLIENT) {
		USE_IDENTIFICATION_CLIENT = uSE_IDENTIFICATION_CLIENT;
	}
	public String getLoginMobileNo() {
		return LoginMobileNo;
	}
	public void setLoginMobileNo(String loginMobileNo) {
		LoginMobileNo = loginMobileNo;
	}
	public String getResponseCode() {
		return ResponseCode;
	}
	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}
	public String getPUserAuthFlag() {
		return PUserAuthFlag;
	}
	public void setPUserAuthFlag(String pUserAuthFlag) {
		PUserAuthFlag = pUserAuthFlag;
	}
	public String getBaseNum() {
		return BaseNum;
	}
	public void setBaseNum(String baseNum) {
		BaseNum = baseNum;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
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
	
	/**
	 * Overrides Object.toString but prints only ResponseCode, PUserAuthFlag, STATUS, ResponseMsg
	 * and TransName. Primes, USE_IDENTIFICATION_CLIENT, LoginMobileNo, BaseNum and TransSeqNo
	 * never appear. A null field shows as the text null, for example ResponseMsg=null.
	 */
	public String toString(){
		return "XWSwitchoverVo [ResponseCode="+this.ResponseCode+
				", PUserAuthFlag="+this.PUserAuthFlag+
				", STATUS="+this.STATUS+
				", ResponseMsg="+this.ResponseMsg+
				", TransName="+this.TransName+"]" ;
	}
}
