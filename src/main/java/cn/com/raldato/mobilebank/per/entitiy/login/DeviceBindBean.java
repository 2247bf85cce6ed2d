/*
 * Collects the data for device binding: response code, status and message, transaction number and
 * name, customer and session identifiers, login count, time and platform, welcome texts, personal
 * details, three lists of nested entries (AcctList, CommonCardList and WxtListBean) and a single
 * WXT account number, status and balance. Every value is a String or a List set and read through
 * plain accessors with no checks, so each starts null. Some fields are declared after the methods,
 * which has no effect in Java.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

/**
 * 设备绑定
 *
 */
public class DeviceBindBean extends BaseVo{

  /**
	 * 设备绑定serialVersionUID
	 */
	private static final long serialVersionUID =  4567890L;

	/**
	 * 用户标识
	 */
	private String UserType;

	/**
	 * JSESSIONID
	 */
	private String JSESSIONID;

	/**
	 * 人名姓
	 */
	private String PersonName;

	/**
	 * AcctList
	 */
	private List<AcctList> AcctList;

	/**
	 * 默认卡号
	 */
	private String DefaultAcctNo;

	/**
	 * 平台标志
	 */
	private String PlatformFlag;

	/**
	 * 返回码
	 */
	private String ResponseCode;

	/**
	 * 登陆次数
	 */
	private String ClientLoginCount;

	/**
	 * 交易状态
	 */
	private String STATUS;

	/**
	 * 交易流水号
	 */
	private String TransSeqNo;

	/**
	 * 客户号
	 */
	private String MasterId;

	/**
	 * 登陆平台
	 */
	private String ClientLoginPlatform;

	/**
	 * 返回信息
	 */
	private String ResponseMsg;

	/**
	 * 交易名称
	 */
	private String TransName;

	/**
	 * 绑定状态
	 */
	private String DeviceBindStatus;

	/**
	 * 登陆时间
	 */
	private String ClientLoginTime;

	/**
	 * 默认卡名称
	 */
	private String DefaultAcctName;

	/**
	 * 登陆欢迎语
	 */
	private String LoginWelcome;

	/**
	 * 性别
	 */
	private String Sex;

	/**
	 * 登陆欢迎语文本
	 */
	private String LoginWelcomeTxt;

	/**
	 * 常用卡列表
	 */
	private List<CommonCardList> COMMONCARDLIST;

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	/**
	 * Inside this class the simple name AcctList means the field in expressions and the AcctList
	 * class in type positions, which is why List<AcctList> AcctList compiles; the getter returns
	 * the stored list itself, so callers adding entries change this object's contents.
	 */
	public List<AcctList> getAcctList() {
		return AcctList;
	}

	public void setAcctList(List<AcctList> acctList) {
		AcctList = acctList;
	}

	/**
	 * DefaultAcctNo is not checked against the numbers held in AcctList or COMMONCARDLIST.
	 */
	public String getDefaultAcctNo() {
		return DefaultAcctNo;
	}

	public void setDefaultAcctNo(String defaultAcctNo) {
		DefaultAcctNo = defaultAcctNo;
	}

	public String getPlatformFlag() {
		return PlatformFlag;
	}

	public void setPlatformFlag(String platformFlag) {
		PlatformFlag = platformFlag;
	}

