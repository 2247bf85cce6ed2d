/*
 * A portrait scanning screen that turns a QR code into a transfer. Codes come from the camera
 * through the ZBar scanner and PreviewListener, or from a picked image decoded with ZXing in
 * onActivityResult. processQrContent splits the text into account, amount and memo, and queries
 * the account on the network. It then either posts a login prompt or opens the transfer web page,
 * and it ends by sending a result code to resultHandler. startScanner does all camera and beep
 * setup and runs from onCreate, onRestart and onResume, while onPause releases the camera.
 */
package com.talviren.zbar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.model.AcctInfo;
import cn.com.raldato.mobilebank.per.data.model.AcctQueryResponse;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.AcctQueryParser;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;
import cn.com.raldato.mobilebank.per.utils.FileUtils;

/**
 * This class controls the entire flow and state of the app for scanning the
 * code
 * 
 */
public class PayQrCodeActivity extends YTActivity {

	private CameraPreview cameraPreview;

	Camera camera;
	ImageScanner scanner;
	Handler handler;
	/**
	 * Set to this in onCreate and used for toasts.
	 */
	Context activityContext;
	private TitleBarView titleBar;
	private ImageView qrImageView;
	private AcctQueryResponse queryResult;

	MediaPlayer mediaPlayer;
	boolean soundEnabled = true;
	/**
	 * True while the preview is being scanned; cleared on pause and by stopScanning.
	 */
	boolean scanActive = true;
	Runnable focusTask = new FocusTask(this);
	/**
	 * Built lazily by onCreateDialog and reused for every dialog id.
	 */
	public ProgressDialog progressDialog = null;
	/**
	 * Created on the first query; each successful response is appended and the newest one is read.
	 */
	private List results = null;

	static {
		System.loadLibrary("iconv");
	}

