/*
 * Holds the process-wide session state as a lazily created singleton: tokens, customer details,
 * server-supplied values and two counters, read and written through unsynchronized getters and
 * setters. reset clears the login-specific part, and a group of alias methods lets callers reach
 * existing fields under other names.
 */
package cn.com.raldato.mobilebank.per.session;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * @describe: 会话数据管理类
 * 
 */

public class UserSession {
	private static UserSession instance;
    private String accessToken;
    private String userName;
    private String deviceId;
    
	private String customerNo;
	private String loginPwd;//密码

	private String bankCard;//卡号
	private String challenge;//随机数
	private String serverTime;//服务器时间
	private String lastSyncTime;
	private String mobileNo;//手机号
	private String email;//邮箱
	private String ticket;
	private String serverUrl;
	private String signKey;
	private String sessionTag;
	private JSONObject userInfo;
	private LoginBean loginBean;
	private String authCode;
	/**
	 * Starts false and returns to false on reset; isLogin and setLoginStatus read and write this
	 * same flag.
	 */
	private boolean loggedIn = false;
	/**
	 * retryCount and amount are combined by getCounterPair and addAmount, and both go back to 0 on
	 * reset.
	 */
	private int retryCount = 0;
	private int amount = 0;
	private boolean locked = false;
	private String returnCode = "";
	private String returnMessage = "";
	private String serverName = "";
	private List<Cookie> cookies = null;
	
	/**
	 * A public field read and written directly by callers; reset leaves it untouched.
	 */
	public boolean autoLogin = false;
	private String sex;
	private boolean active;
	
	private UserSession(){};
	
	/**
	 * 获取会话数据的实体类，初始化实体
	 */
	public static UserSession getInstance(){
		// Created on the first call and kept in a static field, so every caller sees the same
		// session for the life of the process.
		if(instance == null)
			instance = new UserSession();
		return instance;
	}
	
	/**
	 * 
	 * @param accessToken 访问token
	 */
	public void setAccessToken(String accessToken){
		this.accessToken = accessToken;
	}
	
	public String getAuthCode() {
		return authCode;
	}


	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	
	/**
	 * 重置相应的会话信息
	 */
	public void reset(){
		this.customerNo = null; 
		this.loggedIn = false;
		this.loginPwd = null;
		this.bankCard = null;
		this.challenge = null;
		this.serverTime = null;
		this.retryCount = 0;
		this.amount = 0;
		this.lastSyncTime = null;
		this.locked = false;
		this.mobileNo = null;
		// The isLocked and isCpsRunning flags on MBApplication are cleared along with the session
		// so the app-wide state matches it.
		MBApplication.isLocked = false;
		MBApplication.isCpsRunning=false;
	}
	
	
	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getMobileNo() {
		return mobileNo;
	}

	
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	
	public String getCustomerNo() {
		return customerNo;
	}

	
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	
	public boolean isLoggedIn() {
		return loggedIn;
	}

	
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}


	
	public String getLoginPwd() {
		return loginPwd;
	}


	
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}


	public String getBankCard() {
		return bankCard;
	}

	
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}


	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public String getServerTime() {
		return serverTime;
	}

	public JSONObject getUserInfo() {
		return userInfo;
	}


	public void setUserInfo(JSONObject userInfo) {
		this.userInfo = userInfo;
	}


	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getAmount() {
		return amount;
	}


	public void setAmount(int amount) {
		this.amount = amount;
	}


	public void setLastSyncTime(String lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	/**
	 * Returns the same field as getRetryCount.
	 */
	public int getRetryTimes() {
		return this.retryCount;
	}
	
	/**
	 * Joins the two counters with a bar, so retryCount 2 and amount 3 give "2|3".
	 */
	public String getCounterPair() {
		return this.retryCount + "|" + this.amount;
	}
	
	/**
	 * Adds amount into retryCount and leaves amount unchanged: with retryCount 2 and amount 3,
	 * retryCount becomes 5.
	 */
	public void addAmount() {
		this.retryCount += this.amount;
	}


	public String getTicket() {
		return ticket;
	}


	public void setTicket(String ticket) {
		this.ticket = ticket;
	}


	public String getReturnCode() {
		return returnCode;
	}


	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}


	public String getReturnMessage() {
		return returnMessage;
	}


	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}


	public String getServerName() {
		return serverName;
	}


	public void setServerName(String serverName) {
		this.serverName = serverName;
	}


	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}


	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}


	public void setSessionTag(String sessionTag) {
		this.sessionTag = sessionTag;
	}

	public LoginBean getLoginBean() {
		return loginBean;
	}


	public void setLoginBean(LoginBean loginBean) {
		this.loginBean = loginBean;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getDeviceId() {
		return deviceId;
	}


	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	


	/*
	 * The names other callers use: MasterId is kept in email, PersonName in returnMessage, the
	 * login number in customerNo and the authenticate type in userName.
	 */
	public String getMasterId() {
		return getEmail();
	}

	/**
	 * Reads the same email field as getMasterId, so the two return the same value.
	 */
	public String getUserId() {
		return getEmail();
	}

	public String getPersonName() {
		return getReturnMessage();
	}

	public String getLoginMobileNo() {
		return getCustomerNo();
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	public void setLoginStatus(boolean loggedIn) {
		setLoggedIn(loggedIn);
	}

	public void setAuthenticateType(String authenticateType) {
		setUserName(authenticateType);
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
