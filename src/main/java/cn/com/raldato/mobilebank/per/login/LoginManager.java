/*
 * Drives two login chains against the bank's login endpoints, each made of JSON requests whose
 * callbacks call back into this manager. The small-business chain starts at queryLoginSource,
 * whose digest feeds xtmLogin, and ends in handleLoginResult reporting to the LoginListener. The
 * switchover chain starts at requestDigest, whose digest feeds loginWithDigest and then
 * queryEntCifList, reporting to the SwitchListener. Callbacks read the package-private activity
 * and listener fields directly, so listeners should be set before a chain starts. Cookies saved in
 * queryLoginSource are replayed by logout, and cookies after a successful login are published to
 * MBApplication.cookies.
 */
package cn.com.raldato.mobilebank.per.login;

import android.app.Activity;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWEntCifListVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWGetDigestVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWSwitchoverVo;
import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

	/**
	 * Package-private so the callbacks can show toasts and start activities on it.
	 */
	Activity activity;

	/**
	 * Read directly by the callbacks; MbkLoginCallback continues to queryEntCifList only when it
	 * is set.
	 */
	SwitchListener switchListener;
	LoginListener loginListener;

	/**
	 * Filled in queryLoginSource with addAll, so a repeated call appends the store's cookies again
	 * rather than replacing the earlier ones; logout replays every entry.
	 */
	private List<Cookie> cookies = new ArrayList<Cookie>();

	public LoginManager(Activity activity) {
		this.activity = activity;
	}

	public void setSwitchListener(SwitchListener switchListener) {
		this.switchListener = switchListener;
	}
	
	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	/**
	 * 查询登录来源摘要，成功后执行小微登录，并保存当前cookie供退出时使用
	 */
	public void queryLoginSource() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("TransId", "GetSourceforMob");
			// Every request body except QueryEntCifList is the JSON string encrypted by
			// RsaEncryptor.
			String param = RsaEncryptor.getInstance(activity).encrypt(jo.toString());

			// The snapshot is taken before the login request is posted, so it holds the cookies of
			// the session that existed beforehand, which logout later sends to the logout URL.
			cookies.addAll(((DefaultHttpClient) HttpClientProvider.getInstance(activity).getHttpClient()).getCookieStore().getCookies());

			HttpRequester.post(HttpClientProvider.getInstance(activity), activity, UrlConfig.getRootUrl("LOGIN_URL"), param, new SourceDigestCallback(this, XWGetDigestVo.class));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求交易摘要，成功后执行MBKLogin
	 */
	public void requestDigest() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("TransId", "MTXClientGetDegist");

			jo.put("MasterId", UserSession.getInstance().getEmail());
			String param = RsaEncryptor.getInstance(activity).encrypt(jo.toString());

			// Sent to the secure URL, unlike queryLoginSource, which uses the root URL; the
			// response is handled by MtxDigestCallback.
			HttpRequester.post(HttpClientProvider.getInstance(activity), activity, UrlConfig.getSecureUrl("LOGIN_URL"), param, new MtxDigestCallback(this, XWGetDigestVo.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用摘要执行MBKLogin
	 * 
	 * @param digestVo
	 */
	void loginWithDigest(XWGetDigestVo digestVo) {
		JSONObject jo = new JSONObject();
		try {
			// The flag is added only when ActiveX is disabled; MbkLoginCallback checks the same
			// setting before calling queryActiveKey.
			if (!AppConfig.activeXEnabled) {
				jo.put("NewActiveXFlag", "2");
			}
			jo.put("TransId", "MBKLogin");
			jo.put("MobileNo", UserSession.getInstance().getCustomerNo());
			jo.put("MasterId", digestVo.getMasterId());
			jo.put("Digest", digestVo.getDigest());
			// The device info string is sent both raw and as its SHA-1 hex digest.
			jo.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
			jo.put("DeviceType", "0");
			jo.put("Platform", "android");
			jo.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
			jo.put("OS_Version", ScreenUtils.getOsVersion(activity));
			jo.put("APP_Version", AppConfig.appVersion);

			String param = RsaEncryptor.getInstance(activity).encrypt(jo.toString());

			HttpRequester.post(HttpClientProvider.getInstance(activity), activity, UrlConfig.getRootUrl("LOGIN_URL"), param, new MbkLoginCallback(this, XWSwitchoverVo.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询QueryEntCifList列表，结果交给切换监听
	 * 
	 * @param switchoverVo
	 */
	void queryEntCifList(XWSwitchoverVo switchoverVo) {

		JSONObject jo = new JSONObject();

		try {
			jo.put("TransId", "QueryEntCifList");
			// This body is posted as plain JSON without RSA encryption, so JSONException is the
			// only checked exception caught here.
			HttpRequester.post(HttpClientProvider.getInstance(activity), activity, UrlConfig.getRootUrl("LOGIN_URL"), jo.toString(), new EntCifListCallback(this, XWEntCifListVo.class, switchoverVo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用摘要执行小微登录(XTMClientLogin)
	 * 
	 * @param digestVo
	 */
	final void xtmLogin(XWGetDigestVo digestVo) {
		JSONObject jo = new JSONObject();
		try {

			if (!AppConfig.activeXEnabled) {
				jo.put("NewActiveXFlag", "2");
			}

			jo.put("TransId", "XTMClientLogin");
			jo.put("MobileNo", UserSession.getInstance().getCustomerNo());
			jo.put("Digest", digestVo.getDigest());
			jo.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
			jo.put("DeviceType", "0");
			jo.put("Platform", "android");
			jo.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
			jo.put("OS_Version", ScreenUtils.getOsVersion(activity));
			jo.put("APP_Version", AppConfig.appVersion);
			// MasterId comes from the session email here, whereas loginWithDigest takes it from
			// the digest response.
			jo.put("MasterId", UserSession.getInstance().getEmail());

			String params = RsaEncryptor.getInstance(activity).encrypt(jo.toString());

			// XtmLoginCallback handles the reply and calls logout before handleLoginResult.
			HttpRequester.post(HttpClientProvider.getInstance(activity), activity, UrlConfig.getSecureUrl("LOGIN_URL"), params, new XtmLoginCallback(this, LoginBean.class));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出登陆小微：恢复保存的cookie后请求退出地址
	 */
	protected void logout() {
		// When nothing was saved, for example because queryLoginSource never ran, no logout
		// request is sent.
		if (cookies != null && cookies.size() > 0) {
			DefaultHttpClient httpClient = (DefaultHttpClient) HttpClientProvider.getInstance(activity).getHttpClient();

			CookieStore cookieStore = httpClient.getCookieStore();
			// The shared store is cleared and refilled with the saved cookies so the logout
			// request carries them; the store still holds them when this method returns.
			cookieStore.clear();

			for (int i = 0; i < cookies.size(); i++) {
				cookieStore.addCookie(cookies.get(i));
			}

			HttpGet get = new HttpGet(UrlConfig.getRootUrl("LOGIN_OUT_URL"));

			// The 30000 ms socket timeout is set on the shared client's parameters, so it stays in
			// force for later requests through that client.
			httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, new Integer(30000));
			try {
				// Runs synchronously on the calling thread; a status other than 200 is ignored,
				// and exceptions are only printed.
				HttpResponse res = httpClient.execute(get);
				if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					Logger2.error("TAG", "退出小微成功");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void handleLoginResult(LoginBean loginBean) {
		UserSession userSession = UserSession.getInstance();
		// Success is decided by USE_IDENTIFICATION_CLIENT alone; when it is false, the bean's code
		// and message go to onLoginFailure.
		if (loginBean.isUSE_IDENTIFICATION_CLIENT()) {
			if (loginBean.isUSE_IDENTIFICATION_CLIENT()) {
				// parseInt throws NumberFormatException on a null or non-numeric value;
				// XtmLoginCallback catches it and reports onLoginFailure, and any session field
				// set before the throw stays set.
				userSession.setRetryCount(Integer.parseInt(loginBean.getBaseNum()));
				userSession.setAmount(Integer.parseInt(loginBean.getPrimes()));
				userSession.setBankCard(loginBean.getUserType());
				userSession.setLocked(true);
				userSession.setTicket(loginBean.getUserLevel());
			}

			userSession.setLoggedIn(true);
			if (MBApplication.cookies != null) {
				MBApplication.cookies = null;
			}
			// Publishes the cookies currently in the shared client's store for use after login.
			MBApplication.cookies = ((DefaultHttpClient) HttpClientProvider.getInstance(activity).getHttpClient()).getCookieStore().getCookies();

			if (loginListener != null) {
				loginListener.onLoginSuccess(loginBean);
			}
		} else {
			if (loginListener != null) {
				loginListener.onLoginFailure(loginBean.getResponseCode(), loginBean.getResponseMsg());
			}
		}
	}

	/**
	 * 查询key值
	 */
	final void queryActiveKey() {

		JSONObject jo = new JSONObject();
		try {
			jo.put("TransId", "QueryActiveKey");
			// Called from MbkLoginCallback only when ActiveX is disabled; it posts to its own
			// QUERY_ACTIVE_KEY URL.
			jo.put("NetWorkType", NetworkUtils.getNetworkType(activity));
			jo.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
			jo.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
			jo.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
			String param = RsaEncryptor.getInstance(activity).encrypt(jo.toString());
			HttpRequester.post(HttpClientProvider.getInstance(activity), activity, UrlConfig.getRootUrl("QUERY_ACTIVE_KEY"), param, new ActiveKeyCallback(this, BaseEntity.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the outcome of the chain started by queryLoginSource.
	 */
	public static interface LoginListener {
		public void onLoginSuccess(LoginBean loginBean);
		public void onLoginFailure(String responseCode, String message);
	}

	/**
	 * Receives the outcome of the chain started by requestDigest; onSwitchSuccess may get a null
	 * list when QueryEntCifList fails.
	 */
	public static interface SwitchListener {
		public void onSwitchSuccess(XWSwitchoverVo switchoverVo, XWEntCifListVo entCifListVo);
		public void onSwitchFailure(String responseCode, String responseMsg);
	}

}