	/**
	 * ResponseCode, STATUS and ResponseMsg are declared here directly; the class extends BaseVo,
	 * not BaseEntity, so it is not interchangeable with BaseEntity even though the first two names
	 * match.
	 */
	public String getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}

	/**
	 * Login count and login time are text, so a count such as "3" must be parsed before any
	 * arithmetic, and no ordering or date check is applied.
	 */
	public String getClientLoginCount() {
		return ClientLoginCount;
	}

	public void setClientLoginCount(String clientLoginCount) {
		ClientLoginCount = clientLoginCount;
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

	public String getMasterId() {
		return MasterId;
	}

	public void setMasterId(String masterId) {
		MasterId = masterId;
	}

	public String getClientLoginPlatform() {
		return ClientLoginPlatform;
	}

	public void setClientLoginPlatform(String clientLoginPlatform) {
		ClientLoginPlatform = clientLoginPlatform;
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

	public String getDeviceBindStatus() {
		return DeviceBindStatus;
	}

	public void setDeviceBindStatus(String deviceBindStatus) {
		DeviceBindStatus = deviceBindStatus;
	}

	public String getClientLoginTime() {
		return ClientLoginTime;
	}

	public void setClientLoginTime(String clientLoginTime) {
		ClientLoginTime = clientLoginTime;
	}

	public String getDefaultAcctName() {
		return DefaultAcctName;
	}

	public void setDefaultAcctName(String defaultAcctName) {
		DefaultAcctName = defaultAcctName;
	}

	public String getLoginWelcome() {
		return LoginWelcome;
	}

	public void setLoginWelcome(String loginWelcome) {
		LoginWelcome = loginWelcome;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getLoginWelcomeTxt() {
		return LoginWelcomeTxt;
	}

	public void setLoginWelcomeTxt(String loginWelcomeTxt) {
		LoginWelcomeTxt = loginWelcomeTxt;
	}

	/**
	 * Returns a literal equal to the private serialVersionUID instead of reading the field, so the
	 * two must be changed together or this method will report a number that no longer matches.
	 */
	public static long getSerialVersionUID() {
		return 4567890L;
	}


	/**
	 * Common card entries are kept apart from AcctList even though both element types share field
	 * names; the two lists are never merged or cross-checked here.
	 */
	public List<CommonCardList> getCOMMONCARDLIST() {
		return COMMONCARDLIST;
	}

	public void setCOMMONCARDLIST(List<CommonCardList> cOMMONCARDLIST) {
		COMMONCARDLIST = cOMMONCARDLIST;
	}
	private List<WxtListBean> WXTLIST;





	public List<WxtListBean> getWXTLIST() {
		return WXTLIST;
	}





	public void setWXTLIST(List<WxtListBean> wXTLIST) {
		WXTLIST = wXTLIST;
	}




	/**
	 * 身份证号码
	 */
	private String IdNo;

	/**
	 * 手机号
	 */
	private String TelephoneNo;

	/**
	 * 注册或登录属性标识
	 */
	private String IsResident;

	/**
	 * 地址
	 */
	private String Address;

	/**
	 * 出生日期
	 */
	private String Birthday;

	/**
	 * IdNo, TelephoneNo, IsResident, Address and Birthday are free text with no format checks, so
	 * an ID number with a trailing letter is returned exactly as stored.
	 */
	public String getIdNo() {
		return IdNo;
	}

	public void setIdNo(String idNo) {
		IdNo = idNo;
	}

	public String getTelephoneNo() {
		return TelephoneNo;
	}

	public void setTelephoneNo(String telephoneNo) {
		TelephoneNo = telephoneNo;
	}

	public String getIsResident() {
		return IsResident;
	}

	public void setIsResident(String isResident) {
		IsResident = isResident;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	/**
	 * 微信通账户
	 */
	private String WXTAcctNo;

	/**
	 * 微信通帐户状态
	 */
	private String WXTAcctStatus;

	/**
	 * 微信通账户余额
	 */
	private String WXTAcctBalance;

	/**
	 * The WXT account number, status and balance are single values held beside WXTLIST; setting
	 * them does not add to or change that list.
	 */
	public String getWXTAcctNo() {
		return WXTAcctNo;
	}

	public void setWXTAcctNo(String wXTAcctNo) {
		WXTAcctNo = wXTAcctNo;
	}

	public String getWXTAcctStatus() {
		return WXTAcctStatus;
	}

	public void setWXTAcctStatus(String wXTAcctStatus) {
		WXTAcctStatus = wXTAcctStatus;
	}

	public String getWXTAcctBalance() {
		return WXTAcctBalance;
	}

	public void setWXTAcctBalance(String wXTAcctBalance) {
		WXTAcctBalance = wXTAcctBalance;
	}
}
