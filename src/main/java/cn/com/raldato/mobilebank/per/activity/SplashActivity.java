/*
 * Runs the startup screen. It shows a flash animation and a splash image, writes the server base
 * URLs into AppConfig, and asks for the phone-state and storage permissions. Once both are held,
 * it starts two services and posts one message to a StartupHandler on a background HandlerThread.
 * That handler sets proxy settings from the active network, starts the advert and banner loaders,
 * runs a blocking version check whose Notice goes into AppConfig, and then refreshes the local
 * menu table. Menu data comes from the server, or from the bundled local1.txt asset when the app
 * version changed or there is no network; the offline path ends by sending a delayed message to
 * delayHandler.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.easypermissions.AfterPermissionGranted;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.entitiy.ProductsRecommendedAdv;
import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuListVo;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.login.SplashPictureManager;
import cn.com.raldato.mobilebank.per.service.ProcessService;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.StatusHandler;
import cn.com.raldato.mobilebank.per.xml.model.Notice;

import com.sylador.spdb.footprint.app.ApplicationContext;
import com.gieseckedevrient.android.pushclient.HcePushService;
import com.google.gson.Gson;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.brinevik.safe.io.AssetFileInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

	Context context;
	private FrameLayout splashFrame;// 根view
	private ImageView splashImage;// 加载图片
	private FrameLayout frameLayout;
	private FrameLayout.LayoutParams layoutParams;
	private ImageView flashImage;
	private AnimationDrawable flashAnimation;
	private SplashPictureManager imageLoader;// 启动图加载

	/**
	 * Owns the looper that StartupHandler runs on, so its network and database work stays off the
	 * main thread; onDestroy quits it.
	 */
	private HandlerThread loadThread;
	private StartupHandler startupHandler;
	private String logTag = "SplashActivity";
	final private int flag = 0;

	/* 服务地址配置的key */
	private final String settingIpKey = "SETTING_IP"; // IP的key
	private final String settingPortKey = "SETTING_PORT"; // 端口的key
	private final String settingPathKey = "SETTING_PATH"; // 应用的路径
	private final String coSettingIpKey = "CO_SETTING_IP"; // 协同IP的key
	private final String coSettingPortKey = "CO_SETTING_PORT"; // 协同端口的key
	private final String coSettingPathKey = "CO_SETTING_PATH"; // 协同应用的路径
	private final String settingSslHttpsKey = "SETTING_SSL_HTTPS"; // 是否采用https
	/**
	 * Points at the preferred-APN provider; it is queried only on SDK levels up to JELLY_BEAN to
	 * read the APN user name.
	 */
	private Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");

	DynamicMenuDao menuDao = null;

	/**
	 * Receives the what=0 message that createMenuFromAssets sends one second after the asset menu
	 * is written.
	 */
	Handler delayHandler = new SplashHandler(this);

	@Override
	public int getLayoutId() {
		return R.layout.splash;
	}

	@Override
	public void initViews() {
		context = this;
		splashFrame = findViewById(R.id.fl_splash);
		this.flashImage = findViewById(R.id.splash_flsh);
		// The view background must be an AnimationDrawable, or this cast throws before the
		// animation can start.
		this.flashAnimation = (AnimationDrawable) this.flashImage.getBackground();
		this.flashAnimation.start();
		this.splashImage = findViewById(R.id.splash_iv);
		this.imageLoader = new SplashPictureManager();
		// Shows the bundled default image first; showLoadingText can later pass a server image URL
		// to the same loader.
		this.imageLoader.loadImageInto(this.splashImage, R.drawable.splash_default_bg);

	}

	@Override
	public void initListeners() {
		menuDao = DynamicMenuDao.getInstance();

		MainActivity.initPlugin(activity);
	}

	private void initUrls(){
		Logger2.verbose("视频认证", AppConfig.videoAuthLogStart);
		Logger2.verbose("视频认证", AppConfig.videoAuthLogEnd);
		String portSeparator;
		// The separator is ":" only when the trimmed port is non-empty. For host "h", port "8080"
		// and path "app", internalUrl is httpPrefix + "h:8080/app/"; with an empty port it is
		// httpPrefix + "h/app/".
		if (StringUtils2.isEmpty(AppConfig.serverPort.trim())) {
			portSeparator = "";// 端口为空
		} else {
			portSeparator = ":";// 端口不为空
		}
		String coportSeparator;
		if (StringUtils2.isEmpty(AppConfig.coServerPort.trim())) {
			coportSeparator = "";// 协同端口为空
		} else {
			coportSeparator = ":";// 协同端口不为空
		}

		AppConfig.internalUrl = AppConfig.httpPrefix + AppConfig.serverIp + portSeparator + AppConfig.serverPort + "/" + AppConfig.appPath + "/";
		AppConfig.externalUrl = AppConfig.httpsPrefix + AppConfig.coServerIp + coportSeparator + AppConfig.coServerPort + "/" + AppConfig.coAppPath + "/";
		// webUrl and rootUrl always use a literal http scheme, while internalUrl and externalUrl
		// take their scheme prefixes from AppConfig.
		AppConfig.webUrl = "http://"  + AppConfig.serverIp + portSeparator + AppConfig.serverPort + "/" + AppConfig.pitPath + "/";
		AppConfig.rootUrl = "http://"  + AppConfig.serverIp + portSeparator + AppConfig.serverPort + "/";
		AppConfig.setUrls(AppConfig.internalUrl, AppConfig.externalUrl, AppConfig.webUrl, AppConfig.rootUrl);
		// Stored preference values override the built-in footprint URLs when present.
		String fpFirstPatr = PreferenceHelper.getStringOrDefault("FOOT_URL_ONE", "https://mobile.bank.example/etrksw/");
		String fpLastPatr = PreferenceHelper.getStringOrDefault("FOOT_URL_TWO", "https://mobile.bank.example/etrack/");
		ApplicationContext.initUrl(fpFirstPatr, fpLastPatr);
	}

	@Override
	public void initData() {
		// URLs are built before the permission request, because the permission path can start the
		// startup handler at once and its requests read these URLs.
		this.initUrls();
		requestStartupPermissions();
	}

	final void loadRedDotMessage() {
		HttpRequester.sendRequest(HttpClientProvider.getHttpClient(this), this.context, UrlConfig.getAppUrl("MSG_REDDOT"), "",
				new SplashConfigCallback(this, String.class));
	}

	public void loadRecommendedProducts() {
		// Each call starts a new unsynchronised thread, so the loaders run at the same time as the
		// version check that follows in StartupHandler.
		new Thread(new SplashAdvertiseLoader(this)).start();
	}

	public void loadBanners() {
		new Thread(new SplashMerchandiseLoader(this)).start();
	}

	private void parseRecommendedAdv(String json) {
		// An empty or missing cached string leaves AppConfig.recommendedAdvs as it was; otherwise
		// the list is cleared and rebuilt, one AdvBean per entry.
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			ProductsRecommendedAdv productsRecommendedAdv = gson.fromJson(json, ProductsRecommendedAdv.class);
			List<ProductsRecommendedAdv.ListBean> advs = productsRecommendedAdv.getList();
			AppConfig.recommendedAdvs.clear();
			for (ProductsRecommendedAdv.ListBean adv : advs) {
				AdvBean advBean = new AdvBean();
				advBean.setAdvUrl(adv.getMessage_url());
				advBean.setImageUrl(adv.getMessage_img());
				advBean.setTitle(adv.getMessage_title());
				advBean.setSupportType(adv.getSupport_type());
				AppConfig.recommendedAdvs.add(advBean);
			}
		}
	}

	public void updateMenu2() {
		Logger2.info("splash", "updateMenu()=");

		JSONObject jo = new JSONObject();
		// The menu URL carries the last stored menu update time, or a fixed default timestamp on
		// first use, and the current app version. The posted body is an empty JSON object.
		HttpRequester.sendRequest(HttpClientProvider.getHttpClient(this), this.context,
				UrlConfig.getUrl("SPDB_MENU_URL").replace("@updatetime", PreferenceHelper.getStringOrDefault("menu_updatetime", "20161213000000"))
						.replace("@appVersion", AppConfig.appVersion),
				jo.toString(), new SplashVersionCallback(this, MenuListVo.class));
	}

	/**
	 * 根据回调中的数据进行菜单更新
	 *
	 * @param vo
	 */
	void loadMenuData(MenuListVo vo) {
		// The update time is saved even when the list is empty, so the next request asks only for
		// changes after it.
		PreferenceHelper.putString("menu_updatetime", vo.getUpdateTime());
		if (vo.getList() != null && vo.getList().size() > 0) {
			List<MenuVo> list = vo.getList();
			if (list.size() > 0) {
				menuDao.updateMenuTable(list);// 更新菜单
			} else {
				Logger2.verbose(logTag, "---暂无菜单更新");
			}
		}
	}

	/**
	 * 用本地菜单文件更新菜单，再请求服务端菜单
	 */
	private void updateMenuFromAssets() {
		InputStream inStream = null;
		try {
			inStream = new AssetFileInputStream(context, "local1.txt");
			String data = IOUtils.toString(inStream);

			Logger2.info(logTag, "updateMenuByAppVersion–data:" + data);

			try {
				JSONObject o = new JSONObject(data);
				MenuListVo vo = new Gson().fromJson(o.toString(), new TypeToken<MenuListVo>() {
				}.getType());

				PreferenceHelper.putString("menu_updatetime", vo.getUpdateTime());
				// Recording the version here makes checkVersionAndUpdateMenu skip the asset step
				// on later launches of this same version.
				PreferenceHelper.putString("APPVERSION", AppConfig.appVersion);
				System.out.println("dao===" + menuDao.isNullTable(0));
				menuDao.updateMenuTable(vo.getList());// 更新菜单

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			updateMenu2();
		}
	}

	private void checkVersionAndUpdateMenu() {
		String recordedAppVersion = PreferenceHelper.getStringOrDefault("APPVERSION", "");

		// On a first launch the stored value is "", which never equals a set appVersion, so the
		// asset menu is loaded before the server request.
		if (recordedAppVersion.equals(AppConfig.appVersion)) {
			updateMenu2();
		} else {
			updateMenuFromAssets();
		}
	}

	final void createMenuFromAssets() {
		InputStream inStream = null;
		try {
			inStream = new AssetFileInputStream(context, "local1.txt");
			String data = IOUtils.toString(inStream);
			Logger2.info(logTag, "data:" + data);
			try {
				JSONObject o = new JSONObject(data);
				MenuListVo vo = new Gson().fromJson(o.toString(), new TypeToken<MenuListVo>() {
				}.getType());
				PreferenceHelper.putString("menu_updatetime", vo.getUpdateTime());
				System.out.println("dao===" + menuDao.isNullTable(0));
				// The asset menu only creates the table when it is empty; an existing menu is
				// kept, though the update time above is still overwritten.
				if (menuDao.isNullTable(0)) {
					menuDao.createMenuTable(vo.getList());// 更新菜单

				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Sent from finally, so the delayed message is posted even when the asset cannot be
			// read or parsed.
			Message msg = new Message();
			msg.what = 0;

			delayHandler.sendMessageDelayed(msg, 1000);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HttpRequester.cancelRequests(context);
		ScreenUtils.release(context);
		ScreenUtils.release(splashFrame);
		// Detaches the animation from its view before release, so the drawable no longer calls
		// back into the destroyed view.
		this.flashAnimation.setCallback(null);
		ScreenUtils.release(flashAnimation);
		ScreenUtils.release(frameLayout);
		ScreenUtils.release(layoutParams);
		ScreenUtils.release(menuDao);
		ScreenUtils.releaseImageView(splashImage);
		ScreenUtils.releaseImageView(flashImage);
		if (startupHandler != null) {
			// Pending messages are removed before the thread quits, so a queued startup run cannot
			// start after the activity is gone.
			startupHandler.removeCallbacksAndMessages(null);
		}
		ScreenUtils.release(startupHandler);
		if (this.loadThread != null && this.loadThread.isAlive()) {
			this.loadThread.quit();
			this.loadThread = null;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the splash screen stops ProcessService, marks it as destroyed and closes every
		// activity; the event is consumed. If any step throws, it falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// 停止服务
				Intent intentService = new Intent(context, ProcessService.class);
				stopService(intentService);
				// 更新服务标志位
				ProcessService.foreground = false;
				ProcessService.destroyed = true;
				finish();
				// 关闭所有页面
				ActivityStack.getInstance().exitApp();
				ActivityStack.getInstance().finishAll();

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showLoadingText(Notice notice) {
		// 获取图片
		String imgurl = notice.getImgUrl();
		// Passes the server-supplied splash image URL to the loader set up in initViews.
		if (this.imageLoader != null) {
			this.imageLoader.handleSplashInfo(imgurl);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Handles denied permissions that were marked "never ask again", passing the rationale,
		// settings and cancel labels.
		EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, this.getString(R.string.permissions_read_phone_state_and_write_external),
				R.string.permissions_setting, R.string.cancel, perms);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result to EasyPermissions, which reports back through onPermissionsGranted
		// or onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@AfterPermissionGranted(flag)
	private void requestStartupPermissions() {
		String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// When both permissions are already held, startup goes ahead at once; otherwise the
		// request is made with request code flag.
		if (EasyPermissions.hasPermissions(this, permissions)) {
			startService(new Intent(getApplicationContext(), ProcessService.class));
			startService(new Intent(getApplicationContext(), HcePushService.class));
			this.loadThread = new HandlerThread("LoadVersionThread");
			this.loadThread.start();
			startupHandler = new StartupHandler(this.loadThread.getLooper());
			// Posts one empty message, so handleMessage runs once on loadThread.
			startupHandler.obtainMessage().sendToTarget();
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.permissions_read_phone_state_and_write_external),
					flag, permissions);
		}
	}

	class StartupHandler extends Handler {
		public StartupHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			ConnectivityManager cm = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// With no active network the version check is marked failed and the proxy is turned
			// off. AppUtils is then asked again, and the choice between the server menu path and
			// the asset fallback is made on its answer.
			if (networkInfo == null) {
				AppConfig.versionCheckOk = false;
				AppConfig.useProxy = false;
				if (AppUtils.isNetworkConnected(context)) {
					checkVersionAndUpdateMenu();
				} else {
					Toast.makeText(context, "当前网络不太顺畅", Toast.LENGTH_LONG).show();
					createMenuFromAssets();
				}
			} else if (networkInfo.isAvailable()) {
				// Proxy detection applies only to the mobile network type with non-null extra
				// info, matched without regard to case.
				if ((networkInfo.getTypeName() != null) && networkInfo.getTypeName().toLowerCase().equals("mobile") && (networkInfo.getExtraInfo() != null)) {
					if (networkInfo.getExtraInfo().toLowerCase().equals("cmwap")) {
						AppConfig.useProxy = true;
						AppConfig.proxyHost = "10.0.0.172";
					} else if (networkInfo.getExtraInfo().toLowerCase().equals("uniwap")) {
						AppConfig.useProxy = true;
						AppConfig.proxyHost = "10.0.0.172";
					}
					// On older SDK levels the preferred APN user name can override the proxy host
					// set above. Query failures are logged and ignored, and the cursor is closed
					// in finally.
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
						try {
							Cursor c = context.getContentResolver().query(apnUri, null, null, null, null);
							try {
								if (c != null && c.moveToFirst()) {
									String user = c.getString(c.getColumnIndex("user"));
									if (!TextUtils.isEmpty(user) && user.startsWith("ctwap")) {
										AppConfig.useProxy = true;
										AppConfig.proxyHost = "10.0.0.200";
									}
								}
							} finally {
								if (c != null) {
									c.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				loadRecommendedProducts();
				loadBanners();
				// Parses whatever recommended-products data is cached now; the loader started two
				// lines above runs at the same time and is not waited for.
				parseRecommendedAdv(PreferenceHelper.getStringOrDefault("PRODUCTS_RECOMMENDED_DATA", ""));
				Notice notice = null;
				try {
					String req_url = "";
					// Each placeholder in the version-check URL is filled in turn, and is replaced
					// with an empty string when its value is null.
					if (AppConfig.cmccFlag)
						req_url = UrlConfig.getUrl("VersionCheck").replace("@MobileType", "8");
					else
						req_url = UrlConfig.getUrl("VersionCheck").replace("@MobileType", "2");
					String version = "";
					if (AppConfig.appVersion != null) {
						version = AppConfig.appVersion;
					}
					req_url = req_url.replace("@Version", version);
					if (ScreenUtils.getMacAddress(context) == null)
						req_url = req_url.replace("@MAC", "");
					else
						req_url = req_url.replace("@MAC", ScreenUtils.getMacAddress(context));
					// The device identifier is sent only as its SHA-1 hex digest.
					if (Sha1Util.sha1Hex(ScreenUtils.getDeviceId(context)) == null)
						req_url = req_url.replace("@Devicedigest", "");
					else
						req_url = req_url.replace("@Devicedigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceId(context)));
					if (ScreenUtils.getOsVersion(context) == null)
						req_url = req_url.replace("@OS", "");
					else
						req_url = req_url.replace("@OS", "android" + ScreenUtils.getOsVersion(context));
					if (ScreenUtils.getDeviceName(context) == null)
						req_url = req_url.replace("@DeviceName", "");
					else
						req_url = req_url.replace("@DeviceName", ScreenUtils.getDeviceName(context));
					req_url = req_url.replace("@APP_VERSION", version);
					if (AppConfig.cmccFlag) {
						req_url = req_url.replace("@CMCC_Flag", "cmcc");
					} else {
						req_url = req_url.replace("@CMCC_Flag", "");
					}
					if (ScreenUtils.getImei(context) == null)
						req_url = req_url.replace("@imei", "");
					else
						req_url = req_url.replace("@imei", ScreenUtils.getImei(context));
					// HttpXmlLoader.execute blocks this background thread until the response has
					// been parsed into a Notice.
					notice = (Notice) new HttpXmlLoader(req_url, new StatusHandler()).execute();
					if (notice != null) {
						showLoadingText(notice);
					}
					AppConfig.notice = notice;
					// versionCheckOk becomes true whenever the loader returns without throwing,
					// even if the Notice is null; any exception leaves it false.
					AppConfig.versionCheckOk = true;
				} catch (Exception e) {
					e.printStackTrace();
					AppConfig.versionCheckOk = false;
				}
				if (AppUtils.isNetworkConnected(context)) {
					checkVersionAndUpdateMenu();
				} else {
					Toast.makeText(context, "当前网络不太顺畅", Toast.LENGTH_LONG).show();
					createMenuFromAssets();
				}
			} else {
				// When a network exists but is not available, the proxy and version flags are left
				// unchanged and only the menu step runs.
				if (AppUtils.isNetworkConnected(context)) {
					checkVersionAndUpdateMenu();
				} else {
					Toast.makeText(context, "当前网络不太顺畅", Toast.LENGTH_LONG).show();
					createMenuFromAssets();
				}
			}
		}
	}
}
