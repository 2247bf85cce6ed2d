/*
 * Runs a login screen for a mobile banking app. onActivityCreated binds the views, picks the
 * logged-in, pre-login or login panel from the session and saved preferences, and starts a
 * background fetch of promotional messages. The pre-login panel takes an 11-character mobile
 * number and hands it to the login form. login checks the form, builds a JSON request,
 * RSA-encrypts it and posts it on a worker thread through the static HttpClient;
 * LoginMessageHandler receives the reply on the UI thread and either calls onLoginResponse to fill
 * the session and start the next screen, or reveals the captcha panel and shows the server
 * message. The static appContext and httpClient are shared with the nested listeners and tasks and
 * are cleared in onDestroy.
 */
package com.brinevik.pfhomepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.BBarActivity;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.util.DrawableUtil;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.PasswordKeyboard;
import cn.com.raldato.mobilebank.per.xml.model.InfoList;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import com.brinevik.pfhomepage.util.MyRelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements
		android.view.View.OnClickListener {

	/**
	 * Hosting activity, set in onActivityCreated and cleared in onDestroy; static so the static
	 * nested classes and getAppContext can reach it, and ShowProgressTask and LoginMessageHandler
	 * check it for null before use.
	 */
	static Context appContext;
	private int loginType = 1;
	SharedPreferences loginPrefs = null;
	private SharedPreferences settingPrefs = null;
	/**
	 * Filled from ScreenUtils in onActivityCreated; login sends it both as-is and as a SHA-1 hex
	 * digest.
	 */
	private String deviceInfo = "";
	/**
	 * These three flags are set only from the launching intent's extras keys in onActivityCreated,
	 * and onLoginResponse uses them to choose which screen to open after a successful login.
	 */
	private boolean fromMyAppointment = false;
	private boolean fromQuickPay = false;// 快捷支付服务标志
	private boolean fromQuickPay2 = false;// 快捷支付服务标志
	/**
	 * Full account stored under "UserNos"; login sends this instead of the field text whenever the
	 * field shows the masked form containing '*'.
	 */
	private String savedUserNo = "";

	/**
	 * Built with the fragment, so worker threads use it to post UI work such as the loading dialog
	 * and the captcha bitmap.
	 */
	Handler uiHandler = new Handler();
	String showState = "show";

	private MyRelativeLayout rootLayout;
	private LinearLayout titleLayout;// 标题栏
	private LinearLayout loginAllLayout;
	LinearLayout preLoginView;// 预登录布局
	LinearLayout loginView;// 正常登录视图
	LoadingDialog loadingDialog;// loading，通用
	LinearLayout preLoginMobileLayout;// 预登录时的输入手机号布局
	
	SessionManager userInfo = SessionManager.getInstance();// 登录用户信息
	/**
	 * Set inside login's JSON building to the trimmed, lower-cased account; onLoginResponse reads
	 * it to fill the session and the saved preferences.
	 */
	String userNo;

	public static String loginToken = "";
	/**
	 * Built lazily by getHttpClient and shared by login and captcha requests, so its cookie store
	 * links the captcha image to the login that follows; set to null in login when no captcha is
	 * shown, and in onDestroy.
	 */
	static HttpClient httpClient = null;
	/**
	 * After a successful login this holds the last cookie in the client's cookie store.
	 */
	public static Cookie sessionCookie;

	public static boolean loginRequested = false;

	LinearLayout loginFormLayout;
	private LinearLayout menuItem09Layout;
	private LinearLayout menuItem08Layout;
	private LinearLayout menuItem07Layout;
	private LinearLayout menuItem06Layout;
	private LinearLayout menuItem05Layout;
	private LinearLayout menuItem04Layout;
	private LinearLayout menuItem03Layout;
	private LinearLayout menuItem02Layout;
	private LinearLayout menuItem01Layout;

	private LinearLayout loggedInView; // 登录成功后界面
	private TextView preLoginRegisterText;// 预登录时的注册链接按钮视图
	private LinearLayout preLoginRegisterLayout;// 预登录时的注册链接按钮布局
	private TextView loginRegisterText;// 普通登录时的注册链接按钮视图
	private LinearLayout loginRegisterLayout;// 正常登录时的注册链接按钮布局

	private LinearLayout extraLayout;
	private ImageView loginLine; // 分隔轻横线
	public TextView salesInfoText; // 营销信息模块控件

	EditText accountInput;// 登录账号

	EditText passwordInput;// 密码

	private Button preLoginButton;// 预登录按钮
	private Button loginButton;// 登录按钮

	private LinearLayout accountLayout;// 用户名布局

	RelativeLayout validatorLayout;// 验证码部分布局
	private LinearLayout passwordLayout;// 密码部分布局
	LinearLayout idCardLayout;// 身份证部分布局

	ImageView validatorImage;// 验证码图片
	EditText validatorInput;// 验证码输入框

	EditText idCardInput;// 身份证输入框

	private CheckBox saveUserCheck;// 保存登录账户
	AlertDialog.Builder dialogBuilder;// 对话框
	Animation shakeAnimation;// 控件抖动

	/**
	 * Written by BackgroundInitTask on a worker thread, then read on the UI thread by
	 * buildMessageList once tipHandler gets its message.
	 */
	InfoList infoProvider = null;
	/**
	 * Holds one map per promotional message; TipMessageHandler copies the first entry into the
	 * salesInfo fields below, which openSalesInfoDetail passes on as extras.
	 */
	private List messageList = new ArrayList();
	private Map messageMap;
	String salesInfoTitle;
	String salesInfoMessageId;
	String salesInfoDate;
	String salesInfoDetail;
	String salesInfoImageUrl;
	String salesInfoBeginDate;
	String salesInfoEndDate;

	/**
	 * 获取当前的httpClient，当不存在时加以实例化
	 * 
	 * @return httpClient
	 */
	public static HttpClient getHttpClient() {
		// A client is made only when the field is null and then reused. The 8 s connect and 32 s
		// read timeouts go only into the plain DefaultHttpClient branch; the HTTPS branch builds
		// its own parameters.
		if (httpClient == null) {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
			HttpConnectionParams.setSoTimeout(httpParams, 32000);

			// 根据isCMWAP(或者是CMNET)加以应用
			if (cn.com.raldato.mobilebank.per.config.AppConfig.useProxy|| cn.com.raldato.mobilebank.per.config.AppConfig.serverUrl.contains("https")) {
				httpClient = createSslHttpClient();
			} else {
				httpClient = new DefaultHttpClient(httpParams);
			}

			Log.i("isCMWAP", "" + cn.com.raldato.mobilebank.per.config.AppConfig.useProxy);
			// 判断是否是用cmwap
			if (cn.com.raldato.mobilebank.per.config.AppConfig.useProxy) {
				// Requests are routed through AppConfig.proxyHost on port 80 over plain HTTP.
				HttpHost hh = new HttpHost(cn.com.raldato.mobilebank.per.config.AppConfig.proxyHost, 80, "http");
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, hh);
			}
		}

		return httpClient;
	}

	/**
	 * 获取当前的context
	 * 
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 创建支持HTTPS的HttpClient
	 * 
	 */
	private static HttpClient createSslHttpClient() {
		// Loads an empty key store from a null stream, wraps it in the custom socket factory and
		// registers "http" on 80 and "https" on 443. It uses a thread-safe connection manager
		// because worker threads share the client. Any exception falls back to a DefaultHttpClient
		// with default settings.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new com.sylador.spdb.footprint.MySSLSocketFactory(
					trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}

	/**
	 * 前端登录
	 */
	public final void login() {
		// Checks run on the UI thread and any failure returns before the loading dialog appears;
		// only after every check passes is the encrypted request handed to LoginRequestTask on a
		// new thread.
		loginRequested = false;
		String userNo = null;

		// The typed text is used when nothing is saved or the field has no '*'. Otherwise the
		// field shows a masked saved account such as "138****5678", and the full savedUserNo is
		// sent instead.
		if (savedUserNo.equals("") || accountInput.getText().toString().indexOf("*") == -1) {
			userNo = accountInput.getText().toString();
		} else {
			userNo = savedUserNo;
		}

		String password = passwordInput.getText().toString();
		// The password field is cleared before any check, so every attempt, failed or not, needs
		// the password typed again.
		passwordInput.setText("");

		userNo = userNo.trim();
		password = password.trim();
		// 登录账号
		if ("".equals(userNo)) {
			accountLayout.startAnimation(shakeAnimation);
			return;
		} else if (userNo.length() > 15) {
			Toast.makeText(appContext, "\u767b\u9646\u522b\u540d\u957f\u5ea6\u4e0d\u5f97\u5927\u4e8e15\u4f4d!", Toast.LENGTH_LONG).show();
			return;
		}
		// 登录密码
		if ("".equals(password)) {
			passwordLayout.startAnimation(shakeAnimation);
			return;
		} else if (password.length() < 6) {
			Toast.makeText(appContext, "\u5bc6\u7801\u957f\u5ea6\u4e0d\u5f97\u5c0f\u4e8e6\u4f4d!", Toast.LENGTH_LONG).show();
			return;
		} else if (password.length() > 19) {
			Toast.makeText(appContext, "\u767b\u9646\u5bc6\u7801\u957f\u5ea6\u4e0d\u5f97\u5927\u4e8e18\u4f4d!", Toast.LENGTH_LONG).show();
			return;
		}
		// 验证码
		if (validatorLayout.getVisibility() == View.VISIBLE
				&& validatorInput.getText().length() < 4) {
			Toast.makeText(appContext, "\u9a8c\u8bc1\u7801\u957f\u5ea6\u5fc5\u987b\u4e3a4\u4f4d!", Toast.LENGTH_LONG).show();
			return;
		}

		// With no captcha shown, the client is dropped so the request gets a new client and cookie
		// store. With a captcha shown, the client that fetched the image is kept so the server can
		// match the code to the session.
		if (validatorLayout.getVisibility() != View.VISIBLE) {
			httpClient = null;
		}

		// 身份证号
		if (idCardLayout.getVisibility() == View.VISIBLE
				&& idCardInput.getText().length() < 6) {
			Toast.makeText(appContext, "\u8bc1\u4ef6\u53f7\u957f\u5ea6\u5fc5\u987b\u4e3a6\u4f4d!", Toast.LENGTH_LONG).show();
			return;
		}

		// The dialog is created on the UI thread by ShowProgressTask and dismissed by
		// LoginMessageHandler when the reply arrives.
		uiHandler.post(new ShowProgressTask(this));

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("TransId", "ClientLogin");
			// The assignment also stores the normalised account in the field, e.g. " AbC12 "
			// becomes "abc12".
			jsonObject.put("MobileNo", this.userNo = userNo.trim().toLowerCase());
			jsonObject.put("Password", password);
			jsonObject.put("DeviceInfo", deviceInfo);// 设备信息
			jsonObject.put("DeviceDigest", Sha1Util.sha1Hex(deviceInfo));
			jsonObject.put("DeviceType", "0");
			jsonObject.put("Platform", "android");
			// "0" is sent when the captcha input is not on screen; otherwise the typed code is
			// sent.
			String imageCode = "0";
			if (validatorInput.isShown() == true) {
				imageCode = validatorInput.getText().toString();
			}
			jsonObject.put("ImageCoder", imageCode);
			// 如果是证件号项显示的则把用户输入的证件号也传值
			if (idCardLayout.getVisibility() == View.VISIBLE) {
				jsonObject.put("IdNo", idCardInput.getText().toString());
			}
			jsonObject.put("OS_Version", android.os.Build.VERSION.RELEASE);
			jsonObject.put("APP_Version", cn.com.raldato.mobilebank.per.config.AppConfig.appVersion);

			// 加密数据
			String loginStr = RsaEncryptor.getInstance(appContext).encrypt(jsonObject.toString());
			Log.d("TAG", "loginStr ready");

			new Thread(new LoginRequestTask(this, loginStr)).start();

		} catch (JSONException e) {
			Toast.makeText(appContext, "\u767b\u9646\u670d\u52a1\u5668\u53d1\u9001\u6570\u636e\u5f02\u5e38", Toast.LENGTH_LONG).show();
			Log.e("LOGIN", "\u6784\u5efaJSON\u6570\u636e\u51fa\u73b0\u5f02\u5e38", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取登录返回数据，并进入主程序
	 * 
	 * @param resultString
	 */
	public final void onLoginResponse(JSONObject resultString,
			String currentAction) {

		// LoginMessageHandler calls this only for a reply whose STATUS is "1", passing the bbar
		// action. For a non-null result it fills the session, stores the account under the "jsonO"
		// key of the result, marks the session logged in and records the cookie.
		try {

			// 登录成功
			if (resultString != null) {

				userInfo.setUserNo(userNo);

				// The identification fields are read only when the flag is present and true; a
				// missing BaseNum, Primes, UserType or UserLevel throws JSONException, which the
				// catch below rethrows unchecked.
				if (resultString.has("USE_IDENTIFICATION_CLIENT")
						&& resultString.getBoolean("USE_IDENTIFICATION_CLIENT")) {
					userInfo.setBaseNum(resultString.getInt("BaseNum"));

					userInfo.setPrimes(resultString.getInt("Primes"));

					userInfo.setUserType(resultString.getString("UserType"));

					userInfo.initIdentification();

					userInfo.setUserLevel(resultString.getString("UserLevel"));
				}
				resultString.put("jsonO", userNo);

				userInfo.setLoginResult(resultString);

				userInfo.setLoggedIn(true);

				// Both client builders return DefaultHttpClient, so the cast holds; the loop
				// leaves sessionCookie set to the last cookie in the list.
				List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
				if (cookies.isEmpty()) {
					Log.i("TAG", "-------Cookie NONE---------");
				} else {
					for (int i = 0; i < cookies.size(); i++) {
						sessionCookie = cookies.get(i);
						Log.d("TAG",
								cookies.get(i).getName());
					}
				}
			}

			// 登录成功
			if (currentAction != null) {
				loginPrefs = getActivity().getSharedPreferences(
						"LOGIN_INFOS", Context.MODE_PRIVATE);
				loginPrefs.edit().putString("UserNos", userNo).commit();
				loginPrefs.edit().putBoolean("userLogin", true).commit();
			}
			// 跳转到首页
			if ("cn.com.raldato.mobilebank.per.action.bbar".equals(currentAction)) {

				BBarActivity.firstLaunch = true;

				userInfo.setLoggedIn(true);
				Intent intent = new Intent();
				intent.setAction(currentAction);

				// 我的预约
				if (fromMyAppointment == true) {
					Bundle bundle = new Bundle();
					bundle.putString("tag", "my_appointment");
					intent.putExtras(bundle);
					intent.setAction("cn.com.raldato.mobilebank.per.action.node");
				}

				if (fromQuickPay == true) {
					intent.setAction("cn.com.raldato.mobilebank.per.action.quickpass.payfee.list");
				}

				/* 快捷支付：跳转到转账页面 */
				if (fromQuickPay2 == true) {

					// Payee data comes from the launching activity's extras. acct_type "05" or
					// "06" picks the 0401 page with an acct_type parameter; any other value picks
					// the 02 page with PayeeType. Each value passes through encodeParam, so a
					// missing extra becomes the text "null".
					Bundle bundle2 = getActivity().getIntent().getExtras();
					String acct_no = bundle2.getString("acct_no");
					String acct_name = bundle2.getString("acct_name");
					String bank_name = bundle2.getString("bank_name");
					String bank_no = bundle2.getString("bank_no");
					String acct_type = bundle2.getString("acct_type");
					String Amount = bundle2.getString("Amount");
					String PostScript = bundle2.getString("PostScript");
					String mobile_no = bundle2.getString("mobile_no");

					StringBuffer url = new StringBuffer();
					url.append(cn.com.raldato.mobilebank.per.config.AppConfig.webBaseUrl);
					if (acct_type.equals("05") || acct_type.equals("06")) {
						url.append("app/12/0401_L_D.jsp?fromadd=0&quickpay=1"
								+ "&PayeeAcctNo=" + encodeParam(acct_no) + "&PayeeName="
								+ encodeParam(acct_name) + "&DeptName=" + encodeParam(bank_name)
								+ "&DeptId=" + encodeParam(bank_no) + "&acct_type="
								+ encodeParam(acct_type) + "&Amount=" + encodeParam(Amount)
								+ "&mobile_no=" + encodeParam(mobile_no) + "&PostScript="
								+ encodeParam(PostScript));
					} else {
						url.append("app/12/02_L_D.jsp?fromadd=0&quickpay=1"
								+ "&PayeeAcctNo=" + encodeParam(acct_no) + "&PayeeName="
								+ encodeParam(acct_name) + "&DeptName=" + encodeParam(bank_name)
								+ "&DeptId=" + encodeParam(bank_no) + "&PayeeType="
								+ encodeParam(acct_type) + "&Amount=" + encodeParam(Amount) + "&mobile_no="
								+ encodeParam(mobile_no) + "&PostScript=" + encodeParam(PostScript));
					}
					
					intent.setAction("cn.com.raldato.mobilebank.per.action.commonwebview");
					Bundle bundle = new Bundle();
					bundle.putString("webUrl", url.toString());
					bundle.putString("title", "\u8f6c\u8d26\u6c47\u6b3e");
					intent.putExtras(bundle);

				}

				// The next screen is started before the hosting activity is finished, so the login
				// screen does not stay in the back stack.
				startActivityForResult(intent, 1001);

				//finish login
				((Activity) appContext).finish();
			}
		} catch (Throwable thrown) {
			// Any Throwable, checked ones included, is rethrown without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * LoginRequestTask sends it message 1 with the parsed JSONObject on success, or message 0 with
	 * no object on any failure.
	 */
	final Handler loginHandler = new LoginMessageHandler(this);

	/**
	 * LoginMessageHandler increments it once for each reply that is not a success.
	 */
	int retryCount = 0;

	/**
	 * BackgroundInitTask sends it an empty message once promotional data has loaded.
	 */
	final Handler tipHandler = new TipMessageHandler(this);

	/**
	 * 清除密码
	 * 
	 */
	public final void clearPassword() {
		passwordInput.setText("");
	}

	// 构建营销信息集合
	@SuppressWarnings("unchecked")
	public final void buildMessageList() {

		// Appends one map per Info without clearing messageList first. Both "imageResource" and
		// "messageId" hold the message id, and nothing is added when infoProvider is null or
		// empty.
		if (infoProvider != null && infoProvider.getInfos().size() > 0) {
			for (InfoList.Info info : infoProvider.getInfos()) {

				messageMap = new HashMap();
				messageMap.put("title", info.getTitle());
				messageMap.put("imageResource", info.getMessageId());
				messageMap.put("messageId", info.getMessageId());
				messageMap.put("messageDate", info.getDate());
				messageMap.put("messageDetail", info.getContent());
				messageMap.put("imageUrl", info.getImgUrl());
				messageMap.put("beginDate", info.getBeginDate());
				messageMap.put("endDate", info.getEndDate());
				messageMap.put("infoType", info.getType());
				messageList.add(messageMap);
			}
		}

	}

	/**
	 * 进入营销活动详情
	 * 
	 */
	public final void openSalesInfoDetail() {
		Intent intent = new Intent(
				"cn.com.raldato.mobilebank.per.action.salesinfodetail");
		Bundle bundle = new Bundle();
		bundle.putString(InfoDetailBaseActivity.topBarTitleKey, "\u6d66\u53d1\u5feb\u8baf");
		// Unset fields are passed as null.
		bundle.putString(InfoDetailBaseActivity.messageIdKey, salesInfoMessageId);
		bundle.putString(InfoDetailBaseActivity.messageTitleKey, salesInfoTitle);
		bundle.putString(InfoDetailBaseActivity.messageDateKey, salesInfoDate);
		bundle.putString(InfoDetailBaseActivity.messageDetailKey,
				salesInfoDetail);
		bundle.putString(InfoDetailBaseActivity.imgUrlKey, salesInfoImageUrl);
		bundle.putString(InfoDetailBaseActivity.beginDateKey, salesInfoBeginDate);
		bundle.putString(InfoDetailBaseActivity.endDateKey, salesInfoEndDate);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView must already have inflated rootLayout, and the hosting activity must be a
		// Main for this cast.
		rootLayout.setMain((Main) getActivity());
			
		// appContext must be set before the listeners and tasks below run, since they all read it.
		appContext = getActivity();
		
		rootLayout.setMode(1);
		
		TextView txtVersion = (TextView) getActivity().findViewById(R.id.txtVersion);
		txtVersion.setText("Version "+AppConfig.appVersion);
		getActivity().findViewById(R.id.spdblogin);

		ImageView debugImage = (ImageView) getActivity().findViewById(R.id.debug_icon);
		debugImage.setOnClickListener(new DebugIconClickListener(this));
		
		debugImage.setVisibility(View.GONE);

		titleLayout = (LinearLayout) getActivity().findViewById(R.id.logintitle);
		titleLayout.setBackgroundDrawable(DrawableUtil.loadDrawable(appContext,
				R.drawable.spdb_mobilebank_titlebar));
		loginLine = (ImageView) getActivity().findViewById(R.id.login_line);
		salesInfoText = (TextView) getActivity().findViewById(R.id.salesinfo_text);

		shakeAnimation = AnimationUtils.loadAnimation(appContext, R.anim.shake);
		loginAllLayout = (LinearLayout) getActivity().findViewById(R.id.login_all_view);
		loginAllLayout.setBackgroundDrawable(DrawableUtil.loadDrawable(appContext,
				R.drawable.loginbg));

		preLoginView = (LinearLayout) getActivity().findViewById(R.id.prelogin_view);
		loginView = (LinearLayout) getActivity().findViewById(R.id.login_view);
		loggedInView = (LinearLayout) getActivity().findViewById(R.id.logined_view);
		loggedInView.setBackgroundDrawable(DrawableUtil.loadDrawable(appContext,
				R.drawable.root_background_image));

		// A live session shows the logged-in view and hides the forms and sales text. Otherwise a
		// saved userLogin flag chooses the login panel, and a first-time user gets the pre-login
		// panel.
		loginPrefs = appContext.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE);
		if (SessionManager.getInstance().isLoggedIn() == true) {
			loggedInView.setVisibility(View.VISIBLE);
			preLoginView.setVisibility(View.GONE);
			loginView.setVisibility(View.GONE);
			salesInfoText.setVisibility(View.GONE);
			loginLine.setVisibility(View.GONE);
		} else {
			salesInfoText.setVisibility(View.VISIBLE);
			loginLine.setVisibility(View.VISIBLE);
			loggedInView.setVisibility(View.GONE);

			if (loginPrefs.getBoolean("userLogin", false) == true) {
				loginView.setVisibility(View.VISIBLE);
				preLoginView.setVisibility(View.GONE);
			} else {
				preLoginView.setVisibility(View.VISIBLE);
				loginView.setVisibility(View.GONE);
			}
		}

		preLoginAccountInput = (EditText) getActivity().findViewById(R.id.prelogin_edit_account);
		preLoginButton = (Button) getActivity().findViewById(R.id.login_btn_prelogin);
		preLoginMobileLayout = (LinearLayout) getActivity().findViewById(R.id.prelogin_mobileno_layout);
		preLoginRegisterText = (TextView) getActivity().findViewById(R.id.prelogin_register_txt);

		preLoginButton.setOnClickListener(new PreLoginClickListener(this));

		preLoginAccountInput.addTextChangedListener(new PreLoginAccountWatcher(this));
		preLoginRegisterLayout = (LinearLayout) getActivity().findViewById(R.id.prelogin_register_layout);
		preLoginRegisterText = (TextView) getActivity().findViewById(R.id.prelogin_register_txt);
		preLoginRegisterText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		preLoginRegisterText.getPaint().setAntiAlias(true);
		preLoginRegisterLayout.setOnClickListener(new PreLoginRegisterClickListener(this));

		loginRegisterLayout = (LinearLayout) getActivity().findViewById(R.id.login_register_layout);
		loginRegisterText = (TextView) getActivity().findViewById(R.id.login_register_txt);
		loginRegisterText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		loginRegisterText.getPaint().setAntiAlias(true);
		loginRegisterLayout.setOnClickListener(new LoginRegisterClickListener(this));

		cn.com.raldato.mobilebank.per.config.AppConfig.loginPageShown = true;

		// 查询各种标识
		Bundle bundle = ((Activity) appContext).getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("myAppointment")) {
				fromMyAppointment = true;
			}
			if (bundle.containsKey("quickpay")) {
				fromQuickPay = true;
			}
			if (bundle.containsKey("quickpay2")) {
				fromQuickPay2 = true;
			}
		}

		// 登录输入框
		accountInput = (EditText) getActivity().findViewById(R.id.login_edit_account);
		passwordInput = (EditText) getActivity().findViewById(R.id.realPwd);

		loginButton = (Button) getActivity().findViewById(R.id.login_btn_login);

		accountLayout = (LinearLayout) getActivity().findViewById(R.id.login_mobileno_layout);
		passwordLayout = (LinearLayout) getActivity().findViewById(R.id.login_pass_layout);
		validatorLayout = (RelativeLayout) getActivity().findViewById(R.id.login_validator_layout);
		idCardLayout = (LinearLayout) getActivity().findViewById(R.id.login_idcard_layout);

		loginFormLayout = (LinearLayout) getActivity().findViewById(R.id.loginformlayout);

		validatorInput = (EditText) getActivity().findViewById(R.id.login_validator_txt);
		validatorImage = (ImageView) getActivity().findViewById(R.id.login_validator_image);

		idCardInput = (EditText) getActivity().findViewById(R.id.login_idcard_txt);

		saveUserCheck = (CheckBox) getActivity().findViewById(R.id.login_saveuser);

		deviceInfo = ScreenUtils.getDeviceInfo(appContext);

		loginButton.setOnClickListener(new LoginClickListener(this));

		validatorImage.setOnClickListener(new ValidatorImageClickListener(this));

		accountInput.setOnFocusChangeListener(new AccountFocusListener(this));

		accountInput.addTextChangedListener(new AccountTextWatcher(this));

		// Captcha and ID rows start hidden; LoginMessageHandler reveals the captcha row when the
		// server asks for an image code.
		if (validatorLayout.getVisibility() == View.VISIBLE) {
			validatorLayout.setVisibility(View.GONE);
		}

		if (idCardLayout.getVisibility() == View.VISIBLE) {
			idCardLayout.setVisibility(View.GONE);
		}

		loginPrefs = appContext.getSharedPreferences("LOGIN_INFOS",Context.MODE_PRIVATE);
		settingPrefs = appContext.getSharedPreferences("SETTING_INFOS",Context.MODE_PRIVATE);
		savedUserNo = loginPrefs.getString("UserNos", "");
		Log.d("TAG", "logusers:" + savedUserNo);

		saveUserCheck.setOnCheckedChangeListener(new SaveUserCheckListener(this));
		
		// 读取手机号码
		Intent intent = ((Activity) appContext).getIntent();
		if (intent.hasExtra("mobileNumber")) {
			String mobileNumber = intent.getStringExtra("mobileNumber");
			accountInput.setText(mobileNumber);
		} else if (loginPrefs.getBoolean("IS_SAVE_ACC", true)) {// 如果保存用户名
			if (savedUserNo.length() > 8) {
				String dest = savedUserNo.substring(3, 7);
				accountInput.setText(savedUserNo.replaceFirst(dest, "****"));
			} else {
				accountInput.setText(savedUserNo);
			}
		} else {// 如果不保存用户名
			saveUserCheck.setChecked(false);
		}

		new PasswordKeyboard(appContext, this.passwordInput, 18);

		// Promotional data is fetched off the UI thread; results come back through tipHandler.
		new Thread(new BackgroundInitTask(this)).start();

		salesInfoText.setOnClickListener(new SalesInfoClickListener(this));

		menuItem09Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_09);
		menuItem08Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_08);
		menuItem07Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_07);
		menuItem06Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_06);
		menuItem05Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_05);
		menuItem04Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_04);
		menuItem03Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_03);
		menuItem02Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_02);
		menuItem01Layout = (LinearLayout) getActivity()
				.findViewById(R.id.main_01);

		// All nine menu rows share this fragment's onClick, which dispatches on the view id.
		menuItem09Layout.setOnClickListener(this);
		menuItem08Layout.setOnClickListener(this);
		menuItem07Layout.setOnClickListener(this);
		menuItem06Layout.setOnClickListener(this);
		menuItem05Layout.setOnClickListener(this);
		menuItem04Layout.setOnClickListener(this);
		menuItem03Layout.setOnClickListener(this);
		menuItem02Layout.setOnClickListener(this);
		menuItem01Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// main_09 opens BBarActivity directly with openByLink false and finishes the login
		// activity. Every other row starts the bbar action with a "url" extra naming a link key,
		// sets openByLink true and leaves the login screen open.
		switch (v.getId()) {
		case R.id.main_09:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = false;
			Intent intent = new Intent();
			intent.setClass(appContext, BBarActivity.class);
			appContext.startActivity(intent);
			((Activity) appContext).finish();
			break;
		case R.id.main_08:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent08 = new Intent("cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle08 = new Bundle();
			bundle08.putString("url", "NORMAL_SYS_LINK_12_URL");
			intent08.putExtras(bundle08);
			appContext.startActivity(intent08);
			break;
		case R.id.main_07:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent07 = new Intent("cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle07 = new Bundle();
			bundle07.putString("url", "NORMAL_SYS_LINK_10_URL");
			intent07.putExtras(bundle07);
			appContext.startActivity(intent07);
			break;
		case R.id.main_06:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent06 = new Intent("cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle06 = new Bundle();
			bundle06.putString("url", "NORMAL_SYS_LINK_11_URL");
			intent06.putExtras(bundle06);
			appContext.startActivity(intent06);
			break;
		case R.id.main_05:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent05 = new Intent(
					"cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle05 = new Bundle();
			bundle05.putString("url",
					"NORMAL_SYS_LINK_02_URL");
			intent05.putExtras(bundle05);
			appContext.startActivity(intent05);
			break;
		case R.id.main_04:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent04 = new Intent("cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle04 = new Bundle();
			bundle04.putString("url",
					"NORMAL_SYS_LINK_03_URL");
			intent04.putExtras(bundle04);
			appContext.startActivity(intent04);
			break;
		case R.id.main_03:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent03 = new Intent(
					"cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle03 = new Bundle();
			bundle03.putString("url",
					"NORMAL_SYS_LINK_06_URL");
			intent03.putExtras(bundle03);
			appContext.startActivity(intent03);
			break;
		case R.id.main_02:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent02 = new Intent("cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle02 = new Bundle();
			bundle02.putString("url",
					"NORMAL_SYS_LINK_04_URL");
			intent02.putExtras(bundle02);
			appContext.startActivity(intent02);
			break;
		case R.id.main_01:
			cn.com.raldato.mobilebank.per.listener.LinkLaunchState.openByLink = true;
			Intent intent01 = new Intent(
					"cn.com.raldato.mobilebank.per.action.bbar");
			Bundle bundle01 = new Bundle();
			bundle01.putString("url",
					"NORMAL_SYS_LINK_01_URL");
			intent01.putExtras(bundle01);
			appContext.startActivity(intent01);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		
		
		// A root already inflated is reused; onDestroyView clears it, so the next view creation
		// inflates a fresh layout.
		if(rootLayout==null){
			rootLayout =  (MyRelativeLayout) inflater.inflate(R.layout.login_fragment, container,
						false);
		}
		
		return rootLayout;
	}

	@Override
	public void onDestroy() {
		// Drops view references and clears the static appContext and httpClient, so pending tasks
		// see null and the next login builds a new client.
		rootLayout = null;
		loginAllLayout = null;
		preLoginView = null;
		loginView= null;
		preLoginAccountInput = null;

		if (shakeAnimation != null) {
			shakeAnimation.cancel();
			shakeAnimation = null;
		}

		preLoginButton = null;
		preLoginMobileLayout = null;
		preLoginRegisterText = null;
		preLoginRegisterLayout = null;
		loadingDialog = null;

		appContext = null;
		uiHandler.removeCallbacks(null);
		httpClient = null;

		accountInput = null;
		passwordInput = null;

		loginButton = null;

		accountLayout = null;

		validatorLayout = null;
		passwordLayout = null;
		loginFormLayout = null;
		idCardLayout = null;

		validatorImage = null;
		validatorInput = null;

		idCardInput = null;

		saveUserCheck = null;
		dialogBuilder = null;
		loginRegisterText = null;
		extraLayout = null;
		loginRegisterLayout = null;
		loggedInView = null;

		messageMap = null;
		if (messageList != null) {
			messageList.clear();
			messageList = null;
		}
		titleLayout = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		rootLayout = null;
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroyView();
		
		
	}

	private static String encodeParam(String value) throws UnsupportedEncodingException {
		// String.valueOf turns null into the text "null", which is then UTF-8 URL-encoded.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	// 重新抛出受检异常而无需在方法签名中声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}

	EditText preLoginAccountInput;// 预登录时的手机号输入框

	/** 登录按钮 */
	static class LoginClickListener implements View.OnClickListener {
		/**
		 * Base class holding the fragment reference; several listeners below extend it only to
		 * reuse this field and replace onClick.
		 */
		final LoginFragment f;

		LoginClickListener(LoginFragment f) {
			this.f = f;
		}

		@Override
		public void onClick(View v) {
			f.login();
		}
	}

	/** 预登录: 输入手机号后进入正常登录 */
	static class PreLoginClickListener extends LoginClickListener {
		PreLoginClickListener(LoginFragment f) {
			super(f);
		}

		@Override
		public void onClick(View v) {
			// The trimmed number must be exactly 11 characters, or the row shakes. Setting it into
			// accountInput also fires AccountTextWatcher, which hides the captcha and ID rows.
			String mobileNo = f.preLoginAccountInput.getText().toString().trim();
			if (mobileNo.length() != 11) {
				f.preLoginMobileLayout.startAnimation(f.shakeAnimation);
				return;
			}
			f.accountInput.setText(mobileNo);
			f.preLoginView.setVisibility(View.GONE);
			f.loginView.setVisibility(View.VISIBLE);
		}
	}

	/** 手机号满11位才可预登录 */
	static class PreLoginAccountWatcher implements android.text.TextWatcher {
		final LoginFragment f;

		PreLoginAccountWatcher(LoginFragment f) {
			this.f = f;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(android.text.Editable s) {
			// The pre-login button is enabled only while the trimmed text is exactly 11
			// characters.
			f.preLoginButton.setEnabled(s.toString().trim().length() == 11);
		}
	}

	/** 注册 */
	static class LoginRegisterClickListener extends LoginClickListener {
		LoginRegisterClickListener(LoginFragment f) {
			super(f);
		}

		@Override
		public void onClick(View v) {
			// Opens the common web view on the secure "UserRegister" URL.
			Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
			intent.putExtra("webUrl", cn.com.raldato.mobilebank.config.UrlConfig.getSecureUrl("UserRegister"));
			intent.putExtra("title", "\u6ce8\u518c");
			f.startActivity(intent);
		}
	}

	/**
	 * Inherits the register behaviour, so the pre-login register link opens the same page.
	 */
	static class PreLoginRegisterClickListener extends LoginRegisterClickListener {
		PreLoginRegisterClickListener(LoginFragment f) {
			super(f);
		}
	}

	/** 刷新验证码图片, 与登录用同一会话 */
	static class ValidatorImageClickListener extends LoginClickListener implements Runnable {
		ValidatorImageClickListener(LoginFragment f) {
			super(f);
		}

		@Override
		public void onClick(View v) {
			new Thread(this).start();
		}

		/**
		 * The image is fetched through the shared client so its session cookie matches the login
		 * that follows. The entity is consumed even if decoding fails, and the bitmap is set only
		 * if the view still exists.
		 */
		public void run() {
			try {
				org.apache.http.HttpResponse response = getHttpClient().execute(new org.apache.http.client.methods.HttpGet(
						cn.com.raldato.mobilebank.config.UrlConfig.getSecureUrl("ImageCoder")));
				final android.graphics.Bitmap bitmap;
				try {
					bitmap = android.graphics.BitmapFactory.decodeStream(response.getEntity().getContent());
				} finally {
					response.getEntity().consumeContent();
				}
				f.uiHandler.post(new Runnable() {
					public void run() {
						if (f.validatorImage != null) {
							f.validatorImage.setImageBitmap(bitmap);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 输入账号时清掉带*号的已保存账号 */
	static class AccountFocusListener implements View.OnFocusChangeListener {
		final LoginFragment f;

		AccountFocusListener(LoginFragment f) {
			this.f = f;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Focusing a masked account clears it, so login then sends the typed text because it
			// no longer contains '*'.
			if (hasFocus && f.accountInput.getText().toString().indexOf("*") != -1) {
				f.accountInput.setText("");
			}
		}
	}

	/** 换账号时隐藏验证码和证件号 */
	static class AccountTextWatcher extends PreLoginAccountWatcher {
		AccountTextWatcher(LoginFragment f) {
			super(f);
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Any edit hides the captcha and ID rows; this override replaces the parent's button
			// enabling, which would refer to the pre-login button.
			f.validatorLayout.setVisibility(View.GONE);
			f.idCardLayout.setVisibility(View.GONE);
		}
	}

	/** 是否保存登录账号 */
	static class SaveUserCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		final LoginFragment f;

		SaveUserCheckListener(LoginFragment f) {
			this.f = f;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
			// Committed at once; onActivityCreated reads IS_SAVE_ACC to decide whether to prefill
			// the account.
			f.loginPrefs.edit().putBoolean("IS_SAVE_ACC", checked).commit();
		}
	}

	/** 读取营销信息 */
	static class BackgroundInitTask implements Runnable {
		final LoginFragment f;

		BackgroundInitTask(LoginFragment f) {
			this.f = f;
		}

		@Override
		public void run() {
			// The "@mobileMac" placeholder is replaced with the device MAC address; a result that
			// is not an InfoList is ignored and no message is sent.
			String url = cn.com.raldato.mobilebank.config.UrlConfig.infoUrl.replace("@mobileMac", ScreenUtils.getMacAddress(appContext));
			Object result = new cn.com.raldato.mobilebank.per.xml.HttpXmlLoader(url, new cn.com.raldato.mobilebank.per.xml.InfoListHandler()).execute();
			if (result instanceof InfoList) {
				f.infoProvider = (InfoList) result;
				f.tipHandler.sendEmptyMessage(0);
			}
		}
	}

	/** 显示第一条营销信息 */
	static class TipMessageHandler extends Handler {
		final LoginFragment f;

		TipMessageHandler(LoginFragment f) {
			this.f = f;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// Returns when onDestroy has already cleared the list or the text view.
			if (f.messageList == null || f.salesInfoText == null) {
				return;
			}
			f.buildMessageList();
			if (f.messageList.size() > 0) {
				Map m = (Map) f.messageList.get(0);
				f.salesInfoTitle = (String) m.get("title");
				f.salesInfoMessageId = (String) m.get("messageId");
				f.salesInfoDate = (String) m.get("messageDate");
				f.salesInfoDetail = (String) m.get("messageDetail");
				f.salesInfoImageUrl = (String) m.get("imageUrl");
				f.salesInfoBeginDate = (String) m.get("beginDate");
				f.salesInfoEndDate = (String) m.get("endDate");
				f.salesInfoText.setText(f.salesInfoTitle);
			}
		}
	}

	static class SalesInfoClickListener extends LoginClickListener {
		SalesInfoClickListener(LoginFragment f) {
			super(f);
		}

		@Override
		public void onClick(View v) {
			// Detail opens only after a message has been loaded into the salesInfo fields.
			if (f.salesInfoMessageId != null) {
				f.openSalesInfoDetail();
			}
		}
	}

	/** 调试图标: 服务器设置 */
	static class DebugIconClickListener extends LoginClickListener {
		DebugIconClickListener(LoginFragment f) {
			super(f);
		}

		@Override
		public void onClick(View v) {
			f.startActivity(new Intent(appContext, cn.com.raldato.mobilebank.per.activity.SettingActivity.class));
		}
	}

	static class ShowProgressTask implements Runnable {
		final LoginFragment f;

		ShowProgressTask(LoginFragment f) {
			this.f = f;
		}

		@Override
		public void run() {
			// Skips the dialog if the fragment was destroyed before this ran.
			if (appContext != null) {
				f.loadingDialog = LoadingDialog.create(appContext);
				f.loadingDialog.show();
			}
		}
	}

	/** 发送登录请求 */
	static class LoginRequestTask implements Runnable {
		final LoginFragment f;
		final String loginStr;

		LoginRequestTask(LoginFragment f, String loginStr) {
			this.f = f;
			this.loginStr = loginStr;
		}

		@Override
		public void run() {
			// Posts the ciphertext as a UTF-8 body to LOGIN_URL. Network errors and a body that is
			// not JSON both end in message 0 with no object.
			try {
				org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(
						cn.com.raldato.mobilebank.config.UrlConfig.getUrl("LOGIN_URL"));
				post.setEntity(new org.apache.http.entity.StringEntity(loginStr, "UTF-8"));
				org.apache.http.HttpResponse response = getHttpClient().execute(post);
				String text = org.apache.http.util.EntityUtils.toString(response.getEntity(), "UTF-8");
				f.loginHandler.obtainMessage(1, new JSONObject(text)).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				f.loginHandler.obtainMessage(0).sendToTarget();
			}
		}
	}

	/** 登录结果 */
	static class LoginMessageHandler extends Handler {
		final LoginFragment f;

		LoginMessageHandler(LoginFragment f) {
			this.f = f;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// The dialog is dismissed first, then nothing else runs if the fragment was destroyed.
			// Only STATUS "1" counts as success. A ResponseCode containing "imagecode" shows the
			// captcha row, and performClick fetches a new image. The toast shows ResponseMsg, or a
			// network message when there is no result.
			if (f.loadingDialog != null) {
				f.loadingDialog.dismiss();
			}
			if (appContext == null) {
				return;
			}
			JSONObject result = (JSONObject) msg.obj;
			if (result != null && "1".equals(result.optString("STATUS"))) {
				f.onLoginResponse(result, "cn.com.raldato.mobilebank.per.action.bbar");
				return;
			}
			f.retryCount++;
			if (result != null && result.optString("ResponseCode").contains("imagecode")) {
				f.validatorLayout.setVisibility(View.VISIBLE);
				f.validatorImage.performClick();
			}
			Toast.makeText(appContext, result == null ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" : result.optString("ResponseMsg"), Toast.LENGTH_LONG).show();
		}
	}
}