	/**
	 * 查询账户并执行相关操作; blocks on the network, so callers run it on a worker thread and its
	 * dialogs go through uiHandler
	 * 
	 * @param qrResultString
	 */
	final void processQrContent(String qrResultString) {
		// 弹出进度条
		uiHandler.post(() -> showDialog(0));
		String pay_acct_no = "", pay_amount = "", pay_memo = "";
		// Text longer than 9 chars is split on a literal pipe, escaped because split takes a
		// regex, so "A123456789|50|gift" gives account "A123456789", amount "50" and memo "gift".
		// Shorter text is taken whole as the account number and leaves amount and memo empty.
		if (qrResultString.length() > 9) {
			String[] qrResult = qrResultString.split("\\|");
			pay_acct_no = qrResult[0];
			if (qrResult.length > 1)
				pay_amount = qrResult[1];
			if (qrResult.length > 2)
				pay_memo = qrResult[2];
		} else
			pay_acct_no = qrResultString;

		Message message = new Message();
		// Result codes are 1 for a successful query, 2 when the service answers with no related
		// data, and 3 for any other failure, a null response or an exception.
		int messageEnum = 3;

		try {

			// The configured URL has its "@deviceDigest" marker removed and its "@id" placeholder
			// replaced by the account, so "q?d=@deviceDigest&a=@id" becomes "q?d=&a=A123456789".
			String oldUrl = "@deviceDigest@id";
			String newUrl = "";
			newUrl = UrlConfig.getUrl("PAY_SEARCH_ACCT_URL");
			String url = newUrl.replace(
					oldUrl.substring(0, oldUrl.indexOf("@id")), "");
			url = url.replace(oldUrl.substring(oldUrl.indexOf("@id"),
					oldUrl.length()), pay_acct_no);

			ServiceRequest currentService = new ServiceRequest(url,
					new AcctQueryParser());

			if (results == null) {
				results = new ArrayList();
			}

			// This call blocks until the service answers, which is why the method runs off the
			// main thread.
			queryResult = (AcctQueryResponse) currentService.execute();

			if (null != queryResult) {
				if (!queryResult.isSuccess()) {

					if ("无相关数据".equals(queryResult.getMessage().trim())) {
						messageEnum = 2;
					} else {
						messageEnum = 3;
					}
				} else {
					messageEnum = 1;
					results.add(queryResult);
					if (results != null && results.size() > 0) {
						// Only the first account of the newest response is used for the payee
						// fields.
						AcctInfo accinfo = ((AcctInfo) ((AcctQueryResponse) results
								.get(results.size() - 1)).getAcctList().get(0));
						String loginName = accinfo.getAcctNo();
						String accType = accinfo.getAcctType();
						String accName = accinfo.getAcctName();
						String bankcode = accinfo.getDeptId();
						String bankname = accinfo.getDeptName();
						String mobileNo = accinfo.getMobileNo();

						// 跳转到页面
						uiHandler.post(() -> showDialog(0));
						// When the user is not logged in, a LoginPromptTask carrying the payee,
						// amount and memo is posted to the main thread; when logged in, the
						// transfer page URL is built here.
						final StringBuffer urlString = new StringBuffer();
						// 判断是否登录
						if (!cn.com.raldato.mobilebank.per.session.SessionManager
								.getInstance().isLoggedIn()) {
							// 未登录
							uiHandler.post(new LoginPromptTask(this, loginName, accName,
									bankname, bankcode, accType, pay_amount,
									pay_memo, mobileNo));

						} else {
							// 已登录
							urlString
									.append(cn.com.raldato.mobilebank.per.config.AppConfig.SERVER_URL);
							// Account types "05" and "06" go to the 0401 page with an acct_type
							// parameter, and all other types go to the 02 page with PayeeType;
							// every value is URL-encoded.
							if (accType.equals("05") || accType.equals("06")) {
								urlString
										.append("app/12/0401_L_D.jsp?fromadd=0&quickpay=1&PayeeAcctNo="
												+ encodeParam(loginName)
												+ "&PayeeName="
												+ encodeParam(accName)
												+ "&DeptName="
												+ encodeParam(bankname)
												+ "&DeptId="
												+ encodeParam(bankcode)
												+ "&acct_type="
												+ encodeParam(accType)
												+ "&Amount="
												+ encodeParam(pay_amount)
												+ "&mobile_no="
												+ encodeParam(mobileNo)
												+ "&PostScript=" + encodeParam(pay_memo));
							}
							else {
								urlString
										.append("app/12/02_L_D.jsp?fromadd=0&quickpay=1&PayeeAcctNo="
												+ encodeParam(loginName)
												+ "&PayeeName="
												+ encodeParam(accName)
												+ "&DeptName="
												+ encodeParam(bankname)
												+ "&DeptId="
												+ encodeParam(bankcode)
												+ "&PayeeType="
												+ encodeParam(accType)
												+ "&Amount="
												+ encodeParam(pay_amount)
												+ "&mobile_no="
												+ encodeParam(mobileNo)
												+ "&PostScript=" + encodeParam(pay_memo));
							}

							// The page URL and title travel as the webUrl and title extras of the
							// commonwebview action.
							Intent i = new Intent(
									"cn.com.raldato.mobilebank.per.action.commonwebview");
							Bundle b = new Bundle();
							b.putString("webUrl", urlString.toString());
							b.putString("title", "转账汇款");
							i.putExtras(b);
							PayQrCodeActivity.this.startActivity(i);
						}
					}
				}
				// The service message is attached whenever a response came back, success or not; a
				// null response sends the code with no data.
				Bundle bundle = new Bundle();
				bundle.putString("message", queryResult.getMessage());
				message.setData(bundle);
			}

		} catch (Exception e) {
			e.printStackTrace();
			messageEnum = 3;
		}

		message.what = messageEnum;
		// The code is sent after the try, so exceptions inside it still report code 3.
		resultHandler.sendMessage(message);
	}

