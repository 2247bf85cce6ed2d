/*
 * Runs the login screen. It chooses among a phone-number pre-check panel, a password form and a
 * face-login panel, using saved preferences and the launch intent's extras. It then checks the
 * typed credentials and sends JSON requests through HttpRequester, each handled by a callback
 * object built with this activity. When AppConfig.signVerificationEnabled is false, a two-step
 * app-signature check comes first: type 0 fetches challenge strings and type 1 posts the signed
 * answers. After success, session data goes into the UserSession singleton and cookies into
 * MBApplication.cookies. navigateAfterLogin then picks the next screen from the flags that
 * initViews read from the extras.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.dot.NodeBaseActivity;
import cn.com.raldato.mobilebank.per.dot.NodeDetailBaseActivity;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.entitiy.login.CheckUserUBean;
import cn.com.raldato.mobilebank.per.entitiy.login.IdCardBackEven;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.entitiy.login.PreLoginBean;
import cn.com.raldato.mobilebank.per.entitiy.login.RSAInfoBean;
import cn.com.raldato.mobilebank.per.entitiy.verifi.CodeVo;
import cn.com.raldato.mobilebank.per.entitiy.verifi.VerifiReultVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.popup.SignLoginPopup;
import cn.com.raldato.mobilebank.per.quickpay.QuickpassPayListActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.transcommunity.TransCommunityServiceImpl;
import cn.com.raldato.mobilebank.per.util.ByteEncoder;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.util.Md5Util;
import cn.com.raldato.mobilebank.per.util.RandomStrings;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.push.GetuiPushHelper;
import cn.com.raldato.mobilebank.per.views.ClickableLinkSpan;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.DeviceBindView;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.PasswordKeyboard;
import cn.com.raldato.mobilebank.per.views.CircleImageView;
import cn.com.raldato.mobilebank.per.widget.spinner.SPDBSpinner;

import com.sylador.spdb.footprint.CsiiWatcher;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Account sent as MobileNo by the last pre-login or login request. It is static, so it
	 * outlives this instance, and onLoginSuccess stores this same value as the customer number and
	 * as the saved account.
	 */
	public static String mobileNo;
	public static String accountHint = "";
	/**
	 * Set when the launch intent carries "quickpay2" and cleared once navigateAfterLogin uses it.
	 * Because it is static, a value left set survives into the next instance.
	 */
	public static boolean quickPay2Flag = false;
	/**
	 * These payee fields are filled only when their extra key is present, so a key missing from a
	 * later launch leaves the earlier value in place. They feed the transfer URL that
	 * navigateAfterLogin builds.
	 */
	public static String payeeAcctNo = "";
	public static String payeeName = "";
	public static String bankName = "";
	public static String bankNo = "";
	public static String payeeType = "";
	public static String amount = "";
	public static String postScript = "";
	public static String payeeMobileNo = "";
	public static String bankPaymentLevel = "";
	public static String headImageName;
	public static String headImagePath;
	MenuVo menuVo;

	static {
		// Default head-image name is the current time in yyyyMMdd_hhmmss form plus ".jpg".
		// loadHeadImage replaces it with an MD5-based name when a user id is known.
		new DateFormat();
		headImageName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		headImagePath = "";
	}
	
	private TextView closeView;
	Context context;
	LinearLayout loginLayout;
	LinearLayout preLoginLayout;
	EditText preLoginAccountEdit;
	private Button preLoginButton;
	EditText loginAccountEdit;
	private Animation shakeAnimation;
	CustomDialog2.AlertDialogBuilder dialogBuilder;
	CustomDialog2 dialog5;
	UserSession userManager;
	EditText passwordEdit;
	private CheckBox saveUserCheckBox;
	SPDBSpinner idTypeSpinner;
	/**
	 * Sent as IdType only while idTypeLayout is visible.
	 */
	String idType = "1";
	EditText validatorEdit;
	EditText idCardEdit;
	ImageView validatorImage;
	private Button loginButton;
	private LinearLayout mobileNoLayout;
	private LinearLayout passLayout;
	LinearLayout validatorLayout;
	LinearLayout idTypeLayout;
	LinearLayout idCardLayout;
	private LinearLayout spareLayout;
	EditText accountEdit;
	/**
	 * Account actually submitted. It comes from the account field, or from cachedUserNo when the
	 * field shows the masked form.
	 */
	private String currentAccount;
	private String deviceInfo = "";
	Bitmap cachedBitmap = null;

	/**
	 * The public flags below are set from intent extras in initViews. navigateAfterLogin tests
	 * them in a fixed order, so the first true one decides the next screen.
	 */
	public boolean cloudPaymentFlag = false;
	/**
	 * True selects personal mobile-banking login and false the other login type. initViews
	 * restores it from the "loginType" preference ("0" means true).
	 */
	public boolean personalLoginFlag = true;
	public boolean appointmentFlag = false;
	public boolean appointment2Flag = false;
	public boolean footprintFlag = false;
	public boolean pushNewsFlag = false;
	public boolean hceFlag = false;
	public boolean evoucherFlag = false;
	public boolean myOrderFlag = false;
	public boolean didiFlag = false;
	public boolean transCommunityFlag = false;
	public boolean onlineServiceFlag = false;
	private boolean quickPayFlag = false;
	/**
	 * Decrypted account number that face login sends, read in initFaceLoginViews.
	 */
	private String savedUserNo = "";
	private String pendingAccount = "";
	private String payeeSysFlag;
	/**
	 * While true, navigateAfterLogin runs checkMenuPermission instead of navigating. retryLogin
	 * and onEvent clear it before navigating again.
	 */
	boolean needsCertification = false;
	private boolean unionPayFlag = false;
	public Handler handler = new LoginHandler(this);
	/**
	 * Decrypted saved account from the "UserNos" preference. When the account field shows the
	 * masked form (it contains '*'), this full value is submitted instead of the field text.
	 */
	public String cachedUserNo = "";
	RadioButton perBankRadio;
	RadioButton netBankRadio;
	private TextView registerAccountText;
	private TextView registerPerText;
	private TextView forgetPwdText;
	private TextView forgetPwdFirstText;
	private TextView registerPerFirstText;
	private RadioGroup loginTypeGroup;
	private ArrayAdapter<CharSequence> idTypeAdapter;
	private RelativeLayout businessTypeLayout;

	private SpannableStringBuilder spannableText;
	private ClickableLinkSpan registerSpan;
	private StyleSpan boldSpan;

	private DeviceBindView deviceBindView;
	private AlertDialog alertDialog;
	CustomDialog2 currentDialog;

	private CustomDialog2.AlertDialogBuilder confirmBuilder;

	LoadingDialog loadingDialog;
	RelativeLayout faceLoginLayout;
	LinearLayout loginRoot;
	private TextView userNoText;
	private Button faceLoginButton;
	private TextView pwdLoginText;
	private TextView moreInfoText;

	SignLoginPopup popupWindow;

	private RelativeLayout rootLayout;
	CircleImageView headerImage;
	private CustomDialog2.AlertDialogBuilder warningBuilder;
	private CustomDialog2 warningDialog;
	CheckUserUBean checkUserBean;
	Bitmap headBitmap;
	private EventBus eventBus;
	private Bundle extras;

	@Override
	protected int getLayoutId() {
		return R.layout.spdb_login_layout;
	}

	@Override
	protected void initViews() {
		// Cleared on every start. checkMenuSupport sets it back to true when it rejects a menu.
		AppConfig.loginRequired = false;
		eventBus = EventBus.getDefault();
		// The guard prevents registering twice. onDestroy unregisters, and onEvent(IdCardBackEven)
		// is the handler this registration enables.
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
		context = this;
		loadingDialog = new LoadingDialog(new WeakReference<>(context));
		
		closeView = (TextView) findViewById(R.id.login_close);
		closeView.setOnClickListener(new LoginBackClickListener(this));
		userManager = UserSession.getInstance();
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		faceLoginLayout = (RelativeLayout) findViewById(R.id.face_login_layout);
		loginRoot = (LinearLayout) findViewById(R.id.login_root);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		preLoginLayout = (LinearLayout) findViewById(R.id.pre_login_layout);
		preLoginAccountEdit = (EditText) findViewById(R.id.pre_login_edit_account);
		preLoginButton = (Button) findViewById(R.id.spdb_pre_login_btn);
		loginAccountEdit = (EditText) findViewById(R.id.login_edit_account);
		saveUserCheckBox = (CheckBox) findViewById(R.id.login_saveuser);
		validatorEdit = (EditText) findViewById(R.id.login_validator_txt);
		idCardEdit = (EditText) findViewById(R.id.login_idcard_txt);
		validatorImage = (ImageView) findViewById(R.id.login_validator_image);
		loginButton = (Button) findViewById(R.id.spdb_login_btn);
		mobileNoLayout = (LinearLayout) findViewById(R.id.login_mobileno_layout);
		passLayout = (LinearLayout) findViewById(R.id.login_pass_layout);
		validatorLayout = (LinearLayout) findViewById(R.id.login_validator_layout);
		// Same view id as loginAccountEdit, so both fields refer to one view.
		accountEdit = (EditText) findViewById(R.id.login_edit_account);
		idCardLayout = (LinearLayout) findViewById(R.id.login_idcard_layout);
		idTypeLayout = (LinearLayout) findViewById(R.id.login_idtype_layout);
		idTypeSpinner = (SPDBSpinner) findViewById(R.id.idtype_spinner);
		loginTypeGroup = (RadioGroup) findViewById(R.id.login_type_radio);
		perBankRadio = (RadioButton) findViewById(R.id.login_per_bank);
		netBankRadio = (RadioButton) findViewById(R.id.login_net_bank);
		registerAccountText = (TextView) findViewById(R.id.tv_login_register_acc);
		registerPerFirstText = (TextView) findViewById(R.id.tv_login_register_per_first);
		registerPerText = (TextView) findViewById(R.id.tv_login_register_per);
		forgetPwdText = (TextView) findViewById(R.id.tv_login_forget_pwd);
		forgetPwdFirstText = (TextView) findViewById(R.id.tv_login_forget_pwd_first);
		
		//证件类型
		idTypeSpinner.setText("请选择证件类型");
		String[] terms = getResources().getStringArray(R.array.idtype_array);
		idTypeSpinner.setList(terms);
		idTypeAdapter = ArrayAdapter.createFromResource(this, R.array.idtype_array, android.R.layout.simple_spinner_item);
		idTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		idTypeSpinner.setAdapter(idTypeAdapter);
		
		businessTypeLayout = (RelativeLayout) findViewById(R.id.businessTypeLayout);
		rootLayout = (RelativeLayout) findViewById(R.id.login_root_layout);
		headerImage = (CircleImageView) findViewById(R.id.user_headers);
		loadHeadImage();
		businessTypeLayout.setOnClickListener(new ProxyClickListener(this));
		// The face-login panel replaces the password panel when "FaceLoginOpen" is set, which
		// onLoginSuccess writes from the server's flag after each login.
		boolean faceLoginFlag = PreferenceHelper.getBoolean("FaceLoginOpen", false);
		if (faceLoginFlag) {// 刷脸
			faceLoginLayout.setVisibility(View.VISIBLE);
			loginRoot.setVisibility(View.GONE);
		} else {
			loginRoot.setVisibility(View.VISIBLE);
			faceLoginLayout.setVisibility(View.GONE);
		}
		// Runs whichever panel is visible, so the face-login listeners are always attached.
		initFaceLoginViews();
		// The captcha row is shown, and its image fetched at once, only when the password panel is
		// visible and MBApplication.isLoggedIn is true. Otherwise the row stays hidden and login
		// sends ImageCoder "0".
		if (loginRoot.getVisibility() == View.VISIBLE) {
			if (MBApplication.isLoggedIn) {
				validatorLayout.setVisibility(View.VISIBLE);
				handler.post(new RefreshRunnable());
			} else {
				validatorLayout.setVisibility(View.GONE);
			}
		}
		
		// The full login form appears once "userLogin" or "IS_USERS" is true; otherwise the
		// phone-number pre-check panel shows. onLoginSuccess and the "isRegister" path in initData
		// set "userLogin" to true.
		if (PreferenceHelper.getBoolean("userLogin", false)) {
			loginLayout.setVisibility(View.VISIBLE);
			preLoginLayout.setVisibility(View.GONE);
		} else {
			if (PreferenceHelper.getBoolean("userLogin", false)) {
				loginLayout.setVisibility(View.VISIBLE);
				preLoginLayout.setVisibility(View.GONE);
			} else {
				if (PreferenceHelper.getBoolean("IS_USERS", false)) {
					loginLayout.setVisibility(View.VISIBLE);
					preLoginLayout.setVisibility(View.GONE);
				} else {
					preLoginLayout.setVisibility(View.VISIBLE);
					loginLayout.setVisibility(View.GONE);
				}
			}
		}
		// "0" selects personal login. continueLogin writes "1", which selects the other type on
		// the next start.
		String loginType = PreferenceHelper.getStringOrDefault("loginType",
				"0");
		personalLoginFlag = TextUtils.equals(loginType, "0");
		setLoginType(personalLoginFlag);
		// The layout holds two password fields, and this flag decides which one is visible and
		// referenced by passwordEdit. Elsewhere the code casts passwordEdit to CEditText only when
		// the flag is false, so these branches must stay in step with those casts.
		if (AppConfig.useSpdbKeyboard) {
			findViewById(R.id.spdb_realPwd).setVisibility(View.VISIBLE);
			findViewById(R.id.realPwd).setVisibility(View.GONE);
			passwordEdit = (EditText) findViewById(R.id.spdb_realPwd);
		} else {
			findViewById(R.id.realPwd).setVisibility(View.VISIBLE);
			findViewById(R.id.spdb_realPwd).setVisibility(View.GONE);
			passwordEdit = (CEditText) findViewById(R.id.realPwd);
		}

		if (AppConfig.useSpdbKeyboard) {
			// The custom keyboard is bound to the field with a length of 6.
			new PasswordKeyboard(context, passwordEdit, 6);
		} else {
			// The CEditText is limited to exactly six characters and clears itself when its
			// keyboard opens. It is also given a comma-separated dictionary filter of six-digit
			// strings.
			CEditTextAttrSet attrSet = new CEditTextAttrSet();
			attrSet.name = "示例机构";
			attrSet.textColor = Color.BLUE;
			attrSet.softkbdType = 2;
			attrSet.softkbdView = 0;
			attrSet.maxLength = 6;
			attrSet.minLength = 6;
			attrSet.clearWhenOpenKbd = true;
			((CEditText) passwordEdit).initialize(attrSet);
			((CEditText) passwordEdit)
					.setDictionaryFilter("111111,222222,333333,444444,555555,666666,777777,888888,999999,000000,"
							+ "012345,123456,234567,345678,456789,567890,"
							+ "098765,987654,876543,765432,654321,543210");
			passwordEdit.setText("");
		}
		// Kept in a field because handleLoginType, handleLoginResult, checkMenuPermission,
		// checkMenuSupport and navigateAfterLogin read it after login. Most flags depend only on
		// the key being present; isDIDIfinancial and onlineCustomerService read the boolean value.
		extras = getIntent().getExtras();
		if ((extras != null) && (extras.containsKey("isAppointment"))) {
			appointmentFlag = true;
		}
		if ((extras != null) && (extras.containsKey("isAppointment2"))) {
			appointment2Flag = true;
		}
		if ((extras != null) && (extras.containsKey("quickpay"))) {
			quickPayFlag = true;
		}
		if ((extras != null) && (extras.containsKey("MyTrack"))) {
			footprintFlag = true;
		}
		if ((extras != null) && (extras.containsKey("PushNewsList"))) {
			pushNewsFlag = true;
		}
		if ((extras != null) && (extras.containsKey("HCE"))) {
			hceFlag = true;
		}
		if ((extras != null) && (extras.containsKey("isTransCommunity"))) {
			transCommunityFlag = true;
		}
		if ((extras != null) && (extras.containsKey("isCloudPayment"))) {
			cloudPaymentFlag = true;
		}
		if ((extras != null) && (extras.containsKey("evoucher"))) {
			evoucherFlag = true;
		}
		if ((extras != null) && (extras.containsKey("myorder"))) {
			myOrderFlag = true;
		}
		if ((extras != null) && (extras.containsKey("quickpay2"))) {
			quickPay2Flag = true;
		}
		if ((extras != null) && (extras.containsKey("UnionPay"))) {
			unionPayFlag = true;
		}
		if ((extras != null) && (extras.containsKey("acct_no"))) {
			payeeAcctNo = extras.getString("acct_no");
		}
		if ((extras != null) && (extras.containsKey("acct_name"))) {
			payeeName = extras.getString("acct_name");
		}
		if ((extras != null) && (extras.containsKey("bank_no"))) {
			bankNo = extras.getString("bank_no");
		}
		if ((extras != null) && (extras.containsKey("acct_type"))) {
			payeeType = extras.getString("acct_type");
		}
		if ((extras != null) && (extras.containsKey("amount"))) {
			amount = extras.getString("amount");
		}
		if ((extras != null) && (extras.containsKey("postScript"))) {
			postScript = extras.getString("postScript");
		}
		if ((extras != null) && (extras.containsKey("mobile_no"))) {
			payeeMobileNo = extras.getString("mobile_no");
		}
		if ((extras != null) && (extras.containsKey("bankpaymentlevel"))) {
			bankPaymentLevel = extras.getString("bankpaymentlevel");
		}
		if ((extras != null) && (extras.containsKey("payeesysflag"))) {
			payeeSysFlag = extras.getString("payeesysflag");
		}
		if ((extras != null) && (extras.containsKey("bank_name"))) {
			bankName = extras.getString("bank_name");
		}
		if ((extras != null) && (extras.containsKey("isDIDIfinancial"))) {
			didiFlag = extras.getBoolean("isDIDIfinancial");
		}
		if ((extras != null) && (extras.containsKey("onlineCustomerService"))) {
			onlineServiceFlag = extras.getBoolean("onlineCustomerService");
		}
		
	}

	private void initFaceLoginViews() {
		userNoText = (TextView) findViewById(R.id.user_no);
		faceLoginButton = (Button) findViewById(R.id.face_login_btn);
		pwdLoginText = (TextView) findViewById(R.id.pwd_login_btn);
		moreInfoText = (TextView) findViewById(R.id.more_info);
		// Both preferences hold DES-encrypted text. "faceLoginNo" is tried first and "UserNos" is
		// the fallback when it decrypts to nothing.
		savedUserNo = decryptUserNo(PreferenceHelper
				.getStringOrDefault("faceLoginNo", ""));
		if (savedUserNo == null || savedUserNo.equals("")) {
			savedUserNo = decryptUserNo(PreferenceHelper.getStringOrDefault(
					"UserNos", ""));
		}
		// Numbers longer than 8 characters are masked as the first 3, then "****", then everything
		// from index 7. For example, "12345678901" shows as "123****8901".
		if (savedUserNo.length() > 8) {
			userNoText.setText(savedUserNo.substring(0, 3) + "****"
					+ savedUserNo.substring(7, savedUserNo.length()));
		} else {
			userNoText.setText(savedUserNo);
		}
		faceLoginButton.setOnClickListener(new FaceLoginClickListener(this));
		pwdLoginText.setOnClickListener(new ShowPanelClickListener(this));
		moreInfoText.setOnClickListener(new LoginButtonClickListener(this));
	}

	/**
	 * Anchors the sign-login popup to the bottom centre of the root layout.
	 */
	public void showSignLoginPopup() {
		popupWindow = new SignLoginPopup(activity,
				new LoginDialogClickListener(this));
		popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	@Override
	protected void initData() {
		// A second watcher, PhoneNumberWatcher2, is added to this same field further down, so both
		// see every change.
		preLoginAccountEdit.addTextChangedListener(new PhoneNumberWatcher3(this));
		preLoginButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		validatorImage.setOnClickListener(this);
		registerPerFirstText.setOnClickListener(this);
		registerPerText.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		forgetPwdFirstText.setOnClickListener(this);
		// "IS_SAVE_ACC" defaults to true. The checkbox mirrors it and the value is written back,
		// so the first run stores true explicitly.
		boolean savePwdStatus = PreferenceHelper
				.getBoolean("IS_SAVE_ACC", true);
		if (savePwdStatus) {
			saveUserCheckBox.setChecked(true);
		} else {
			saveUserCheckBox.setChecked(false);
		}
		if (saveUserCheckBox.isChecked()) {
			PreferenceHelper.putBoolean("IS_SAVE_ACC", true);
		} else {
			PreferenceHelper.putBoolean("IS_SAVE_ACC", false);
		}
		// Attached after the initial setChecked, so restoring the saved state does not fire this
		// listener.
		saveUserCheckBox.setOnCheckedChangeListener(new SaveAccountCheckListener(this));
		idTypeSpinner.setOnItemSelectedListener(new TermTypeSelectedListener(this));
		accountEdit.setOnFocusChangeListener(new AccountFocusChangeListener(this));
		accountEdit.addTextChangedListener(new PhoneNumberWatcher(this));
		preLoginAccountEdit.addTextChangedListener(new PhoneNumberWatcher2(this));
		validatorEdit.addTextChangedListener(new CaptchaCodeWatcher(this));
		if (!AppConfig.useSpdbKeyboard) {
			((CEditText) passwordEdit).addTextChangedListener(new SecureInputWatcher(this));
		}
		// Both branches read "UserNos", so cachedUserNo is always the decrypted saved account.
		String strSaveAccStatus = PreferenceHelper.getStringOrDefault(
				"UserNos", "");
		if (strSaveAccStatus == null || strSaveAccStatus.equals("")) {
			String user = PreferenceHelper
					.getStringOrDefault("UserNos", "");
			cachedUserNo = decryptUserNo(user);
		} else {
			cachedUserNo = decryptUserNo(strSaveAccStatus);
		}
		Intent intent = activity.getIntent();
		// After registration the masked saved account is shown and "userLogin" is set, so the next
		// start opens the full form. A "mobileNumber" extra fills the field unmasked. Otherwise
		// the saved account is shown only when saving is enabled.
		if (intent.hasExtra("isRegister")) {
			if (cachedUserNo.length() > 8) {
				accountEdit.setText(cachedUserNo.substring(0, 3) + "****"
						+ cachedUserNo.substring(7, cachedUserNo.length()));
			} else {
				accountEdit.setText(cachedUserNo);
			}
			PreferenceHelper.putBoolean("userLogin", true);
		} else if (intent.hasExtra("mobileNumber")) {
			String number = intent.getStringExtra("mobileNumber");
			accountEdit.setText(number);
		} else {
			if (PreferenceHelper.getBoolean("IS_SAVE_ACC", true)) {
				if (cachedUserNo.length() > 8) {
					accountEdit.setText(cachedUserNo.substring(0, 3)
							+ "****"
							+ cachedUserNo.substring(7, cachedUserNo
									.length()));
				} else {
					accountEdit.setText(cachedUserNo);
				}
			} else {
				saveUserCheckBox.setChecked(false);
			}
		}
		loginTypeGroup.setOnCheckedChangeListener(new LoginModeCheckListener(this));
	}

	@Override
	protected void initListeners() {
		// deviceInfo feeds both DeviceInfo and its SHA-1 DeviceDigest in doLogin and
		// loginWithFace, so it must be set before any login request.
		deviceInfo = ScreenUtils.getDeviceInfo(this);
		spannableText = new SpannableStringBuilder(
				registerAccountText.getText());
		registerSpan = new ClickableLinkSpan(context);
		boldSpan = new StyleSpan(Typeface.BOLD);
		// Characters at indexes 2 to 5 (end index 6 is exclusive) become bold and clickable. The
		// text must therefore be at least 6 characters long, or setSpan throws
		// IndexOutOfBoundsException.
		spannableText.setSpan(boldSpan, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableText.setSpan(registerSpan, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		registerAccountText.setText(spannableText);
		// A transparent highlight stops the tapped link from flashing, and LinkMovementMethod is
		// what lets the ClickableSpan receive taps.
		registerAccountText.setHighlightColor(getResources().getColor(android.R.color.transparent));
		registerAccountText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.spdb_pre_login_btn:
			requestPreLogin();
			break;
		case R.id.spdb_login_btn:
			onLoginClick();
			break;
		case R.id.login_validator_image:
			handler.post(new RefreshRunnable());
			break;
		case R.id.tv_login_register_per:
		case R.id.tv_login_register_per_first:
			// Personal mode opens the sign-up web page; the other mode opens IDCardLoadActivity
			// with only a title.
			if (personalLoginFlag) {
				Intent perIntent = new Intent(this, ComWebviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "手机银行签约");
				bundle.putString("url",
						UrlConfig.getSecureUrl("UserRegister"));
				perIntent.putExtras(bundle);
				startActivity(perIntent);
			} else {
				Intent perIntent = new Intent(context, IDCardLoadActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "开通直销银行");
				perIntent.putExtras(bundle);
				startActivity(perIntent);
			}
			break;
		case R.id.tv_login_forget_pwd:
		case R.id.tv_login_forget_pwd_first:
			// These links are visible only in non-personal mode (see setLoginType). The page URL
			// has "@appVersion" replaced with the running version.
			Intent perPwdIntent = new Intent(this, ComWebviewActivity.class);
			Bundle perPwdBundle = new Bundle();
			perPwdBundle.putString("title", "忘记密码");
			perPwdBundle.putString("url",
					UrlConfig.getSecureUrl("NetAccModifyPwd")
							.replace("@appVersion", AppConfig.appVersion));
			perPwdIntent.putExtras(perPwdBundle);
			startActivity(perPwdIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Dropping the shared HTTP client instance and the saved cookies makes each login start a
	 * fresh session. If signature verification is enabled, the login goes ahead directly: through
	 * doLogin with the custom keyboard, or otherwise through loginWithPassword, which first
	 * fetches RSA info. If it is disabled, requestSignVerification runs first.
	 */
	void onLoginClick() {
		HttpClientProvider.instance = null;
		MBApplication.cookies = null;
		if (AppConfig.signVerificationEnabled) {
			if (AppConfig.useSpdbKeyboard) {
				doLogin("");
			} else {
				loginWithPassword();
			}
		} else {
			requestSignVerification();
		}
	}

	/**
	 * An empty number shakes the field and more than 11 characters shows a toast. Otherwise a
	 * ClientQueryMobileOpen request is posted as plain JSON to LOGIN_URL and handled by
	 * PreLoginCallback.
	 */
	private void requestPreLogin() {
		String accountNoStr = preLoginAccountEdit.getText().toString().trim();
		if ("".equals(accountNoStr)) {
			preLoginAccountEdit.startAnimation(shakeAnimation);
		} else {
			if (accountNoStr.length() > 11) {
				Toast.makeText(context, "手机号长度不得大于11位!", Toast.LENGTH_LONG)
						.show();
			} else {

				// 提示
				showLoading("正在加载,请您稍候...");
				// 请求参数
				mobileNo = accountNoStr.trim();
				JSONObject jData = new JSONObject();
				try {
					jData.put("TransId", "ClientQueryMobileOpen");
					jData.put("MobileNo", mobileNo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 请求提交
				HttpRequester.send(HttpClientProvider.getInstance(activity), activity,
						UrlConfig.getSecureUrl("LOGIN_URL"), jData.toString(),
						new PreLoginCallback(this, PreLoginBean.class));
			}
		}
	}

	/**
	 * Checks input only on the custom-keyboard path. On the CEditText path, loginWithPassword has
	 * already checked input and set currentAccount, and pinValue is passed to getPinValue to
	 * supply the password. The custom-keyboard path ignores pinValue.
	 */
	final void doLogin(String pinValue) {
		MBApplication.cookies = null;
		String password = "";
		if (AppConfig.useSpdbKeyboard) {
			// If nothing is saved, the typed text is used. If something is saved and the field
			// contains '*' (the masked form shown in initData), the saved full value is sent
			// instead. Otherwise the typed text wins.
			if (cachedUserNo.equals("")) {
				currentAccount = accountEdit.getText().toString();
			} else {
				if (accountEdit.getText().toString().indexOf("*") != -1) {
					currentAccount = cachedUserNo;
				} else {
					currentAccount = accountEdit.getText().toString();
				}
			}
			String pwdStr = passwordEdit.getText().toString();
			// The field is cleared as soon as it is read, so any failed check below means the user
			// retypes the password.
			passwordEdit.setText("");
			currentAccount = currentAccount.trim();
			password = pwdStr.trim();
			// Checks run in order and the first failure returns: account non-empty and at most 15
			// characters, password non-empty with length 6 to 19, captcha at least 4 when shown,
			// id number at least 6 when shown. For example, account "abc" with password "12345"
			// fails only on password length.
			if ("".equals(currentAccount)) {
				mobileNoLayout.startAnimation(shakeAnimation);
				return;
			} else if (currentAccount.length() > 15) {
				showLongToast("登录别名长度不得大于15位!");
				return;
			} else if ("".equals(password)) {
				passLayout.startAnimation(shakeAnimation);
				return;
			} else if (password.length() < 6) {
				showLongToast("密码长度不得小于6位!");
				return;
			} else if (password.length() > 19) {
				showLongToast("登录密码长度不得大于18位!");
				return;
			} else if (validatorLayout.getVisibility() == View.VISIBLE
					&& validatorEdit.getText().length() < 4) {
				showLongToast("验证码长度必须为4位!");
				return;
			} else if (idCardLayout.getVisibility() == View.VISIBLE
					&& idCardEdit.getText().length() < 6) {
				showLongToast("证件号长度必须为6位!");
				return;
			}
			showLoading("正在加载,请您稍候...");
		}

		// 请求参数
		JSONObject jData = new JSONObject();
		try {
			jData.put("TransId", "ClientLogin");
			// The account is trimmed and lowercased before it becomes mobileNo. For example, " AbC
			// " becomes "abc", and onLoginSuccess later saves that value.
			currentAccount = currentAccount.trim();
			currentAccount = currentAccount.toLowerCase();
			mobileNo = currentAccount;
			jData.put("MobileNo", mobileNo);
			jData.put(
					"Password",
					(!AppConfig.useSpdbKeyboard) ? ((CEditText) passwordEdit)
							.getPinValue(pinValue) : password);
			jData.put("DeviceInfo", deviceInfo);
			jData.put("LoginWay", "1");
			jData.put("NewVersionFlag", "0");
			jData.put("DeviceDigest", Sha1Util.sha1Hex(deviceInfo));
			jData.put("DeviceType", "0");
			if (AppConfig.isCmccPlatform) {
				jData.put("Platform", "android_CMCC");
			} else {
				jData.put("Platform", "android");
			}
			// isShown() is true only when the field and all its ancestors are visible, so a hidden
			// captcha row sends "0".
			jData.put("ImageCoder",
					validatorEdit.isShown() ? validatorEdit.getText() : "0");
			// IdNo and IdType are sent only while their rows are visible.
			if (idCardLayout.getVisibility() == View.VISIBLE) {
				jData.put("IdNo", idCardEdit.getText());
			}
			if (idTypeLayout.getVisibility() == View.VISIBLE) {
				jData.put("IdType", idType);
			}
			jData.put("OS_Version", ScreenUtils.getOsVersion(context));
			jData.put("APP_Version", AppConfig.appVersion);
			if (!AppConfig.useSpdbKeyboard) {
				jData.put("NewActiveXFlag", "2");
				// -5: the keyboard reports a too simple password
				if (((CEditText) passwordEdit).verify() == -5) {
					jData.put("SimplePwdFlag", "1");
				} else {
					jData.put("SimplePwdFlag", "0");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 请求加密
		String plainText = jData.toString();
		// The whole JSON is RSA-encrypted. If encryption throws, the error is printed and reqParam
		// stays "", which is then sent as is.
		String reqParam = "";
		try {
			reqParam = RsaEncryptor.getInstance(context).encrypt(plainText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 发送请求
		HttpRequester.send(HttpClientProvider.getInstance(activity), activity,
				UrlConfig.getSecureUrl("LOGIN_URL"), reqParam, new LoginCallback(
						this, LoginBean.class));
	}

	/**
	 * The QueryRSAInfo request is fired first and not awaited before the login request is sent.
	 * This login uses savedUserNo and LoginWay "2", and carries the liveness frames (encoded by
	 * ByteEncoder) as Password. It omits ImageCoder, IdNo, IdType and NewVersionFlag.
	 */
	void loginWithFace(byte[] base64Bytes) {
		MBApplication.cookies = null;
		showLoading("正在加载,请您稍候...");
		requestRsaInfoForFace();
		// 请求参数
		JSONObject jData = new JSONObject();
		try {
			jData.put("TransId", "ClientLogin");
			currentAccount = savedUserNo.trim();
			currentAccount = currentAccount.toLowerCase();
			mobileNo = currentAccount;
			jData.put("MobileNo", mobileNo);
			jData.put("Password", new ByteEncoder().encode(base64Bytes));
			jData.put("DeviceInfo", deviceInfo);
			jData.put("LoginWay", "2");
			jData.put("DeviceDigest", Sha1Util.sha1Hex(deviceInfo));
			jData.put("DeviceType", "0");
			if (AppConfig.isCmccPlatform) {
				jData.put("Platform", "android_CMCC");
			} else {
				jData.put("Platform", "android");
			}
			jData.put("OS_Version", ScreenUtils.getOsVersion(context));
			jData.put("APP_Version", AppConfig.appVersion);
			jData.put("NewActiveXFlag", "2");
			// The instanceof check lets this run on either keyboard setup; with the custom
			// keyboard it always sends "0".
			if (passwordEdit instanceof CEditText
					&& ((CEditText) passwordEdit).verify() == -5) {
				jData.put("SimplePwdFlag", "1");
			} else {
				jData.put("SimplePwdFlag", "0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 请求加密
		String plainText = jData.toString();
		String reqParam = "";
		try {
			reqParam = RsaEncryptor.getInstance(context).encrypt(plainText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 发送请求
		HttpRequester.send(HttpClientProvider.getInstance(activity), activity,
				UrlConfig.getSecureUrl("LOGIN_URL"), reqParam, new FaceLoginCallback(this,
						LoginBean.class));
	}

	/**
	 * The only button restores the screen through ResetViewDialogListener.
	 */
	final void showInvalidFaceDialog() {
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		dialogBuilder.setTitle("提示").setMessage("您本设备的刷脸登录服务已失效")
				.setLeftButton("确定", new ResetViewDialogListener(this));
		dialog5 = dialogBuilder.create();
		dialog5.show();
	}

	/**
	 * Offers either another face attempt (StartFaceLivenessListener) or a switch to password
	 * login.
	 */
	final void showFaceLoginFailedDialog(String msg) {
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		dialogBuilder.setTitle("刷脸登录失败")
				.setMessage(msg)
				.setLeftButton("再试一次", new StartFaceLivenessListener(this))
				.setRightButton("密码登录", new ReloginDialogListener(this));
		dialog5 = dialogBuilder.createDialog();
		dialog5.show();
	}

	final void showFaceLoginCancelDialog(String msg) {
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		dialogBuilder.setTitle("刷脸登录失败").setMessage(msg)
				.setLeftButton("取消", new DismissDialogListener2(this))
				.setRightButton("密码登录", new ShowRetryDialogListener(this));
		dialog5 = dialogBuilder.createDialog();
		dialog5.show();
	}

	// activity result
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger2.warn("onActivityResult-----", "requestCode:" + requestCode
				+ ";resultCode:" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				showLoading("正在登录,请您稍候...");
				if (personalLoginFlag) {
					handleLoginResult(LoginBean.getInstances());
				} else {
					handleLoginType(LoginBean.getInstances());
				}
				break;
			case 1002:
				Logger2.warn("onActivityResult-----", "success");
				// No extras means no frames, so a failure toast is posted instead of a login.
				Bundle extras = data.getExtras();
				if (extras != null) {
					byte[] bytes = extras
							.getByteArray("livenessDetectionFrames");
					Logger2.verbose("onActivityResult-----", bytes.toString());
					if (AppConfig.signVerificationEnabled) {
						loginWithFace(bytes);
					} else {
						requestSignVerificationForFace(bytes);
					}

				} else {
					handler.post(new ValidationFailToastRunnable(this));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Resolves the account and checks input exactly as doLogin does. On success, only an encrypted
	 * QueryRSAInfo request is sent here; its result goes to RsaKeyCallback, and the login request
	 * is not sent by this method.
	 */
	final void loginWithPassword() {
		if (cachedUserNo.equals("")) {
			currentAccount = accountEdit.getText().toString();
		} else {
			if (accountEdit.getText().toString().indexOf("*") != -1) {
				currentAccount = cachedUserNo;
			} else {
				currentAccount = accountEdit.getText().toString();
			}
		}
		String pwdStr = passwordEdit.getText().toString();
		passwordEdit.setText("");
		currentAccount = currentAccount.trim();
		String password = pwdStr.trim();
		if ("".equals(currentAccount)) {
			mobileNoLayout.startAnimation(shakeAnimation);
			return;
		} else if (currentAccount.length() > 15) {
			showLongToast("登录别名长度不得大于15位!");
			return;
		} else if ("".equals(password)) {
			passLayout.startAnimation(shakeAnimation);
			return;
		} else if (password.length() < 6) {
			showLongToast("密码长度不得小于6位!");
			return;
		} else if (password.length() > 19) {
			showLongToast("登录密码长度不得大于18位!");
			return;
		} else if (validatorLayout.getVisibility() == View.VISIBLE
				&& validatorEdit.getText().length() < 4) {
			showLongToast("验证码长度必须为4位!");
			return;
		} else if (idCardLayout.getVisibility() == View.VISIBLE
				&& idCardEdit.getText().length() < 6) {
			showLongToast("证件号长度必须为6位!");
			return;
		} else {

			// 提示
			showLoading("正在登录,请您稍候...");
			JSONObject jData = new JSONObject();
			try {
				jData.put("TransId", "QueryRSAInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 请求加密
			String plainText = jData.toString();
			String reqParam = "";
			try {
				reqParam = RsaEncryptor.getInstance(context).encrypt(plainText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 发送请求
			HttpRequester.send(HttpClientProvider.getInstance(activity), activity,
					UrlConfig.getSecureUrl("LOGIN_URL"), reqParam,
					new RsaKeyCallback(this, RSAInfoBean.class));
		}
	}

	/**
	 * Same QueryRSAInfo request as loginWithPassword, handled by NullRsaKeyCallback instead.
	 */
	private void requestRsaInfoForFace() {
		JSONObject jData = new JSONObject();
		try {
			jData.put("TransId", "QueryRSAInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String plainText = jData.toString();
		String reqParam = "";
		try {
			reqParam = RsaEncryptor.getInstance(context).encrypt(plainText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 发送请求
		HttpRequester.send(HttpClientProvider.getInstance(activity), activity,
				UrlConfig.getSecureUrl("LOGIN_URL"), reqParam,
				new NullRsaKeyCallback(this, RSAInfoBean.class));
	}

	/**
	 * Shown for a server connection error that suggests checking the phone's clock.
	 */
	public void showTimeErrorDialog() {
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		dialogBuilder
				.setTitle("系统提示")
				.setMessage("服务连接错误,建议检查您手机的系统时间是否已正确设置.")
				.setRightButton("确定", new NoOpCancelListener(this));
		dialog5 = dialogBuilder.create();
		dialog5.show();
	}

	/**
	 * The loading dialog is dismissed first so this prompt is not left behind it.
	 */
	final void showWeakPasswordDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		dialogBuilder.setTitle("安全提示")
				.setMessage("您设置的初始密码太简单，为保障您的资金安全，建议您重新设置查询密码。点击确定立即修改。")
				.setLeftButton("取消", new ModifyPasswordListener(this))
				.setRightButton("确定", new ClearPasswordListener(this));
		dialog5 = dialogBuilder.create();
		dialog5.show();
	}

	final void showNotRegisteredDialog() {
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		dialogBuilder.setTitle("提示")
				.setMessage("您尚未签约我行手机银行，点击确定立即签约")
				.setLeftButton("取消", new RegisterNoMobileListener(this))
				.setRightButton("确定", new DialogDismissListener2(this));
		dialog5 = dialogBuilder.create();
		dialog5.show();
	}

	/**
	 * Returns the DES-decrypted string, or "" when decryption throws.
	 */
	public static String decryptUserNo(String userNo) {
		String backUserManager = "";
		if (userNo == null || userNo.equals("")) {
			backUserManager = "";
		}
		try {
			backUserManager = DesCipher.getInstance().decryptString(userNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return backUserManager;
	}

	/**
	 * Resolves the account and checks input as doLogin does, but leaves the password field filled
	 * for the login that follows. It then asks for the type-0 signature challenge with an empty
	 * JSON body, handled by CodeVoCallback.
	 */
	private void requestSignVerification() {
		if (cachedUserNo.equals("")) {
			currentAccount = accountEdit.getText().toString();
		} else {
			if (accountEdit.getText().toString().indexOf("*") != -1) {
				currentAccount = cachedUserNo;
			} else {
				currentAccount = accountEdit.getText().toString();
			}
		}
		String pwdStr = passwordEdit.getText().toString();
		currentAccount = currentAccount.trim();
		String password = pwdStr.trim();
		if ("".equals(currentAccount)) {
			mobileNoLayout.startAnimation(shakeAnimation);
		} else if (currentAccount.length() > 15) {
			showLongToast("登录别名长度不得大于15位!");
		} else if ("".equals(password)) {
			passLayout.startAnimation(shakeAnimation);
		} else if (password.length() < 6) {
			showLongToast("密码长度不得小于6位!");
		} else if (password.length() > 19) {
			showLongToast("登录密码长度不得大于18位!");
		} else if (validatorLayout.getVisibility() == View.VISIBLE
				&& validatorEdit.getText().length() < 4) {
			showLongToast("验证码长度必须为4位!");
		} else if (idCardLayout.getVisibility() == View.VISIBLE
				&& idCardEdit.getText().length() < 6) {
			showLongToast("证件号长度必须为6位!");
		} else {
			showLoading("正在登录,请您稍候...");
			JSONObject jData = new JSONObject();
			HttpRequester.send(HttpClientProvider.getInstance(activity), activity, UrlConfig
					.getSecureUrl("sign_verification").replace("@type", "0")
					.replace("@app_type", "2")
					.replace("@appVersion", AppConfig.appVersion), jData
					.toString(), new CodeVoCallback(this, CodeVo.class));
		}
	}

	/**
	 * Four random 16-character keys are each paired with one challenge string (STR1 to STR4) to
	 * produce a signature string. SIGN_INFOn must stay paired with RND_KEYn in the type-1 request
	 * that VerifiResultCallback handles.
	 */
	void verifySignCodes(CodeVo model) {
		String KEY = RandomStrings.randomString(16);
		String KEY1 = RandomStrings.randomString(16);
		String KEY2 = RandomStrings.randomString(16);
		String KEY3 = RandomStrings.randomString(16);
		String signInfo1 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR1(), KEY);
		String signInfo2 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR2(), KEY1);
		String signInfo3 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR3(), KEY2);
		String signInfo4 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR4(), KEY3);
		JSONObject jData = new JSONObject();
		try {
			jData.put("SIGN_INFO1", signInfo1);
			jData.put("RND_KEY1", KEY);
			jData.put("SIGN_INFO2", signInfo2);
			jData.put("RND_KEY2", KEY1);
			jData.put("SIGN_INFO3", signInfo3);
			jData.put("RND_KEY3", KEY2);
			jData.put("SIGN_INFO4", signInfo4);
			jData.put("RND_KEY4", KEY3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequester.send(HttpClientProvider.getInstance(activity), activity, UrlConfig
				.getSecureUrl("sign_verification").replace("@type", "1")
				.replace("@app_type", "2")
				.replace("@appVersion", AppConfig.appVersion), jData
				.toString(), new VerifiResultCallback(this, VerifiReultVo.class));
	}

	/**
	 * Copies the shared client's cookie list into MBApplication.cookies. navigateAfterLogin reads
	 * the first cookie when session logging is on, so this must run before it.
	 */
	public void saveCookies() {
		DefaultHttpClient httpClient = (DefaultHttpClient) HttpClientProvider
				.getInstance(activity).getHttpClient();
		MBApplication.cookies = httpClient.getCookieStore().getCookies();
	}

	public void clearPassword() {
		passwordEdit.setText("");
	}

	/***
	 * 提取登录信息并进入后续流程
	 * 
	 * @param bean
	 * @param action
	 */
	public void onLoginSuccess(LoginBean bean, String action) {
		GetuiPushHelper.getInstance().bindAlias2(getApplicationContext(),
				bean.getMasterId(), true);
		queryWxNotice();
		BankCardManager.getInstance().reset();
		AppConfig.loggedInFlag = true;
		userManager.setReturnCode(bean.getWXTAcctStatus());
		userManager.setCustomerNo(mobileNo);
		userManager.setLastSyncTime(bean.getOpenXWFlag());
		userManager.setMobileNo(bean.getIsWxtFlag());
		userManager.setEmail(bean.getMasterId());
		userManager.setSex(bean.getSex());
		userManager.setReturnMessage(bean.getPersonName());
		userManager.setServerName(bean.getIdNo());

		// The server flag "1" turns face login on for the next start; any other value, or none,
		// turns it off.
		if (bean.getFaceLoginOpenFlag() != null
				&& bean.getFaceLoginOpenFlag().equals("1")) {
			PreferenceHelper.putBoolean("FaceLoginOpen", true);
		} else {
			PreferenceHelper.putBoolean("FaceLoginOpen", false);
		}

		// Stored DES-encrypted; loadHeadImage decrypts it to name the head image when the session
		// has no email.
		try {
			PreferenceHelper.putString("MasterId", DesCipher.getInstance()
					.encryptString(bean.getMasterId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PreferenceHelper.putString("PersonName", bean.getPersonName());

		// Integer.parseInt throws NumberFormatException for a non-numeric BaseNum or Primes, and
		// that exception is not caught here.
		if (bean.isUSE_IDENTIFICATION_CLIENT()) {
			userManager.setRetryCount(Integer.parseInt(bean.getBaseNum()));
			userManager.setAmount(Integer.parseInt(bean.getPrimes()));
			userManager.setBankCard(bean.getUserType());
			userManager.setLocked(true);
			userManager.setTicket(bean.getUserLevel());
		}
		userManager.setLoginBean(bean);
		try {
			// Converts the bean to JSON text with Gson, then parses it into the JSONObject stored
			// as user info.
			userManager.setUserInfo(new JSONObject(new Gson().toJson(bean)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		userManager.setLoggedIn(true);
		userManager.setLoginPwd(bean.getPersonName());
		userManager.setAuthCode(bean.getUkeyId());
		userManager.setAccessToken(bean.getUkeyFlag());
		// 保存cookie
		saveCookies();
		// Both callers in this class pass a non-null action. The account is saved encrypted only
		// while "IS_SAVE_ACC" is true and cleared otherwise; "userLogin" is set either way.
		if (action != null) {
			try {
				if (PreferenceHelper.getBoolean("IS_SAVE_ACC", true)) {
					// 保存用户名
					PreferenceHelper.putString("UserNos", DesCipher
							.getInstance().encryptString(mobileNo));
				} else {
					PreferenceHelper.putString("UserNos", "");
				}
				PreferenceHelper.putBoolean("userLogin", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		navigateAfterLogin(action);
		// Runs after navigation has started. The level is stored, and the background sync started,
		// only when it differs from the saved "UserLevel".
		if(!TextUtils.equals(bean.getUserLevel(), PreferenceHelper.getString("UserLevel"))){
			PreferenceHelper.putString("UserLevel", bean.getUserLevel());
			syncUserLevel(bean.getUserLevel());
		}
	}
	
	/**
	 * Starts MerchandiseFetchTask on a new plain thread with the given level.
	 */
	public void syncUserLevel(final String level){
		new Thread(new MerchandiseFetchTask(this, level)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press (repeat count 0) is routed to the close view's click listener and
		// returns false. Held repeats and other keys fall through to the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeView.performClick();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	void showMessage(String msg) {
		showLongToast(msg);
	}

	void showError(String msg) {
		showLongToast(msg);
	}

	/**
	 * The dialog cannot be cancelled, so the user must press the button handled by
	 * ExitLogoutListener. An empty or null message falls back to the default text.
	 */
	final void showSigningError(String msg) {
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		dialogBuilder
				.setTitle("系统提示")
				.setMessage(
						msg == null || msg.equals("") ? "应用签名验证失败!" : msg)
				.setLeftButton(R.string.submit, new ExitLogoutListener(this));
		dialog5 = dialogBuilder.create();
		dialog5.setCancelable(false);
		dialog5.show();
	}

	/**
	 * Used for non-personal login. IsWxtFlag "1" stops the login and shows a dialog, whose content
	 * depends on whether a "menu" extra exists and on its support_type. Any other flag posts an
	 * empty body to LOGIN_TONETACC_URL, and WxAccountStatusCallback is given the bean to continue.
	 */
	public void handleLoginType(LoginBean bean) {
		if (TextUtils.equals(bean.getIsWxtFlag(), "1")) {
			dismissLoading();
			confirmBuilder = new CustomDialog2.AlertDialogBuilder(activity);
			if ((extras != null) && (extras.containsKey("menu"))) {
				// This local variable shadows the menuVo field, so the field is left unchanged
				// here.
				MenuVo menuVo = (MenuVo) extras.getSerializable("menu");
				if (menuVo.getSupport_type() != null
						&& !menuVo.getSupport_type().equals("1")) {
					confirmBuilder
							.setTitle(R.string.show_no_icon_title)
							.setMessage(R.string.show_no_network_message)
							.setLeftButton("取消",
									new CancelPanelListener(this))
							.setRightButton("确定", new OpenIdCardListener(this));
				} else {
					dismissLoading();
					confirmBuilder
							.setTitle(R.string.show_no_icon_title)
							.setMessage(menuVo.getMenu_name() + "功能仅支持普通借记卡")
							.setRightButton("确定",
									new NoOpDialogListener(this));
				}
			} else {
				confirmBuilder
						.setTitle(R.string.show_no_icon_title)
						.setMessage(R.string.show_no_network_message)
						.setLeftButton("取消", new DismissPanelListener(this))
						.setRightButton("确定",
								new OpenIdCardConfirmListener(this));
			}
			currentDialog = confirmBuilder.create();
			currentDialog.show();
		} else {
			showLoading("正在登录,请您稍候...");
			HttpRequester.send(HttpClientProvider.getInstance(activity), activity,
					UrlConfig.getSecureUrl("LOGIN_TONETACC_URL"), "",
					new WxAccountStatusCallback(this, String.class, bean));
		}
	}

	/**
	 * Clears the certification requirement so the next navigateAfterLogin goes through, then
	 * re-enters the path for the current login type.
	 */
	void retryLogin(LoginBean bean) {
		needsCertification = false;
		if (personalLoginFlag) {
			handleLoginResult(bean);
		} else {
			continueLogin(bean);
		}
	}

	/**
	 * Records the non-personal login type in both preferences, so the next start selects that
	 * mode.
	 */
	void continueLogin(LoginBean bean) {
		PreferenceHelper.putString("loginType", "1");
		PreferenceHelper.putString("loginType2", "1");
		MBApplication.isLoggedIn = false;
		onLoginSuccess(bean, "cn.com.raldato.mobilebank.per.action.bbar");
	}

	/**
	 * Used for personal login. IsWxtFlag "2" stops the login with a dialog; any other value
	 * records personal login type "0" and completes the login through onLoginSuccess.
	 */
	public void handleLoginResult(LoginBean bean) {
		if (AppConfig.fromLoginFlag) {
			MainActivity.fromDesktopStart = true;
		}

		if (TextUtils.equals(bean.getIsWxtFlag(), "2")) {
			confirmBuilder = new CustomDialog2.AlertDialogBuilder(activity);
			dismissLoading();
			if ((extras != null) && (extras.containsKey("menu"))) {
				MenuVo menuVo = (MenuVo) extras.getSerializable("menu");
				if (menuVo.getSupport_type() != null
						&& !menuVo.getSupport_type().equals("2")) {
					confirmBuilder
					.setTitle(R.string.show_no_icon_title)
					.setMessage("您尚未持有我行普通借记卡，请至柜面开通普通账户后进行操作")
					.setRightButton("确定",
							new LogoutConfirmListener(this));
				} else {
					confirmBuilder
							.setTitle(R.string.show_no_icon_title)
							.setMessage(menuVo.getMenu_name() + "功能仅支持直销账户 ")
							.setRightButton("确定",
									new NoOpConfirmListener(this));
				}
			} else {
				confirmBuilder
				.setTitle(R.string.show_no_icon_title)
				.setMessage("您尚未持有我行普通借记卡，请至柜面开通普通账户后进行操作")
				.setRightButton("确定",
						new NoOpCloseListener(this));
			}
			currentDialog = confirmBuilder.create();
			currentDialog.show();
		} else {
			PreferenceHelper.putString("loginType", "0");
			PreferenceHelper.putString("loginType2", "0");
			MBApplication.isLoggedIn = false;
			onLoginSuccess(bean, "cn.com.raldato.mobilebank.per.action.bbar");
			saveCookies();
		}
	}

	/**
	 * Updates the text and shows the dialog only if it is hidden. After onDestroy sets
	 * loadingDialog to null, this does nothing.
	 */
	public void showLoading(String text) {
		if (loadingDialog != null) {
			loadingDialog.setLoadingText(text);
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	public void dismissLoading() {
		if (((loadingDialog != null)) && (loadingDialog.isShowing()))
			loadingDialog.dismiss();
	}

	/**
	 * Keeps the radio buttons, sign-up link text and forget-password links matching the chosen
	 * mode. The forget-password links are visible only in non-personal mode.
	 */
	public void setLoginType(boolean isPerBank) {
		personalLoginFlag = isPerBank;
		if (isPerBank) {
			perBankRadio.setChecked(true);
			netBankRadio.setChecked(false);
			registerPerText.setText("还未开通手机银行？");
			registerPerFirstText.setText("还未开通手机银行？");
			forgetPwdText.setVisibility(View.GONE);
			forgetPwdFirstText.setVisibility(View.GONE);
		} else {
			perBankRadio.setChecked(false);
			netBankRadio.setChecked(true);
			registerPerText.setText("还未开通直销银行？");
			registerPerFirstText.setText("还未开通直销银行？");
			forgetPwdText.setVisibility(View.VISIBLE);
			forgetPwdFirstText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens a web page with the extra "indexweb" set to "true".
	 */
	public void openWebView(String title, String url) {
		Intent intent = new Intent(this, ComWebviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putString("indexweb", "true");
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Precedence is: certification check, then e-voucher page, then order page. Only for the
	 * "bbar" action is a target chosen from the launch flags, in order. The "transCommunity" flag
	 * then replaces a direct start with community authentication and leaves this activity open.
	 */
	private void navigateAfterLogin(String action) {
		if (AppConfig.logSessionId) {
			// Reads the first saved cookie, so MBApplication.cookies must be non-empty whenever
			// session logging is on.
			CsiiWatcher.bindLoginInfo(UserSession.getInstance().getEmail(),
					MBApplication.cookies.get(0).getValue() + "");
		}
		if (needsCertification) {
			checkMenuPermission();
		} else if (evoucherFlag) {
			finish();
			openWebView("我的优惠", UrlConfig.getSecureUrl("EVOUCHER_URL"));
		} else if (myOrderFlag) {
			finish();
			openWebView("订单", UrlConfig.getSecureUrl("MY_ORDER_URL"));
		} else {
			if ("cn.com.raldato.mobilebank.per.action.bbar".equals(action)) {
				MBApplication.isLoggedIn = false;
				userManager.setLoggedIn(true);

				Intent intent = new Intent();
				if (cloudPaymentFlag) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("isCloudPayment", true);
					MBApplication.instance.setUnreadCount(6);
					intent.setClass(this, MainActivity.class);
					intent.putExtras(bundle);
				} else if (appointmentFlag) {
					// The appointment flags and quickPay2Flag are one-shot and cleared when used;
					// the other flags stay set.
					appointmentFlag = false;
					MBApplication.instance.setRetryCount(2);
					MBApplication.instance.setLockCount(1);
					intent.setClass(activity, NodeBaseActivity.class);
				} else if (appointment2Flag) {
					appointment2Flag = false;
					MBApplication.instance.setVersionCode(2);
					intent.setClass(activity, NodeDetailBaseActivity.class);
					Bundle bundle = new Bundle();
					// These come from the launch intent, which has extras here because
					// appointment2Flag was read from them.
					bundle.putString("BranchNo", getIntent().getExtras()
							.getString("BranchNo"));
					bundle.putString("bankType", getIntent().getExtras()
							.getString("bankType"));
					intent.putExtras(bundle);
				} else if (quickPay2Flag) {
					quickPay2Flag = false;
					StringBuffer url = new StringBuffer();
					url.append(AppConfig.webRootUrl);
					// A bank number of at least 3 characters selects the detailed transfer page,
					// with every payee value URL-encoded and BankPaymentLevel taken from the first
					// three characters. For example, bankNo "301290000007" gives "301". Shorter or
					// null numbers use the page that takes only account and name.
					if (bankNo != null && bankNo.length() >= 3) {
						url.append("appNew/12/01_L_D.jsp?fromadd=0&quickpay=1&PayeeAcctNo="
								+ encodeQueryValue(payeeAcctNo)
								+ "&PayeeName="
								+ encodeQueryValue(payeeName)
								+ "&DeptName="
								+ encodeQueryValue(bankName)
								+ "&DeptId="
								+ encodeQueryValue(bankNo)
								+ "&BankId="
								+ encodeQueryValue(bankNo)
								+ "&BankName="
								+ encodeQueryValue(bankName)
								+ "&PayeeSysFlag="
								+ encodeQueryValue(payeeSysFlag)
								+ "&PayeeType="
								+ encodeQueryValue(payeeType)
								+ "&Amount="
								+ encodeQueryValue(amount)
								+ "&PayeeMobileNo="
								+ encodeQueryValue(payeeMobileNo)
								+ "&PostScript="
								+ encodeQueryValue(postScript)
								+ "&BankPaymentLevel="
								+ encodeQueryValue(bankNo.substring(0, 3))
								+ "&fromPage=ScanningPage&OsType=android&APP_VERSION="
								+ AppConfig.appVersion);
					} else {
						url.append("appNew/12/0401_L_D.jsp?PayeeAcctNo="
								+ encodeQueryValue(payeeAcctNo) + "&PayeeName="
								+ encodeQueryValue(payeeName));
					}
					intent.setClass(context, ComWebviewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", url.toString());
					bundle.putString("title", "转账汇款");
					intent.putExtras(bundle);
				} else if (quickPayFlag) {
					MBApplication.getInstance().setLoadingCount(1);
					// Replaces the intent entirely rather than setting its class.
					intent = new Intent(this, QuickpassPayListActivity.class);
				} else if (footprintFlag) {
					// 获取轨迹列表数据
					intent.setClass(activity, MyFootprintActivity.class);
				} else if (pushNewsFlag) {
					intent.setClass(activity, PushNewsActivity.class);
					if (extras != null) {
						intent.putExtra("data_str_type",
								extras.getSerializable("data_str_type"));
						intent.putExtra("open_type",
								extras.getString("open_type"));
					}
				} else if (hceFlag) {
					intent.setClass(activity, CloudPayActivity.class);
				} else if (didiFlag) {
					intent.setClass(activity, DiDiFinanceActivity.class);
				} else if (onlineServiceFlag) {
					intent.setClass(activity, OnlineCustomerServiceActivity.class);
				} else if (unionPayFlag && personalLoginFlag) {
					unionPayFlag = false;
					intent.setClass(activity, PayManageActivity.class);
				} else {
					// The default target, MainActivity, receives the original launch extras.
					if (extras != null) {
						intent.putExtras(extras);
					}
					intent.setClass(this, MainActivity.class);
				}
				if (transCommunityFlag) {
					// 社区认证
					startTransCommunity();
				} else {
					startActivity(intent);
					finish();
				}
			}
		}
	}

	/**
	 * String.valueOf turns null into the text "null" before encoding; "A B" becomes "A+B". If
	 * UTF-8 is rejected, the raw text is returned.
	 */
	private static String encodeQueryValue(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * The message resource is formatted with two newline arguments. "忽略" continues the login with
	 * the bean, and "去上传" uses IdCardPhotoListener.
	 */
	private void showWxtAccountStatusDialog(LoginBean bean) {

		warningBuilder = new CustomDialog2.AlertDialogBuilder(activity);
		warningBuilder.setCancelable(true);
		String msg = getStringRes(R.string.show_wxt_acctstatus_info);
		warningBuilder
				.setTitle("提示")
				.setMessage(String.format(msg, "\n", "\n"))
				.setRightButton("忽略", new ContinueLoginListener(this, bean))
				.setLeftButton("去上传", new IdCardPhotoListener(this));

		warningDialog = warningBuilder.create();
		warningBuilder.setGravity("LEFT");
		warningDialog.show();
	}

	/**
	 * The menu comes from the "menu" extra or, when "IS_BANK_PAGE" is present, from the "MENU"
	 * extra. The status dialog appears only when checkMenuSupport accepts the stored LoginBean.
	 */
	private void checkMenuPermission() {
		Bundle bundle = extras;
		menuVo = null;
		if ((bundle != null) && (bundle.containsKey("menu"))) {
			menuVo = (MenuVo) bundle.getSerializable("menu");
		} else if ((bundle != null) && (bundle.containsKey("IS_BANK_PAGE"))) {
			menuVo = (MenuVo) bundle.getSerializable("MENU");
		}

		LoginBean userBean = LoginBean.getInstances();
		if (this.checkMenuSupport(userBean)) {
			showWxtAccountStatusDialog(userBean);
		}
	}

	/**
	 * Returns true without a menu, when launched with loginfrom "2" and an unread count of 1, for
	 * URLs containing "http", or for support_type "2" or "3". Otherwise it sets loginRequired,
	 * shows a dialog whose text depends on IsWxtFlag "3"/"4", and returns false.
	 */
	public boolean checkMenuSupport(LoginBean bean) {
		if (menuVo != null) {
			if ((extras != null)
					&& (extras.containsKey("loginfrom"))
					&& (TextUtils.equals(extras.getString("loginfrom"), "2"))
					&& (MBApplication.getInstance().getUnreadCount() == 1)) {
				return true;
			}
			if (menuVo.getMenu_url().contains("http")) {
				return true;
			}

			String wxFlag = bean.getIsWxtFlag();

			confirmBuilder = new CustomDialog2.AlertDialogBuilder(context);
			if ((menuVo.getSupport_type().equals("2"))
					|| (menuVo.getSupport_type().equals("3"))) {
				return true;
			}

			AppConfig.loginRequired = true;
			if (wxFlag.equals("3") || wxFlag.equals("4")) {
				confirmBuilder
						.setTitle(R.string.show_no_icon_title)
						.setMessage(
								menuVo.getMenu_name()
										+ "功能仅支持普通借记卡，不支持电子账户，请切换至手机银行端进行操作")
						.setRightButton("确定",
								new LoginRetryListener(this, bean));
			} else {
				confirmBuilder
						.setTitle(R.string.show_no_icon_title)
						.setMessage(
								menuVo.getMenu_name()
										+ "功能仅支持普通借记卡，不支持电子账户，请至柜面开通普通账户后进行操作")
						.setRightButton("确定",
								new LoginRetryAltListener(this, bean));
			}
			currentDialog = confirmBuilder.create();
			currentDialog.show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The image name is the MD5 hex of the session email, or of the decrypted "MasterId"
	 * preference, plus ".jpg", looked up in the cache dir's HEAD folder. When no file exists,
	 * decoding yields null and the scaling call throws; the catch absorbs this and no image is
	 * set.
	 */
	private void loadHeadImage() {
		try {
			if (UserSession.getInstance().getEmail() != null) {
				headImageName = Md5Util
						.md5Hex("" + UserSession.getInstance().getEmail())
						+ ".jpg";
			}else{
				String masterId = PreferenceHelper.getString("MasterId");
				if(masterId!=null){
					headImageName = Md5Util.md5Hex(""+DesCipher.getInstance().decryptString(masterId))+".jpg";
				}
			}
			File headFile = MBApplication.instance.getCacheDir();
			File fileTemp = new File(headFile, "HEAD");
			if (!fileTemp.exists()) {
				fileTemp.mkdirs();
			}
			headBitmap = decodeSampledBitmap(fileTemp.getPath() + "/" + headImageName, 400, 500);
			if(headBitmap!= null){
				runOnUiThread(new SetBitmapRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((headBitmap != null && !headBitmap.isRecycled())) {
				headBitmap = null;
			}
		}
	}

	/**
	 * The first pass reads only the size, and the sample size is the larger ratio truncated to an
	 * int. For example, a 1600x1000 file against 400x500 gives ratios 4.0 and 2.0, so the sample
	 * size is 4. An image within bounds keeps 0, which the decoder treats as 1. The result is then
	 * stretched to exactly 400x500.
	 */
	public Bitmap decodeSampledBitmap(String pathName, int reqWidth,
			int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		WeakReference<Bitmap> bitmap = new WeakReference<Bitmap>(
				BitmapFactory.decodeFile(pathName, options));

		final int width = options.outWidth;
		final int height = options.outHeight;

		float widthScale = 0;
		float heightScale = 0;
		if ((width > reqWidth) || (height > reqHeight)) {
			widthScale = ((float) width) / ((float) reqWidth);
			heightScale = ((float) height) / ((float) reqHeight);
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = (int) Math.max(widthScale, heightScale);
		Bitmap decoded = BitmapFactory.decodeFile(pathName, options);
		bitmap = new WeakReference<Bitmap>(decoded);

		Bitmap bMapScale = Bitmap.createScaledBitmap(decoded, reqWidth,
				reqHeight, true);
		return bMapScale;
	}

	// 金融云社区认证
	private void startTransCommunity() {
		showLoading("正在加载,请您稍候...");
		TransCommunityServiceImpl instance = new TransCommunityServiceImpl();
		instance.getDigest(activity, new LoginResultCallback(this));
	}

	/**
	 * Posts WxNoticeQuery, unencrypted, to TRANSACTION_URL; a null device type is sent as "".
	 */
	private void queryWxNotice() {
		JSONObject json = new JSONObject();
		try {
			json.put("TransId", "WxNoticeQuery");
			json.put("DeviceType", ScreenUtils.getDeviceType(activity) == null ? ""
					: ScreenUtils.getDeviceType(activity));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequester.send(HttpClientProvider.getInstance((Context) this), context,
				UrlConfig.getSecureUrl("TRANSACTION_URL"), json.toString(),
				new LoginStringCallback(this, String.class));
	}

	/**
	 * Unregisters from EventBus, cancels the loading dialog and recycles cachedBitmap. It then
	 * clears the CEditText and, after super.onDestroy, asks HttpRequester to cancel requests for
	 * this context before releasing the fields.
	 */
	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		if (passwordEdit instanceof CEditText) {
			((CEditText) passwordEdit).clear();
		}
		super.onDestroy();
		if (context != null) {
			HttpRequester.cancel(context);
		}
		ScreenUtils.releaseView(closeView);
		ScreenUtils.release((Object) context);
		ScreenUtils.release(loginLayout);
		ScreenUtils.release(preLoginLayout);
		ScreenUtils.releaseView(preLoginAccountEdit);
		ScreenUtils.releaseView(preLoginButton);
		ScreenUtils.releaseView(loginAccountEdit);
		ScreenUtils.releaseView(passwordEdit);
		ScreenUtils.release(shakeAnimation);
		ScreenUtils.release(dialogBuilder);
		ScreenUtils.release(dialog5);
		ScreenUtils.release(warningBuilder);
		ScreenUtils.release(warningDialog);
		ScreenUtils.releaseView(saveUserCheckBox);
		ScreenUtils.release(idTypeSpinner);
		ScreenUtils.releaseView(validatorEdit);
		ScreenUtils.releaseView(idCardEdit);
		ScreenUtils.releaseView(validatorImage);
		ScreenUtils.releaseView(loginButton);
		ScreenUtils.release(mobileNoLayout);
		ScreenUtils.release(passLayout);
		ScreenUtils.release(validatorLayout);
		ScreenUtils.release(idTypeLayout);
		ScreenUtils.release(idCardLayout);
		ScreenUtils.release(spareLayout);
		ScreenUtils.releaseView(accountEdit);
		ScreenUtils.release(extras);
		ScreenUtils.releaseView(perBankRadio);
		ScreenUtils.releaseView(netBankRadio);
		ScreenUtils.releaseView(registerAccountText);
		ScreenUtils.releaseView(registerPerText);
		ScreenUtils.release(loginTypeGroup);
		ScreenUtils.release(idTypeAdapter);
		ScreenUtils.release(businessTypeLayout);
		ScreenUtils.release(spannableText);
		ScreenUtils.release(registerSpan);
		ScreenUtils.release(boldSpan);
		ScreenUtils.release(deviceBindView);
		ScreenUtils.release(alertDialog);
		ScreenUtils.release(currentDialog);
		ScreenUtils.release(confirmBuilder);
		ScreenUtils.release(eventBus);
	}

	/**
	 * Same four key/signature pairs as verifySignCodes. The liveness frames travel inside
	 * LoginVerifyCallback so the face login can continue after verification.
	 */
	void verifySignCodesForFace(CodeVo model, byte[] picture) {
		String KEY1 = RandomStrings.randomString(16);
		String KEY2 = RandomStrings.randomString(16);
		String KEY3 = RandomStrings.randomString(16);
		String KEY4 = RandomStrings.randomString(16);
		String signInfo1 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR1(), KEY1);
		String signInfo2 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR2(), KEY2);
		String signInfo3 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR3(), KEY3);
		String signInfo4 = CryptoUtil.getApkSignInfo(
				MBApplication.getInstance(), model.getSTR4(), KEY4);
		JSONObject jData = new JSONObject();
		try {
			jData.put("SIGN_INFO1", signInfo1);
			jData.put("RND_KEY1", KEY1);
			jData.put("SIGN_INFO2", signInfo2);
			jData.put("RND_KEY2", KEY2);
			jData.put("SIGN_INFO3", signInfo3);
			jData.put("RND_KEY3", KEY3);
			jData.put("SIGN_INFO4", signInfo4);
			jData.put("RND_KEY4", KEY4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequester.send(HttpClientProvider.getInstance(activity), activity, UrlConfig
				.getSecureUrl("sign_verification").replace("@type", "1")
				.replace("@app_type", "2")
				.replace("@appVersion", AppConfig.appVersion), jData
				.toString(), new LoginVerifyCallback(this, VerifiReultVo.class,
				picture));
	}

	/**
	 * Type-0 challenge request for face login; the frames ride along in LoginCodeCallback.
	 */
	void requestSignVerificationForFace(byte[] bytes) {
		showLoading("正在加载,请您稍候...");
		JSONObject jData = new JSONObject();
		HttpRequester.send(HttpClientProvider.getInstance(activity), activity, UrlConfig
				.getSecureUrl("sign_verification").replace("@type", "0")
				.replace("@app_type", "2")
				.replace("@appVersion", AppConfig.appVersion), jData
				.toString(), new LoginCodeCallback(this, CodeVo.class, bytes));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * EventBus delivers this after ID-card handling. Clearing the flag lets navigateAfterLogin
	 * proceed as after a normal login.
	 */
	public void onEvent(IdCardBackEven event) {
		needsCertification = false;
		navigateAfterLogin("cn.com.raldato.mobilebank.per.action.bbar");
	}

	/**
	 * Posted from initViews and from taps on the captcha image. It starts CaptchaImageLoadThread,
	 * which reaches the activity through the field below.
	 */
	class RefreshRunnable implements Runnable {
		final LoginActivity loginActivity = LoginActivity.this;

		@Override
		public void run() {
			new CaptchaImageLoadThread(this).start();
		}
	}

}
