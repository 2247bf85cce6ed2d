/*
 * Hosts a camera code scanner: the camera opens only once the preview surface exists and the
 * camera permission is held, and a CaptureActivityHandler then drives decoding and reports back
 * through handleDecode. A decoded string triggers a beep and vibration, then a loading dialog and
 * a request to a verification URL. handleQrContent either decrypts the text and opens MainActivity
 * with a URL, or starts a background query. showTransferPage derives payee type and system flags
 * from a bank type, then opens a login prompt or a transfer web page. The decode handler and
 * camera driver are torn down in onPause and rebuilt on resume.
 */
package com.talviren.zbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.utils.FileUtils;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.PayAcctHandler;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.CaptureCallback;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;
import java.util.Vector;

/**
 * 自定义扫描界面
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener,
		EasyPermissions.PermissionCallbacks, CaptureCallback {

	/**
	 * Created only when the camera driver opens successfully and set back to null in onPause, so
	 * getHandler returns null between a pause and the next successful open.
	 */
	private CaptureActivityHandler handler;

	private ViewfinderView viewfinderView;

	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface;

	/**
	 * Reset to null on every resume and passed, together with characterSet, to the
	 * CaptureActivityHandler constructor.
	 */
	private Vector<BarcodeFormat> decodeFormats;

	private String characterSet;

	private InactivityTimer inactivityTimer;

	private MediaPlayer mediaPlayer;

	/**
	 * Recomputed on each resume from the ringer mode and also gates creation of the MediaPlayer.
	 */
	private boolean playBeep;

	private boolean vibrate;

	private View rootView;

	Activity activity;

	CategoryList categoryList;

	private TextView redPhotoView;

	private TextView listenView;

	LoadingDialog loadingDialog;

	/**
	 * bankId and bankName are overwritten by showTransferPage before use.
	 */
	String bankId = "";

	String bankName = "";

	String payType;

	String sysFlag;

	List<Object> items = null;

	private TitleBarView titleBar;

	private SurfaceHolder surfaceHolder;

	/**
	 * Used by showTransferPage to post CaptureResumeTask; delayHandler runs the restart and
	 * login-prompt tasks.
	 */
	public Handler mainHandler = new CaptureHandler(this);

	private Handler delayHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = this.getActivity();

		rootView = inflater.inflate(R.layout.camera_fragment, null);

		// Must run before any CameraManager.get() call in onPause or openCameraWithPermission.
		CameraManager.init(this.getActivity());

		viewfinderView = (ViewfinderView) rootView.findViewById(R.id.viewfinder_view);

		redPhotoView = (TextView) rootView.findViewById(R.id.spdb_redphoto);
		listenView = (TextView) rootView.findViewById(R.id.spdb_listen);

		// A freshly inflated SurfaceView has no surface yet, so the flag starts false for every
		// new view.
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this.getActivity());

		LinearLayout titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(new WeakReference<Activity>(this.getActivity()));
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle("扫一扫·拍一拍");
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new CaptureCloseListener(this));

		redPhotoView.setOnClickListener(this);
		listenView.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.preview_view);

		surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			startCamera();
		} else {

			surfaceHolder.addCallback(this);
			// Push-buffer surfaces were required for camera preview on old platform versions and
			// are ignored on newer ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) this.getActivity().getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate ringer modes both suppress the beep; vibration is still enabled
		// below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		// Builds the player at most once; later resumes keep the existing one.
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The decode handler is stopped before the camera driver closes, and nulling it lets
		// openCameraWithPermission build a new one on resume.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Feedback is given before the text is checked, so an empty result still beeps and
		// vibrates before the toast.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = rawResult.getText();
		if (resultString.equals("")) {
			Toast.makeText(this.getActivity(), "Scan failed!", Toast.LENGTH_SHORT).show();
		} else if (resultString != null) {
			handleDecodedText(resultString);

		} else {
			scheduleRestart(10000);
		}
	}

	/**
	 * 显示加载框并校验扫描结果
	 *
	 * @param str 扫描结果
	 */
	private void handleDecodedText(String str) {
		// The dialog is shown first so it stays visible while the verification request runs.
		showLoading();

		verifyUrl(str);

	}

	/**
	 * 从cmnet那边校验二维码
	 *
	 * @param result
	 */
	public void verifyUrl(String result) {
		System.out.println("APPURL.getCMNETTransPath===" + UrlConfig.getAppUrl("CMNET_URL_VERIFICATION"));
		// The raw scanned text is both the request payload and the value handed to
		// CaptureUrlCallback.
		HttpRequester.request(HttpClientProvider.getClient((Context) getActivity()), this.getActivity(),
				UrlConfig.getAppUrl("CMNET_URL_VERIFICATION"), result,
				new CaptureUrlCallback(this, String.class, result));
	}

	/**
	 * 扫码成功callback回来进行处理
	 *
	 * @param result
	 */
	final void handleQrContent(String result) {
		try {
			// Text containing '|' goes to the background query undecrypted; otherwise it is
			// decrypted and split on '|'.
			if (result.contains("|")) {
				fetchInBackground(result);
			} else {
				String address = AesCipher.decrypt(result);
				if (null == address) {
					// A null decryption result schedules a restart instead of continuing.
					scheduleRestart(10000);
					return;
				}
				String[] strR = address.split("\\|");
				// When the first decrypted field is not "url", the original encrypted text, not
				// the decrypted one, is passed to the background query.
				if (strR.length > 0 && null != strR[0] && strR[0].equals("url")) {
					if (strR.length > 0) {
						String strFlag = strR[0];
						String url = strR[1];
						if (strFlag.equals("url")) {
							// 二维码里面添加手机的机型和机型版本号
							if (url.contains("@osType") && url.contains("@appVersion")) {
								// Example: decrypted "url|/p?os=@osType&v=@appVersion" gives
								// SERVER_URL + "/p?os=android&v=" + APP_VERSION; without both
								// placeholders the URL is used as is, with no server prefix.
								url = AppConfig.SERVER_URL + url.replace("@osType", "android").replace("@appVersion", AppConfig.APP_VERSION);
							}
							MBApplication.getInstance().setUnreadCount(4);
							// 跳转到个人版界面
							Intent intent = new Intent(activity, MainActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("sweep", "true");
							bundle.putString("url", url);
							bundle.putString("title", "手机银行");
							intent.putExtras(bundle);
							// MainActivity receives the sweep flag, URL and title, and the hosting
							// activity is finished.
							startActivity(intent);
							activity.finish();
						} else {
							scheduleRestart(10000);
						}
					} else {
						scheduleRestart(10000);
					}
				} else {
					fetchInBackground(result);
				}
			}
		} catch (Exception e) {
			// Any exception thrown here, including from decryption or splitting, schedules a
			// restart.
			scheduleRestart(10000);
		}
	}

	/**
	 * 后台处理二维码内容
	 *
	 * @param tempmessage 二维码原文
	 */
	private void fetchInBackground(String tempmessage) {
		// A new plain thread is started for each call, so CaptureQueryTask runs off the main
		// thread.
		Thread thread = new Thread(new CaptureQueryTask(this, tempmessage));
		thread.start();
	}

	/**
	 * 组装收款方账号查询信息
	 *
	 * @return 组装后的url
	 */
	final String buildSearchUrl() {
		String url = UrlConfig.getUrl("PAY_SEARCH_ACCT_URL");
		// Example: "...?d=@deviceDigest" becomes "...?d=", with the placeholder removed.
		url = url.replace("@deviceDigest", "");
		return url;
	}

	/**
	 * A new PayAcctHandler is returned on every call, so no parser state is shared between
	 * queries.
	 */
	public BaseHandler createDecoder() {
		return new PayAcctHandler();
	}

	/**
	 * 入账方账号查询完成 显示转账信息
	 *
	 * @param ptcAccountNo 收款卡号，或者手机号
	 * @param bankType     银行类型
	 * @param ptcName      收款方， 卡号转账的时候使用
	 * @param bankNo       银行编号
	 * @param bankName     银行名称
	 * @param money        转账金额
	 * @param message      留言信息
	 * @param mobileNo     收款方手机号
	 */
	final void showTransferPage(String ptcAccountNo, String bankType, String ptcName, String bankNo, String bankName,
								String money, String message, String mobileNo) {
		this.bankId = bankNo;
		this.bankName = bankName;

		// TextUtils.equals compares null-safely: "05"/"01" give "1", "04"/"06" give "U", "02"
		// gives "2", "03" gives "0", and any other value gives "5".
		if (TextUtils.equals(bankType, "05") || TextUtils.equals(bankType, "01")) {
			payType = "1";
		} else if (TextUtils.equals(bankType, "04") || TextUtils.equals(bankType, "06")) {
			payType = "U";
		} else if (TextUtils.equals(bankType, "02")) {
			payType = "2";
		} else if (TextUtils.equals(bankType, "03")) {
			payType = "0";
		} else {
			payType = "5";
		}
		sysFlag = "11";
		// Only "05" and "06" keep the caller's bankNo and get sysFlag "13"; every other type gets
		// sysFlag "11" and fixed bankId and bankName values. Example: bankType "02" yields payType
		// "2", sysFlag "11" and the fixed bankId.
		if (bankType.equals("05") || bankType.equals("06")) {
			sysFlag = "13";
			if ("403100000004".equals(bankNo)) {
				this.bankName = "邮储银行";
			}
		} else {
			bankId = "310290000013";
			this.bankName = "示例金融";
		}

		// Posted before the login branch, so it runs whether or not a user is logged in.
		mainHandler.post(new CaptureResumeTask(this));

		// 未登录时交给登录流程处理，已登录则直接打开转账页面
		if (!UserSession.getInstance().isLoggedIn()) {
			delayHandler.post(new CaptureLoginPromptTask(this, ptcAccountNo, ptcName, money, message, mobileNo, bankNo));
		} else {
			StringBuffer str = new StringBuffer();
			str.append(AppConfig.SERVER_URL);

			// BankPaymentLevel takes the first three characters of bankId, so the full page needs
			// at least three. Only types "05" and "06" can reach the shorter page, with a null or
			// short bankNo, and that page carries just the account number and name.
			if (null != bankId && bankId.length() >= 3) {
				str.append("appNew/12/01_L_D.jsp?fromadd=0&quickpay=1&" + "PayeeAcctNo=" + encodeParam(ptcAccountNo) + "&PayeeName="
						+ encodeParam(ptcName) + "&DeptName=" + encodeParam(this.bankName) + "&DeptId=" + encodeParam(bankId)
						+ "&BankId=" + encodeParam(bankId) + "&BankName="
						+ encodeParam(this.bankName) + "&PayeeSysFlag=" + sysFlag + "&PayeeType=" + payType + "&Amount="
						+ encodeParam(money)
						+ "&PayeeMobileNo=" + encodeParam(mobileNo) + "&PostScript=" + encodeParam(message) + "&BankPaymentLevel="
						+ encodeParam(bankId.substring(0, 3)) + "&fromPage=ScanningPage&OsType=android" + "&APP_VERSION="
						+ AppConfig.APP_VERSION);
			} else {
				str.append("appNew/12/0401_L_D.jsp?" + "PayeeAcctNo=" + encodeParam(ptcAccountNo) + "&PayeeName="
						+ encodeParam(ptcName));
			}

			// The hosting activity is finished, and it is then used to launch ComWebviewActivity
			// with the built URL and title.
			activity.finish();
			Intent intent = new Intent(activity, ComWebviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", str.toString());
			bundle.putString("title", "转账汇款");
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}

	public void scheduleRestart(long millis) {
		// Posts CaptureUnauthorizedTask onto the thread that owns delayHandler.
		delayHandler.post(new CaptureUnauthorizedTask(this));
	}

	/**
	 * String.valueOf turns null into "null", so a null argument is encoded as that literal.
	 * Example: "a b&c" becomes "a+b%26c"; UTF-8 is always supported on Java, so the catch branch
	 * does not run in practice.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Every camera start goes through the permission check.
	 */
	private void startCamera() {
		openCameraWithPermission();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			surfaceHolder = holder;
			startCamera();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared; the camera is closed in onPause.
		hasSurface = false;
	}

	@Override
	public ViewfinderView getViewfinder() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Play on the music stream.
			this.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				// The descriptor is closed once the player has its data source; on IOException the
				// player is released and nulled, so scans stay silent.
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(VOLUME, VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				FileUtils.closeQuietly(file);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Applied to both left and right channels of the beep.
	 */
	private static final float VOLUME = 0.10f;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vib = (Vibrator) this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 200 ms on each decode; vibrate is set true on every resume.
			vib.vibrate(200);
		}
	}

	/**
	 * Built at field initialisation with a reference to this fragment and attached in
	 * initBeepSound.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new CapturePlaybackListener(this);

	@Override
	public void onActivityResult(int requestCode, Intent data) {

	}

	@Override
	public void openUrl(String result) {
		// The result is opened by whatever app handles ACTION_VIEW for that URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(intent);
	}

	public void showLoading() {
		// 显示加载信息
		loadingDialog = new LoadingDialog(new WeakReference<Activity>(this.getActivity()));
		loadingDialog.setTipText("正在加载数据,请稍候...");
		// The dialog is built on the calling thread but shown through CaptureShowDialogTask on the
		// UI thread.
		activity.runOnUiThread(new CaptureShowDialogTask(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.spdb_redphoto:
				// 读相册
				EventBus.getDefault().post(new PickImageEvent("读相册"));
				break;
			case R.id.spdb_listen:
				Intent intent = new Intent();
				// The activity is named by a string, so a wrong class name fails only when the
				// intent is launched.
				intent.setClassName(activity, "cn.com.raldato.mobilebank.per.quickpay.QuickpassPaySelectActivity");
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// The denied list goes to EasyPermissions with the camera rationale text and the settings
		// and cancel labels.
		EasyPermissions
				.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permissions_rc_camera_perm), R.string.permissions_setting, R.string.cancel,
						perms);
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results are forwarded to EasyPermissions so it can call this fragment's
		// PermissionCallbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Request code 1 matches the code passed to requestPermissions below.
	 */
	@PermissionRequestCode(requestCode = 1)
	private void openCameraWithPermission() {
		String[] perms = { "android.permission.CAMERA" };
		if (!EasyPermissions
				.hasPermissions(activity, perms)) {
			EasyPermissions
					.requestPermissions(this, getString(R.string.permissions_rc_camera_perm),
							1, perms);
		} else {
			try {
				// If opening the driver throws, a toast is shown and no decode handler is created.
				CameraManager.get().openDriver(surfaceHolder);
			} catch (IOException | RuntimeException e) {
				Toast.makeText(this.getActivity(), "打开相机失败，请重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only one decode handler exists per open cycle; onPause clears it.
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
			}
		}
	}
}