	/**
	 * Encodes a value for use as a URL query parameter.
	 */
	private static String encodeParam(String value)
			throws UnsupportedEncodingException {
		// String.valueOf turns a null into the text "null" before UTF-8 encoding, which turns
		// spaces into + and other reserved characters into %XX escapes.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * 回复请求
	 */
	private Handler resultHandler = new ResultHandler(this);

	/**
	 * Created with the activity on the main thread, so work posted to it from the worker thread
	 * runs on the main thread.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * 调用摄像头
	 */
	private static Camera openCamera() {
		Camera camera = null;
		try {
			// Any failure to open the camera yields null.
			camera = Camera.open();
		} catch (Exception e) {

		}
		return camera;
	}

	/**
	 * Stops scanning; always returns false.
	 */
	static boolean stopScanning(PayQrCodeActivity activity) {
		activity.scanActive = false;
		return false;
	}

	/**
	 * Plays the beep sound if enabled and vibrates.
	 */
	static void playBeepAndVibrate(PayQrCodeActivity activity) {
		// The beep plays only with sound enabled and a prepared player; the 200 ms vibration
		// always happens.
		if (activity.soundEnabled && activity.mediaPlayer != null) {
			activity.mediaPlayer.start();
		}
		((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
	}

	private void startScanner() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		handler = new Handler();

		camera = openCamera();
		// On failure the method returns before touching the scanner or preview, so cameraPreview
		// keeps its previous value.
		if (camera == null) {
			Toast.makeText(this, "打开相机失败，请重试！", Toast.LENGTH_SHORT).show();
			return;
		}
		scanner = new ImageScanner();
		// ZBar scans every third pixel row and column.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		cameraPreview = new CameraPreview(this, camera, previewCallback,
				autoFocusCallback);
		FrameLayout layout = (FrameLayout) findViewById(R.id.cameraPreview);
		// Clearing the frame first stops repeated calls from stacking previews.
		layout.removeAllViews();
		layout.addView(cameraPreview);

		camera.setPreviewCallback(previewCallback);
		camera.startPreview();
		scanActive = true;

		camera.autoFocus(autoFocusCallback);

		// Check the ringer status to see if the success tone should be played.

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate mode turns off the beep, and it stays off for later calls.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			soundEnabled = false;
		}

		// The player is prepared once and kept across calls; on an IO failure it is released and
		// set to null so no beep is played.
		if (soundEnabled && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				FileUtils.closeQuietly(file);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Field initializers run at construction, before onCreate calls startScanner with these
	 * callbacks.
	 */
	private Camera.PreviewCallback previewCallback = new PreviewListener(this);

	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusAdapter(this);

	/**
	 * Decodes a QR code from the picked image.
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful pick is decoded, but request 1001 finishes the activity whatever the
		// result.
		if (resultCode == RESULT_OK) {
			Uri uri = intent.getData();
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				// A sample size of 4 decodes a quarter of each side, so a 2000x1600 picture
				// becomes 500x400, a sixteenth of the pixels.
				opts.inSampleSize = 4;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
				
				System.out.println(bitmap.getHeight() + "::::"
						+ bitmap.getWidth());
				try {

					Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
					// ZXing is told to read the QR text as UTF-8.
					hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
					com.google.zxing.client.android.m source = new com.google.zxing.client.android.m(bitmap);
					BinaryBitmap binaryBitmap = new BinaryBitmap(
							new HybridBinarizer(source));
					QRCodeReader reader = new QRCodeReader();
					// decode throws NotFoundException when no QR code is found, and
					// ChecksumException or FormatException when one is found but cannot be read;
					// only the first of these shows a toast.
					Result result = reader.decode(binaryBitmap, hints);
					String resultStr = result.getText();
					if (!resultStr.equals("")) {

						// processQrContent blocks on the network, so it runs on a new thread.
						new Thread(() -> processQrContent(resultStr)).start();

					} else {
						Toast.makeText(activityContext, "二维码图片选取错误，请重新选取二维码图片！",
								Toast.LENGTH_SHORT).show();
					}

				} catch (NotFoundException e) {
					Toast.makeText(activityContext, "二维码图片选取错误，请重新选取二维码图片！",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} catch (ChecksumException e) {
					e.printStackTrace();
				} catch (FormatException e) {
					e.printStackTrace();
				}
				// The bitmap is recycled after decoding and a garbage collection is requested.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}

			} catch (Exception e) {
			}

		}
		if (requestCode == 1001)
			finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the Dalvik runtime to aim for 75% heap utilization.
		dalvik.system.VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);

		activityContext = this;
		setContentView(R.layout.zbar_layout);

		// 页面顶部标题上的内容
		LinearLayout linear = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		linear.addView(titleBar.getView());
		// 设置标题文字
		titleBar.setTitle("拍一拍");
		// 设置返回按钮
		titleBar.setLeftButton(R.drawable.titlebtn2word, "返回");
		// The back and pick-image listeners both receive the activity.
		titleBar.setLeftButtonListener(new BackClickListener(this));

		// 设置取图片按钮
		titleBar.setRightButton(R.drawable.titlebtn4word, "选取图片");
		titleBar.setRightButtonListener(new PickImageClickListener(this));
		qrImageView = (ImageView) findViewById(R.id.imageView1);
		InputStream is = activityContext.getResources().openRawResource(
				R.drawable.qr);
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// The bundled qr drawable is decoded at half width and half height before it is shown in
		// imageView1.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeStream(is, null, options);
		qrImageView.setImageBitmap(bitmap);
		startScanner();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The same progress dialog is returned for any id, and only id 0 is requested here; it is
		// indeterminate and cancelable.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载数据...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	@Override
	public void onPause() {
		super.onPause();

		if (camera != null) {
			// The teardown runs in this order: stop scanning, detach the callback, stop and
			// release the camera. camera is then cleared so onResume can tell it was released.
			scanActive = false;
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			cameraPreview.surfaceDestroyed(null);
			camera = null;
		}
		this.onStop();
		this.onDestroy();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// Android calls onResume after onRestart. If startScanner has opened the camera,
		// onResume's null check skips a second start; if opening failed, onResume tries again.
		startScanner();
	}

	/**
	 * A camera released at pause is opened again, also when the screen was only paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Requires cameraPreview to be set, so nothing restarts until a first startScanner has
		// built a preview.
		if (camera == null && cameraPreview != null) {
			startScanner();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * 多媒体播放完成事件
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(
			this);

}
