/*
 * Holds what a login reply carries for one customer: identity and contact details, flags as coded
 * strings, session and transaction ids, and three account lists (common cards, debit accounts and
 * WXT accounts). Besides ordinary instances made with the public constructor, the class keeps one
 * shared instance in a static field. getInstances creates that instance on its first call and
 * returns the same object afterwards, and setLoginbean swaps it for another. Every other member is
 * a plain field with a getter and setter, with no checks or conversion.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

public class LoginBean extends BaseVo {
	/**
	 * Serialization version; changing it makes objects serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 33333333L;
	/**
	 * Shared instance behind getInstances, null until the first call or a setLoginbean; being
	 * static, it is never part of a serialized LoginBean.
	 */
	private static LoginBean loginbean=null;
	public LoginBean(){}
	/**
	 * The first call, or the first after the shared instance was set to null, builds an empty
	 * LoginBean. Later calls return that same object, so whatever one caller sets on it is seen by
	 * every other caller of getInstances.
	 */
	public static LoginBean getInstances(){
		if(loginbean==null){
			loginbean=new LoginBean();
		}
		return loginbean;
	}
	private String CreditFlag;//本地非核心卡标识

	
	public String getCreditFlag() {
		return CreditFlag;
	}
	public void setCreditFlag(String creditFlag) {
		CreditFlag = creditFlag;
	}
	
	/**
	 * Though called on an instance, this writes the static shared field and ignores this. It
	 * replaces what getInstances returns for every caller, and passing null makes the next
	 * getInstances build a fresh empty bean.
	 */
	public void setLoginbean(LoginBean loginbean) {
		LoginBean.loginbean = loginbean;
	}
	/**
	 * Lists are stored and returned by reference, so a caller that changes a list after passing it
	 * to a setter or getting it from a getter changes what this bean holds.
	 */
	private List<CommonCardList> COMMONCARDLIST;//常用卡列表
	
	private List<AcctList> AcctList;//用于存放普通借记卡账户列表
	
	private String UserLevel;
	
	private String IsResident;
	
	private String DefaultAcctNo;
	
	/**
	 * Flags in this class are strings, so compare them with equals; a flag never set reads as null
	 * rather than as either code.
	 */
	private String FaceLoginOpenFlag;//”是否开通人脸识别“标识：0 已开通 2 未开通
	
	public String getFaceLoginOpenFlag() {
		return FaceLoginOpenFlag;
	}
	public void setFaceLoginOpenFlag(String faceLoginOpenFlag) {
		this.FaceLoginOpenFlag = faceLoginOpenFlag;
	}

	/**
	 * Stays null until set, so a check for the code 1 should use equals and treat null as neither
	 * code.
	 */
	private String isBangDanWhiteList;//绑定设备白名单 1代表是 2代表不是
	public String getIsBangDanWhiteList() {
		return isBangDanWhiteList;
	}
	public void setIsBangDanWhiteList(String isBangDanWhiteList) {
		this.isBangDanWhiteList = isBangDanWhiteList;
	}

	private String AuthenticateType;   //认证方式
	
	public String getAuthenticateType() {
		return AuthenticateType;
	}
	public void setAuthenticateType(String authenticateType) {
		AuthenticateType = authenticateType;
	}
	/**
	 * Returns the list setAcctList stored, or null if none was set; the field shares its name with
	 * its element type, which Java allows because fields and types are looked up separately.
	 */
	public List<AcctList> getAcctList() {
		return AcctList;
	}
	public void setAcctList(List<AcctList> acctList) {
		AcctList = acctList;
	}
	private List<WxtListBean> WXTLIST;//为心意保账户列表
	public List<WxtListBean> getWXTLIST() {
		return WXTLIST;
	}
	public void setWXTLIST(List<WxtListBean> wXTLIST) {
		WXTLIST = wXTLIST;
	}
	private String WXTAcctNo; // 为心意保账户号
	public String getWXTAcctNo() {
		return WXTAcctNo;
	}
	public void setWXTAcctNo(String wXTAcctNo) {
		WXTAcctNo = wXTAcctNo;
	}
	/**
	 * Because null is itself one of the coded states, a null from the getter is an answer here and
	 * not only a missing value.
	 */
	private String WXTAcctStatus; //为心意保账户状态 null为未开通，"0"为已开通
	public String getWXTAcctStatus() {
		return WXTAcctStatus;
	}
	public void setWXTAcctStatus(String wXTAcctStatus) {
		WXTAcctStatus = wXTAcctStatus;
	}
	
	/**
	 * Primitive boolean, so it reads false until set, unlike the String flags, which read null.
	 */
	private boolean  USE_IDENTIFICATION_CLIENT;
	public boolean isUSE_IDENTIFICATION_CLIENT() {
		return USE_IDENTIFICATION_CLIENT;
	}
	public void setUSE_IDENTIFICATION_CLIENT(boolean use_identification_client) {
		USE_IDENTIFICATION_CLIENT = use_identification_client;
	}
	private String PersonName; //用户真实姓名
	public String getPersonName() {
		return PersonName;
	}
	public void setPersonName(String personName) {
		PersonName = personName;
	}
	public String getUserLevel() {
		return UserLevel;
	}
	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}
	private String IsWxtFlag;
	public String getIsWxtFlag() {
		return IsWxtFlag;
	}
	public void setIsWxtFlag(String isWxtFlag) {
		IsWxtFlag = isWxtFlag;
	}
	public String getOpenXWFlag() {
		return OpenXWFlag;
	}
	public void setOpenXWFlag(String openXWFlag) {
		OpenXWFlag = openXWFlag;
	}
	private String OpenXWFlag;
	private String LoginMobileNo;//——请求手机号（登录手机号）
	private String IdType;//——证件类型
	private String UkeyFlag;//——是否移动Ukey标识
	private String PlatformFlag;//——手机银行平台标识
	private String ResponseCode;
	private String STATUS;
	/**
	 * Kept as text, so any arithmetic needs parsing first, and the caller must handle null or
	 * non-numeric text.
	 */
	private String ClientLoginCount;//--版本登录次数获取
	public String getIsResident() {
		return IsResident;
	}

	public void setIsResident(String isResident) {
		IsResident = isResident;
	}

	private String TransName;
	
	public String getSTATUS() {
			return STATUS;
		}
	public void setSTATUS(String status) {
			STATUS = status;
		}

	public String getClientLoginPlatform() {
		return ClientLoginPlatform;
	}

	public void setClientLoginPlatform(String clientLoginPlatform) {
		ClientLoginPlatform = clientLoginPlatform;
	}

	public String getTransName() {
		return TransName;
	}

	public void setTransName(String transName) {
		TransName = transName;
	}

	private String JSESSIONID;
	private String IsEVoucherFlag;
	private String ClientLoginTime;
	private String Birthday;
	private String Primes;
	private String BaseNum;
	private String UserType;
	private String UkeyId;
	private String MasterId;
	private String TransSeqNo;
	private String ClientLoginPlatform;
	private String PassPort;
	private String FaxNo;
	public String getClientLoginCount() {
		return ClientLoginCount;
	}

	public void setClientLoginCount(String clientLoginCount) {
		ClientLoginCount = clientLoginCount;
	}
	private String TelephoneNo;
	private String ZipCode;
	private String ResponseMsg;
	private String DeviceBindStatus;			//设备绑定状态	
	private String IsSendPwdIn10Mins;			//注册成功10分钟内是否能发送密码
	private String IdNo;                        //证件号码(修改证件号码)
	private String Address;                     //地址  （修改地址）
	
	/**
	 * Amount kept as text; nothing here parses, rounds or checks it.
	 */
	private String WXTAcctBalance;              //为心意保的账户余额（借记卡）
	
	private String IsVip;                        //是否是VIP
	public String getIsVip() {
		return IsVip;
	}

	public void setIsVip(String isVip) {
		IsVip = isVip;
	}
	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}
	/**
	 * getSex and setSex pass this code through unchanged, so callers read the raw value.
	 */
	private String Sex;                          //员工客户标识 0 员工 1普通客户
	private String ModifyFlag;                   //客户动态密码策略
		
	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getUkeyId() {
		return UkeyId;
	}

	public void setUkeyId(String ukeyId) {
		UkeyId = ukeyId;
	}

	public String getPassPort() {
		return PassPort;
	}

	public void setPassPort(String passPort) {
		PassPort = passPort;
	}
	
	public String getJSESSIONID() {
		return JSESSIONID;
	}
	/**
	 * The parameter has the field's name, so this is what targets the field; without it the value
	 * would be assigned to the parameter itself.
	 */
	public void setJSESSIONID(String JSESSIONID) {
		this.JSESSIONID = JSESSIONID;
	}
	public List<CommonCardList> getCOMMONCARDLIST() {
		return COMMONCARDLIST;
	}
	public void setCOMMONCARDLIST(List<CommonCardList> cOMMONCARDLIST) {
		COMMONCARDLIST = cOMMONCARDLIST;
	}
	
	
	public String getLoginMobileNo() {
		return LoginMobileNo;
	}
	public void setLoginMobileNo(String loginMobileNo) {
		LoginMobileNo = loginMobileNo;
	}
	public String getIdType() {
		return IdType;
	}
	public void setIdType(String idType) {
		IdType = idType;
	}
	public String getUkeyFlag() {
		return UkeyFlag;
	}
	public void setUkeyFlag(String ukeyFlag) {
		UkeyFlag = ukeyFlag;
	}
	public String getPlatformFlag() {
		return PlatformFlag;
	}
	public void setPlatformFlag(String platformFlag) {
		PlatformFlag = platformFlag;
	}
	public String getResponseCode() {
		return ResponseCode;
	}
	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}
	
	public String getMasterId() {
		return MasterId;
	}
	public void setMasterId(String masterId) {
		MasterId = masterId;
	}
	public String getTransSeqNo() {
		return TransSeqNo;
	}
	public void setTransSeqNo(String transSeqNo) {
		TransSeqNo = transSeqNo;
	}
	public String getFaxNo() {
		return FaxNo;
	}
	public void setFaxNo(String faxNo) {
		FaxNo = faxNo;
	}
	public String getTelephoneNo() {
		return TelephoneNo;
	}
	public void setTelephoneNo(String telephoneNo) {
		TelephoneNo = telephoneNo;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getResponseMsg() {
		return ResponseMsg;
	}
	public void setResponseMsg(String responseMsg) {
		ResponseMsg = responseMsg;
	}
	public String getDeviceBindStatus() {
		return DeviceBindStatus;
	}
	public void setDeviceBindStatus(String deviceBindStatus) {
		DeviceBindStatus = deviceBindStatus;
	}
	public String getIsSendPwdIn10Mins() {
		return IsSendPwdIn10Mins;
	}
	public void setIsSendPwdIn10Mins(String isSendPwdIn10Mins) {
		IsSendPwdIn10Mins = isSendPwdIn10Mins;
	}
	public String getIdNo() {
		return IdNo;
	}
	public void setIdNo(String idNo) {
		IdNo = idNo;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getWXTAcctBalance() {
		return WXTAcctBalance;
	}
	public void setWXTAcctBalance(String wXTAcctBalance) {
		WXTAcctBalance = wXTAcctBalance;
	}
	public String getModifyFlag() {
		return ModifyFlag;
	}
	public void setModifyFlag(String modifyFlag) {
		ModifyFlag = modifyFlag;
	}
	public String getDefaultAcctNo() {
		return DefaultAcctNo;
	}
	public void setDefaultAcctNo(String defaultAcctNo) {
		DefaultAcctNo = defaultAcctNo;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getBaseNum() {
		return BaseNum;
	}
	public void setBaseNum(String baseNum) {
		BaseNum = baseNum;
	}
	public String getPrimes() {
		return Primes;
	}
	public void setPrimes(String primes) {
		Primes = primes;
	}
	public String getDefaultAcctName() {
		return DefaultAcctName;
	}
	public void setDefaultAcctName(String defaultAcctName) {
		DefaultAcctName = defaultAcctName;
	}
	private String DefaultAcctName;//默认借记卡户名
	public String getLoginWelcome() {
		return LoginWelcome;
	}
	public void setLoginWelcome(String loginWelcome) {
		LoginWelcome = loginWelcome;
	}

	public String getClientLoginTime() {
		return ClientLoginTime;
	}
	public void setClientLoginTime(String clientLoginTime) {
		ClientLoginTime = clientLoginTime;
	}

	private String LoginWelcome;//欢迎语
	
	
	public String getIsEVoucherFlag() {
		return IsEVoucherFlag;
	}
	public void setIsEVoucherFlag(String isEVoucherFlag) {
		IsEVoucherFlag = isEVoucherFlag;
	}
}
