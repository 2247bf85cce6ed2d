/*
 * Lets the user view and edit the app's connection settings. These cover two server host, port and
 * path sets, the SSL, video-endpoint, signature and certificate switches, the footprint, tc and
 * online URLs, and the push alias and client id. initViews binds every widget field, which
 * initData and initListeners then use: initData attaches the click and touch handlers, and
 * initListeners fills the form from PreferenceHelper, falling back to the current AppConfig or
 * Constants values. The quick-setting buttons only overwrite form text. Only the update button
 * changes anything outside the form: it rebuilds the static AppConfig URLs, writes the
 * preferences, then finishes the screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.push.GetuiPushHelper;

import com.sylador.spdb.footprint.app.ApplicationContext;
import com.raldato.tradingcommunity.library.common.Constants;

public class SettingActivity extends BaseActivity implements OnClickListener, OnTouchListener{

	/**
	 * Preference keys shared by the loading in initListeners and the saving in onClick, so a key
	 * renamed in one place must be renamed in the other; the two web-root keys are written on
	 * update but not read back by this screen.
	 */
	private final String settingIpKey = "SETTING_IP";
	private final String settingPortKey = "SETTING_PORT";
	private final String settingPathKey = "SETTING_PATH";
	private final String coSettingIpKey = "CO_SETTING_IP";
	private final String coSettingPortKey = "CO_SETTING_PORT";
	private final String coSettingPathKey = "CO_SETTING_PATH";
	private final String sslHttpsKey = "SETTING_SSL_HTTPS";
	private final String webRootKey = "SETTING_WEB_ROOT";
	private final String coWebRootKey = "SETTING_COWEB_ROOT";
	/** 通道Id */
	private EditText clientIdEdit; 
	/** 推送别名 */
	private EditText aliasEdit;
	/**
	 * Title bar widgets; the left text button and right button are hidden in initViews, and only
	 * the left image button is visible.
	 */
	private TextView titleTextView;
	private Button titleLeftButton;
	private Button titleLeftTextButton;
	private Button titleRightButton;

	/**
	 * Primary server fields followed by the "co" server fields; their trimmed text becomes the
	 * AppConfig host, port and path values on update.
	 */
	private EditText ipAddressEdit;
	private EditText portEdit;
	private EditText pathEdit;
	private EditText coIpAddressEdit;
	private EditText coPortEdit;
	private EditText coPathEdit;
	private Button updateButton;
	private CheckBox sslCheckBox;
	// 快速设置按钮
	private Button ipSetting71Button;
	/**
	 * Each preset button writes a fixed host, port and path set into both server groups; nothing
	 * is applied until the update button is pressed.
	 */
	private Button ipSetting73Button;
	private Button ipSetting153Button;
	private Button ipSetting155Button;
	private Button wapButton;
	/**
	 * verifiCheckBox picks one of two fixed video and service endpoint sets; integrityCheckBox
	 * maps inversely onto AppConfig.skipSignVerify; isHttpsCheckBox checked means
	 * trustAllCertificates stays false.
	 */
	private CheckBox verifiCheckBox;
	private CheckBox integrityCheckBox;
	private CheckBox isHttpsCheckBox;
	private EditText footUrlOneEdit;
	private EditText footUrlTwoEdit;
	private EditText versionNumberEdit;
	/**
	 * The tc preset buttons fill only tcConfigEdit and tcConfigWebEdit.
	 */
	private Button tcIpSetting1Button;
	private Button tcIpSetting2Button;
	private Button tcIpSetting3Button;
	/**
	 * The tc fields are shown from, and saved into, the static Constants.BASE_URL and WEB_URL, so
	 * any code reading those fields after an update sees the new values.
	 */
	private EditText tcConfigEdit;
	private EditText tcConfigWebEdit;
	private EditText onlineConfigEdit;
	@Override
	public int getLayoutId() {
		return R.layout.setting;
	}

	@Override
	public void initViews() {
		// clientIdEdit below is filled from the stored "push_news_cid" preference in
		// initListeners, not from this call.
		GetuiPushHelper.getInstance().getClientId(this);
	    aliasEdit = (EditText) findViewById(R.id.etBName);
	    clientIdEdit = (EditText) findViewById(R.id.etClinetId);
		
		// 设定标题栏
		titleTextView = (TextView) findViewById(R.id.title_title_textview);
		titleTextView.setText("IP设置");

		titleLeftButton = (Button) findViewById(R.id.title_left_button);
		// This button is hidden, but initData still gives it a click handler that closes the
		// screen like the back button.
		titleLeftTextButton = (Button) findViewById(R.id.title_left_textview);
		titleLeftTextButton.setVisibility(View.GONE);

		titleRightButton = (Button) findViewById(R.id.title_right_button);
		titleRightButton.setVisibility(View.GONE);

		ipAddressEdit = (EditText) findViewById(R.id.ipaddress);
		portEdit = (EditText) findViewById(R.id.duankou);
		pathEdit = (EditText) findViewById(R.id.appname);
		coIpAddressEdit = (EditText) findViewById(R.id.co_ipaddress);
		coPortEdit = (EditText) findViewById(R.id.co_duankou);
		coPathEdit = (EditText) findViewById(R.id.co_appname);
		updateButton = (Button) findViewById(R.id.updatesettingbtn);
		sslCheckBox = (CheckBox) findViewById(R.id.https_check);

		// 快速设置按钮
		ipSetting71Button = (Button) findViewById(R.id.ip_setting_71);
		ipSetting73Button = (Button) findViewById(R.id.ip_setting_73);
		ipSetting153Button = (Button) findViewById(R.id.ip_setting_153);
		ipSetting155Button = (Button) findViewById(R.id.ip_setting_155);
		wapButton = (Button) findViewById(R.id.ip_setting_wap);
		verifiCheckBox = (CheckBox) findViewById(R.id.verifi_check);
		integrityCheckBox = 
		(CheckBox) findViewById(R.id.integrity_checking_check);
		isHttpsCheckBox = (CheckBox) findViewById(R.id.is_https_check);
		
		footUrlOneEdit = (EditText) findViewById(R.id.footurl_one);
		footUrlTwoEdit = (EditText) findViewById(R.id.footurl_two);
		versionNumberEdit = (EditText) findViewById(R.id.et_version_number);
		tcIpSetting1Button = (Button) findViewById(R.id.tc_ip_setting_1);
		tcIpSetting2Button = (Button) findViewById(R.id.tc_ip_setting_2);
		tcIpSetting3Button = (Button) findViewById(R.id.tc_ip_setting_3);
		tcConfigEdit = (EditText) findViewById(R.id.et_tc_config);
		tcConfigWebEdit = (EditText) findViewById(R.id.et_tc_config_web);
		onlineConfigEdit = (EditText) findViewById(R.id.et_online_config);
	}

	@Override
	public void initData() {
		updateButton.setOnClickListener(this);
		titleLeftButton.setOnClickListener(this);
		titleLeftTextButton.setOnClickListener(this);
		
		// All six address fields get the touch handler, but onTouch acts only on the ip and port
		// ids; the other four fall through with no change.
		ipAddressEdit.setOnTouchListener(this);
		portEdit.setOnTouchListener(this);
		pathEdit.setOnTouchListener(this);
		coIpAddressEdit.setOnTouchListener(this);
		coPortEdit.setOnTouchListener(this);
		coPathEdit.setOnTouchListener(this);
		// 快速设置按钮
		ipSetting71Button.setOnClickListener(this);
		ipSetting73Button.setOnClickListener(this);
		ipSetting153Button.setOnClickListener(this);
		ipSetting155Button.setOnClickListener(this);
		wapButton.setOnClickListener(this);
		
		tcIpSetting1Button.setOnClickListener(this);
		tcIpSetting2Button.setOnClickListener(this);
		tcIpSetting3Button.setOnClickListener(this);
	}

	@Override
	public void initListeners() {

		// 获取系统数据
		ipAddressEdit.setText(PreferenceHelper.getStringOrDefault(settingIpKey,
				AppConfig.serverIp));
		// Puts the cursor after the loaded text so that typing appends rather than inserts at the
		// start.
		ipAddressEdit.setSelection(ipAddressEdit.length());
		portEdit.setText(PreferenceHelper.getStringOrDefault(settingPortKey,
				AppConfig.serverPort));
		pathEdit.setText(PreferenceHelper.getStringOrDefault(settingPathKey,
				AppConfig.appPath));
		coIpAddressEdit.setText(PreferenceHelper.getStringOrDefault(
				coSettingIpKey, AppConfig.coServerIp));
		coIpAddressEdit.setSelection(coIpAddressEdit.length());
		coPortEdit.setText(PreferenceHelper.getStringOrDefault(
				coSettingPortKey, AppConfig.coServerPort));
		coPathEdit.setText(PreferenceHelper.getStringOrDefault(
				coSettingPathKey, AppConfig.coAppPath));
		// These three switches default to checked when no value has been saved yet.
		sslCheckBox.setChecked(PreferenceHelper.getBoolean(sslHttpsKey, true));
		verifiCheckBox.setChecked(PreferenceHelper.getBoolean(
				"verIP", true));
		integrityCheckBox.setChecked(PreferenceHelper.getBoolean(
				"isVerifiSign", true));
				
		footUrlOneEdit.setText(PreferenceHelper.getStringOrDefault("FOOT_URL_ONE", "https://ebank.bank.example/etrksw/"));
		footUrlTwoEdit.setText(PreferenceHelper.getStringOrDefault("FOOT_URL_TWO", "https://ebank.bank.example/etrack/"));
		// This box is set from the current AppConfig.trustAllCertificates, not from the
		// "is_Https_Pass" preference saved on update: it is checked exactly when trust-all is off.
		isHttpsCheckBox.setChecked(AppConfig.trustAllCertificates ? false : true);
		versionNumberEdit.setText(PreferenceHelper.getStringOrDefault(
				"SPDB_APP_VERSION", "8.17"));
		// The current static Constants values are shown here, not the tc_config preferences
		// written on update.
		tcConfigEdit.setText(Constants.BASE_URL);
		tcConfigWebEdit.setText(Constants.WEB_URL);
		onlineConfigEdit.setText(PreferenceHelper.getStringOrDefault("ON_LINE_ADDRESS", AppConfig.onlineAddress));
		// 个推数据设置
		aliasEdit.setText(PreferenceHelper.getStringOrDefault("PUSH_NEWS_ALIAS", ""));
		// Both push fields default to an empty string when nothing is stored; update does not save
		// them back.
		clientIdEdit.setText(PreferenceHelper.getStringOrDefault("push_news_cid", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.title_left_button:
			// overridePendingTransition right after finishing makes the screen leave with the
			// slide-down animation instead of the default one.
			hideKeyboardAndFinish();
			overridePendingTransition(R.anim.push_null, R.anim.push_buttom_out);
			break;
		// The fixed-IP presets set SSL off and signature checking on; the WAP preset below clears
		// both ports and turns SSL on.
		case R.id.ip_setting_71:
			ipAddressEdit.setText("10.129.42.153");
			portEdit.setText("9092");
			pathEdit.setText("pmclient");
			coIpAddressEdit.setText("10.129.42.154");
			coPortEdit.setText("9192");
			coPathEdit.setText("memclient");
			sslCheckBox.setChecked(false);
			integrityCheckBox.setChecked(true);

			break;
		case R.id.ip_setting_73:
			ipAddressEdit.setText("10.129.43.101");
			portEdit.setText("9092");
			pathEdit.setText("pmclient");
			coIpAddressEdit.setText("10.129.43.101");
			coPortEdit.setText("9192");
			coPathEdit.setText("memclient");
			sslCheckBox.setChecked(false);
			integrityCheckBox.setChecked(true);
			break;
		case R.id.ip_setting_153:
			ipAddressEdit.setText("10.129.32.153");
			portEdit.setText("9092");
			pathEdit.setText("pmclient");
			coIpAddressEdit.setText("10.129.32.153");
			coPortEdit.setText("9192");
			coPathEdit.setText("memclient");
			sslCheckBox.setChecked(false);
			integrityCheckBox.setChecked(true);
			break;
		case R.id.ip_setting_155:
			ipAddressEdit.setText("10.129.32.155");
			portEdit.setText("9092");
			pathEdit.setText("pmclient");
			coIpAddressEdit.setText("10.129.32.155");
			coPortEdit.setText("9192");
			coPathEdit.setText("memclient");
			sslCheckBox.setChecked(false);
			integrityCheckBox.setChecked(true);
			break;
		case R.id.ip_setting_wap:
			ipAddressEdit.setText("wap.bank.example");
			portEdit.setText("");
			pathEdit.setText("pmclient");
			coIpAddressEdit.setText("wap.bank.example");
			coPortEdit.setText("");
			coPathEdit.setText("memclient");
			sslCheckBox.setChecked(true);
			integrityCheckBox.setChecked(true);
			break;
			
		case R.id.tc_ip_setting_1:
			tcConfigEdit.setText("https://etest.bank.example/pits/");
			tcConfigWebEdit.setText("https://etest.bank.example/pits/index.html");
			break;
			
		case R.id.tc_ip_setting_2:
			tcConfigEdit.setText("https://weixin.vendor.example/pits/");
			tcConfigWebEdit.setText("https://weixin.vendor.example/pits/index.html");
			break;
			
		case R.id.tc_ip_setting_3:
			tcConfigEdit.setText("https://wap.bank.example/pits/");
			tcConfigWebEdit.setText("https://wap.bank.example/pits/index.html");
			break;

		case R.id.updatesettingbtn:
			// Changing servers ends any current login, but only if one is active: the session is
			// reset, then marked logged out.
			if (UserSession.getInstance().isLoggedIn()) {
				UserSession.getInstance().reset();
				UserSession.getInstance().setLoggedIn(false);
			}
			String ipAddressStr = ipAddressEdit.getText().toString().trim();
			String portStr = portEdit.getText().toString().trim();
			String pathStr = pathEdit.getText().toString().trim();
			String coIpAddressStr = coIpAddressEdit.getText().toString().trim();
			String coPortStr = coPortEdit.getText().toString().trim();
			String coPathStr = coPathEdit.getText().toString().trim();
			String versionNumberStr = versionNumberEdit.getText().toString().trim();
			AppConfig.serverIp = ipAddressStr.trim();
			AppConfig.serverPort = portStr.trim();
			AppConfig.appPath = pathStr.trim();
			AppConfig.coServerIp = coIpAddressStr.trim();
			AppConfig.coServerPort = coPortStr.trim();
			AppConfig.coAppPath = coPathStr.trim();
			// The single version string goes into three AppConfig fields through a chained
			// assignment, and is saved under "SPDB_APP_VERSION" further down.
			AppConfig.appVersion = AppConfig.APP_VERSION = AppConfig.versionCode = versionNumberStr;
			if (sslCheckBox.isChecked()) {
				PreferenceHelper.putBoolean(sslHttpsKey, true);
				AppConfig.httpPrefix = "https://";
				AppConfig.httpsPrefix = "https://";
				AppConfig.webRootUrl = AppConfig.httpPrefix
						+ AppConfig.serverIp + ":" + AppConfig.serverPort + "/"
						+ AppConfig.appPath + "/";

				AppConfig.coWebRootUrl = AppConfig.httpsPrefix
						+ AppConfig.coServerIp + ":" + AppConfig.coServerPort
						+ "/" + AppConfig.coAppPath + "/";

				AppConfig.pitUrl = "http://" + AppConfig.serverIp
						+ ":" + AppConfig.serverPort  + "/"
						+ AppConfig.pitPath + "/" ;
				AppConfig.rootUrl = "http://" + AppConfig.serverIp
				+ ":" + AppConfig.serverPort  + "/";
			} else {
				PreferenceHelper.putBoolean(sslHttpsKey, false);
				AppConfig.httpPrefix = "http://";
				AppConfig.httpsPrefix = "http://";
				AppConfig.webRootUrl = AppConfig.httpPrefix
						+ AppConfig.serverIp + ":" + AppConfig.serverPort + "/"
						+ AppConfig.appPath + "/";
				AppConfig.coWebRootUrl = AppConfig.httpPrefix
						+ AppConfig.coServerIp + ":" + AppConfig.coServerPort
						+ "/" + AppConfig.coAppPath + "/";
				AppConfig.pitUrl = "http://" + AppConfig.serverIp
						+ ":" + AppConfig.serverPort  +  "/"
						+ AppConfig.pitPath + "/" ;
					AppConfig.rootUrl = "http://" + AppConfig.serverIp
						+ ":" + AppConfig.serverPort  + "/";
			}
			// setUrls must come after the branch above so that it receives the four URLs just
			// rebuilt, not the earlier ones.
			AppConfig.setUrls(AppConfig.webRootUrl, AppConfig.coWebRootUrl, AppConfig.pitUrl, AppConfig.rootUrl);
			// Checked selects the public video and service endpoints and unchecked the internal
			// ones; either way the choice is saved as "verIP" so the box reloads the same way.
			if (verifiCheckBox.isChecked()) {
				PreferenceHelper.putBoolean("verIP", true);
				AppConfig.LIVE_PLAY_URL = "rtmp://vservice.bank.example/myvideo/@chatId_v_0.mp4";
				AppConfig.publishUrl = "rtmp://vservice.bank.example/myvideo/@chatId_c_0_r.mp4";
				com.garnevex.face.vservice.VServiceClient.serviceUrl = "http://eservice.bank.example/eservice/phone.do";
			} else {//内网视频地址
				PreferenceHelper.putBoolean("verIP",  false);
				com.garnevex.face.vservice.VServiceClient.serviceUrl = "http://10.112.1.67/eservice/phone.do";
				AppConfig.LIVE_PLAY_URL = "rtmp://10.129.11.44/myvideo/@chatId_v_0.mp4";
				AppConfig.publishUrl = "rtmp://10.129.11.44/myvideo/@chatId_c_0_r.mp4";
			}
			
			// Inverse mapping: checked saves "isVerifiSign" as true and clears skipSignVerify,
			// while unchecked does the opposite.
			if (integrityCheckBox.isChecked()) {
				PreferenceHelper.putBoolean("isVerifiSign", true);
				AppConfig.skipSignVerify = false;
			} else {
				PreferenceHelper.putBoolean("isVerifiSign", false);
				AppConfig.skipSignVerify = true;
			}
			
			// 保存系统数据
			PreferenceHelper.putString(settingIpKey, AppConfig.serverIp);
			PreferenceHelper.putString(settingPortKey, AppConfig.serverPort);
			PreferenceHelper.putString(settingPathKey, AppConfig.appPath);
			// The derived web-root URLs are saved alongside the host, port and path they were
			// built from.
			PreferenceHelper.putString(webRootKey, AppConfig.webRootUrl);
			
			PreferenceHelper.putString(coSettingIpKey, AppConfig.coServerIp);
			PreferenceHelper.putString(coSettingPortKey, AppConfig.coServerPort);
			PreferenceHelper.putString(coSettingPathKey, AppConfig.coAppPath);
			PreferenceHelper.putString(coWebRootKey, AppConfig.coWebRootUrl);
			
			PreferenceHelper.putString("FOOT_URL_ONE", footUrlOneEdit.getText().toString().trim());
			PreferenceHelper.putString("FOOT_URL_TWO", footUrlTwoEdit.getText().toString().trim());
			// The same trimmed footprint URLs that are saved are also handed to
			// ApplicationContext.initUrl, so they take effect without a restart.
			ApplicationContext.initUrl(footUrlOneEdit.getText().toString().trim(), footUrlTwoEdit.getText().toString().trim());
			PreferenceHelper.putString("SPDB_APP_VERSION", versionNumberStr);
			
			// Checked saves "is_Https_Pass" as false and sets both trustAllCertificates and
			// ignoreSslError to false; unchecked sets all three to true.
			if(isHttpsCheckBox.isChecked()){
				PreferenceHelper.putBoolean("is_Https_Pass", false);
				AppConfig.trustAllCertificates = AppConfig.ignoreSslError = false;
			}else{
				AppConfig.trustAllCertificates = AppConfig.ignoreSslError = true;
				PreferenceHelper.putBoolean("is_Https_Pass", true);
			}
			
			// The tc URLs replace the static Constants values at once and are also saved under
			// "tc_config" and "tc_config_web".
			String tcConfigStr = tcConfigEdit.getText().toString().trim();
			String tcConfigWebStr = tcConfigWebEdit.getText().toString().trim();
			Constants.WEB_URL = tcConfigWebStr;
			Constants.BASE_URL = tcConfigStr;
			PreferenceHelper.putString("tc_config", tcConfigStr);
			PreferenceHelper.putString("tc_config_web", tcConfigWebStr);
			AppConfig.onlineAddress = onlineConfigEdit.getText().toString()
					.trim();
			PreferenceHelper.putString("ON_LINE_ADDRESS", AppConfig.onlineAddress);
			// After everything is applied and saved, the screen confirms and closes with the same
			// animation as the back button.
			showShortToast("更新完成");
			hideKeyboardAndFinish();
			overridePendingTransition(R.anim.push_null, R.anim.push_buttom_out);
			break;
		case R.id.title_left_textview:
			hideKeyboardAndFinish();
			overridePendingTransition(R.anim.push_null, R.anim.push_buttom_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.ipaddress:
			ipAddressEdit.setSelection(ipAddressEdit.getText().length());
			break;
		case R.id.duankou:
			portEdit.setSelection(portEdit.getText().length());
			break;
		}
		return false;
	}
}
