package cn.com.raldato.mobilebank.per.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版登录会话: 登录返回的数据与用户信息
 */
public class SessionManager {

	private static SessionManager instance = new SessionManager();

	private boolean loggedIn = false;
	private String userNo;
	private String userType;
	private String userLevel;
	private int baseNum;
	private int primes;
	private long identification;
	/** 登录返回的数据 */
	private JSONObject loginInfo = new JSONObject();

	public static SessionManager getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/** 清空会话 */
	public void clearSession() {
		instance = new SessionManager();
	}

	public void clear() {
		clearSession();
	}

	public void clearLoginStatus() {
		clearSession();
	}

	public void setLoginResult(JSONObject result) {
		loginInfo = result;
	}

	public JSONObject getLoginInfo() {
		return loginInfo;
	}

	/** 用户信息即登录返回的数据 */
	public JSONObject getUserInfo() {
		return loginInfo;
	}

	public void setUserInfo(JSONObject userInfo) {
		loginInfo = userInfo;
	}

	/** 账户列表(AcctList) */
	public JSONObject getAccountData() {
		return loginInfo;
	}

	public String getLoginType() {
		return loginInfo.optString("LoginType");
	}

	/** 用户状态, 1为受限用户 */
	public String getStatus() {
		return loginInfo.optString("Status");
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setBaseNum(int baseNum) {
		this.baseNum = baseNum;
	}

	public void setPrimes(int primes) {
		this.primes = primes;
	}

	/** 由BaseNum与Primes算出的识别码 */
	public void initIdentification() {
		identification = (long) baseNum * primes;
	}

	public long getIdentification() {
		return identification;
	}
}
