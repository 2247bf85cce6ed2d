/*
 * Shows the receive-payment screen: it fetches the user's collection accounts from the server,
 * turns each account id into a QR code bitmap and shows them in a gallery. From that screen a QR
 * image carrying an amount can be shared to WeChat, saved to external storage, or data can be sent
 * as sound through XQuquerService. onCreate runs loadPayList on the calling thread and wires the
 * gallery and setting buttons only when a successful response arrived. buildShareBitmap reads
 * payList, selectedIndex and appContext from the activity it is given, so it depends on
 * loadPayList having filled them. The sound service is started in onStart and onResume and stopped
 * in onStop.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.AcctQueryParser;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.AccountInfo;
import cn.com.raldato.mobilebank.per.data.model.AcctInfo;
import cn.com.raldato.mobilebank.per.data.model.AcctQueryResponse;
import cn.com.raldato.mobilebank.per.util.DeviceInfoUtil;
import cn.com.raldato.mobilebank.per.util.DistanceFormatter;
import cn.com.raldato.mobilebank.per.util.GalleryAdapter;
import cn.com.raldato.mobilebank.per.util.GalleryFlow;
import cn.com.raldato.mobilebank.per.util.crypto.DeviceDigest2;
import cn.com.raldato.mobilebank.per.views.ConfirmDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.xququ.OfflineSDK.XQuquerService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class QuickpassPayFeeActivity extends YTActivity implements
		View.OnClickListener, XQuquerService.XQuquerListener {

	private static Map dataMap = new HashMap();

	private String logTag = "QuickpassPayFeeActivity";
	private GalleryFlow gallery;
	private TranslateAnimation slideAnimation;

	/***** used Classes *****/
	private TitleBarView titleBar;
	private ImageView sendVoiceImage, gmoneyImage;
	public LoadingDialog loadingDialog = null;
	private LinearLayout settingLayout;
	private ImageView settingImage2, settingImage3, settingImage1;

	/***** values ****/
	boolean isReversed = false;
	private boolean hasData = false;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private GalleryAdapter galleryAdapter;
	Context appContext;
	/**
	 * Grows by one response per successful loadPayList; readers always use the last entry, whose
	 * accounts line up index for index with accountNumbers and qrBitmaps.
	 */
	List payList = null;
	Bitmap qrBitmap;
	LinearLayout quickPayLayout, quickPayTipLayout;
	AlertDialog confirmDialog;
	/**
	 * Index into the last response's account list; buildShareBitmap uses it without a bounds
	 * check.
	 */
	int selectedIndex;

	private AcctQueryResponse payListResult;
	List accountNumbers;
	Bitmap tempBitmap1, tempBitmap2;
	Bitmap[] qrBitmaps;
	AccountInfo accountInfo;
	/**
	 * Receives loadPayList's result code in Message.what: 1 for success, 2 when the server reports
	 * no related data, 3 for any other failure.
	 */
	private Handler handler = new PayListHandler(this);

	/***** initialize configuration object *****/
	private IWXAPI wxApi;
	private static final String appId = "YOUR_WECHAT_APP_ID"; // 微信appid
	XQuquerService ququerService;

	public void onStart() {
		super.onStart();
		// ququerService is set in onCreate, which always runs before onStart.
		ququerService.start(this);
		Log.i("QuickpassPayFeeActivity", "onStart");
	}

	public void onStop() {
		super.onStop();
		ququerService.stop();
		Log.i("QuickpassPayFeeActivity", "onStop");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		setContentView(R.layout.quickpass_payfee);
		settingLayout = (LinearLayout) findViewById(R.id.payfee_setting_layout);
		// A duration of 1 with isReversed still false slides the settings panel 140dp to the left
		// almost at once, so the screen opens with the panel hidden.
		slideSettingLayout(1);
		accountNumbers = new ArrayList();
		Main.openActivities.add(this);

		// 配置title bar
		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.getView());
		titleBar.setTitle("收款");
		titleBar.setLeftButton(R.drawable.pay_setting, "");
		titleBar.setLeftListener(new SettingClickListener(this));
		titleBar.setRightButton(R.drawable.pay_add, "");
		titleBar.setRightListener(new AddClickListener(this));
		ImageView addTishiBtn = (ImageView) findViewById(R.id.tishi_add);
		addTishiBtn.setOnClickListener(new TishiAddListener(this));

		// 配置field
		quickPayLayout = (LinearLayout) findViewById(R.id.quickPay_layout);

		// 配置field
		quickPayTipLayout = (LinearLayout) findViewById(R.id.quickPay_tishi);

		// 金钱图标
		gmoneyImage = (ImageView) findViewById(R.id.pay_gmoney);
		// Both icons start fully transparent.
		gmoneyImage.setAlpha(0);

		// 声音图标
		sendVoiceImage = (ImageView) findViewById(R.id.send_vioce);
		sendVoiceImage.setAlpha(0);

		// 获取 XQuquerService 实例
		ququerService = XQuquerService.getInstance();

		// 请求服务器，取得信息
		loadPayList();

		// hasData is true for any response object, even a failed one, so isSuccess is checked
		// again before the gallery is built from qrBitmaps and payList.
		if (hasData) {
			if (payListResult.isSuccess()) {
				galleryAdapter = new GalleryAdapter(this, qrBitmaps, payList);
				gallery = (GalleryFlow) findViewById(R.id.gallery);
				gallery.setFadingEdgeLength(0);
				int spacing = DistanceFormatter.dipToPx(this, 15);
				gallery.setSpacing(spacing);
				gallery.setAdapter(galleryAdapter);
				gallery.setFlowListener(new GalleryItemListener(this));
				settingImage2 = (ImageView) findViewById(R.id.setting_image2);
				settingImage2
						.setOnClickListener(new SettingImage2Listener(this));

				settingImage3 = (ImageView) findViewById(R.id.setting_image3);
				settingImage3
						.setOnClickListener(new SettingImage3Listener(this));

				sendVoiceImage.setOnClickListener(new SendVoiceListener(this));

				settingImage1 = (ImageView) findViewById(R.id.setting_image1);
				settingImage1
						.setOnClickListener(new SettingImage1Listener(this));

				gmoneyImage.setOnClickListener(new GmoneyClickListener(this));
			}
		}
	}

	private void slideSettingLayout(int duration) {
		// isReversed picks the direction: true brings the panel in from 140dp left to its place,
		// false moves it 140dp left out of view.
		if (isReversed) {
			slideAnimation = new TranslateAnimation(
					-DistanceFormatter.dipToPx(this, 140), 0, 0, 0);
		} else {
			slideAnimation = new TranslateAnimation(0, -DistanceFormatter.dipToPx(
					this, 140), 0, 0);
		}
		slideAnimation.setDuration(duration);
		// Keeps the panel at the animation's end position; without it the view would jump back
		// when the animation ends.
		slideAnimation.setFillAfter(true);
		settingLayout.startAnimation(slideAnimation);
	}

	public final void shareBitmapToWeChat(Context context, Bitmap b) {
		// A new API object is created and registered with the app id on every share.
		wxApi = WXAPIFactory.createWXAPI(context, appId, true);
		wxApi.registerApp(appId);
		WXImageObject imgObj = null;
		WXMediaMessage msg;

		try {
			imgObj = new WXImageObject(b);
			msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// The 150x150 scaled copy becomes the thumbnail; bitmapToJpegBytes recycles that copy,
			// while b itself stays intact for the image object.
			byte[] bitmapBytes = bitmapToJpegBytes(Bitmap
					.createScaledBitmap(b, 150, 150, true));
			msg.thumbData = bitmapBytes;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			String s = "img";
			// The current time in milliseconds makes each request's transaction string differ from
			// the last.
			req.transaction = s + System.currentTimeMillis();
			req.message = msg;
			// WXSceneSession sends the image into a chat rather than to the moments feed.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Compresses at JPEG quality 100 and then recycles the bitmap it was given, so callers must
	 * pass a bitmap they no longer need.
	 */
	private static byte[] bitmapToJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		bitmap.recycle();
		byte[] byteArray = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteArray;
	}

	public final void saveBitmapToAlbum(String fileName, Bitmap imageData)
			throws IOException {

		// 判断是否插入了存储卡
		String state = Environment.getExternalStorageState();
		// With no mounted external storage the user gets a toast and nothing is written; a null
		// imageData also writes nothing and gives no message.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "sdcard不存在！", Toast.LENGTH_LONG).show();
		} else if (imageData != null) {
			// The file name gets a .png suffix under the fixed DCIM path; if the file exists,
			// opening the stream truncates it, so it is overwritten.
			File myCaptureFile = new File("/sdcard/DCIM/" + fileName + ".png");
			myCaptureFile.createNewFile();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(myCaptureFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			}
			// saved starts as compress's result and is cleared if flush or close fails, so any of
			// the three failures leads to the IOException below.
			boolean saved = imageData.compress(Bitmap.CompressFormat.PNG, 100, fos);

			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			}
			if (!saved) {
				throw new IOException("failed to save image " + myCaptureFile);
			}

			// 提示用户
			Toast.makeText(this, "在相册目录（/sdcard/DCIM/）保存成功", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Drops view and service references and recycles the two temporary bitmaps before the base
	 * class tears down.
	 */
	public void onDestroy() {

		titleBar = null;
		ququerService = null;
		gallery = null;
		quickPayLayout = null;
		quickPayTipLayout = null;
		sendVoiceImage = null;
		settingLayout = null;
		slideAnimation = null;
		galleryAdapter = null;
		settingImage2 = null;
		settingImage3 = null;
		loadingDialog = null;

		if (tempBitmap1 != null) {
			tempBitmap1.recycle();
			tempBitmap1 = null;
		}
		if (tempBitmap2 != null) {
			tempBitmap2.recycle();
			tempBitmap2 = null;
		}
		if (qrBitmaps != null) {
			qrBitmaps = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1001 is handled: its result, whatever resultCode is, finishes this
		// screen.
		switch (requestCode) {
		case 1001:
			finish();
		}
	}

	private void loadPayList() {
		// Dialog id 0 reaches onCreateDialog, which returns the single cached loading dialog; the
		// network request below then runs on the calling thread.
		showDialog(0);
		Message msg = new Message();
		try {
			// The configured URL's @deviceDigest placeholder is replaced with a digest of this
			// device's info, and @id with an empty string.
			String accountListURL = UrlConfig
					.getUrl("PAY_SEARCH_ACCT_URL")
					.replace(
							"@deviceDigest",
							DeviceDigest2.digest(DeviceInfoUtil
									.getDeviceInfo(QuickpassPayFeeActivity.this)))
					.replace("@id", "");
			ServiceRequest req = new ServiceRequest(accountListURL,
					new AcctQueryParser());
			if (payList == null)
				payList = new ArrayList();
			payListResult = (AcctQueryResponse) req.send();
			// A null response sets hasData to false and code 3; an exception also gives code 3 but
			// leaves hasData as it was, false on first load.
			if (payListResult != null) {
				if (payListResult.isSuccess()) {
					payList.add(payListResult);
					if (payList != null && payList.size() > 0) {
						accountNumbers.clear();
						AcctQueryResponse lastPayList = (AcctQueryResponse) payList
								.get(payList.size() - 1);
						// One bitmap per account of the newest response: three accounts give
						// qrBitmaps[0] to [2] built from accountNumbers[0] to [2], with a null
						// entry wherever createQrBitmap fails.
						qrBitmaps = new Bitmap[lastPayList.getAccounts().size()];
						for (int i = 0; i < lastPayList.getAccounts().size(); i++) {
							String accountNumber = ((AcctInfo) (lastPayList
									.getAccounts().get(i))).getAccountId();
							accountNumbers.add(accountNumber);
							qrBitmaps[i] = createQrBitmap(accountNumber);
						}
					}
					msg.what = 1;
				} else {
					// Code 2 is chosen only when the trimmed server message is exactly 无相关数据; any
					// other failure message gives code 3.
					msg.what = ("无相关数据".equals(payListResult.getMessage().trim()) ? 2
							: 3);
				}

				// The server message goes to the handler for every non-null response, successful
				// or not.
				Bundle b = new Bundle();
				b.putString("message", payListResult.getMessage());
				msg.setData(b);
				hasData = true;
			} else {
				hasData = false;
				msg.what = 3;
			}

		} catch (Exception e) {
			Log.e("QuickpassPayFeeActivity", "load paylist data error!");
			e.printStackTrace();
			msg.what = 3;
		}

		handler.sendMessage(msg);
	}

	/**
	 * Returns null for null or empty content and for any encoding error, because the exception is
	 * only printed.
	 */
	static Bitmap createQrBitmap(String content) {
		Bitmap bitmap = null;
		try {
			QRCodeWriter qw = new QRCodeWriter();
			if (content != null && !"".equals(content) && content.length() > 0) {
				Hashtable hst = new Hashtable();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				int startX, startY;
				BitMatrix bt = qw.encode(content, BarcodeFormat.QR_CODE, 200,
						200, hst);
				// 去除多余的编码空位
				int[] rec = bt.getEnclosingRectangle();
				startX = rec[0];
				startY = rec[1];
				int width = rec[2] + 1;
				int height = rec[3] + 1;
				BitMatrix bt2 = new BitMatrix(width, height);
				bt2.clear();
				for (int i = 0; i < width; i++) {
					for (int j = 0; j < height; j++) {
						if (bt.get(startX + i, startY + j)) {
							bt2.set(i, j);
						}
					}
				}

				// 开始作图
				int w2 = bt2.getWidth();
				int h2 = bt2.getHeight();
				int pix[] = new int[w2 * h2];
				for (int i = 0; i < w2; i++) {
					for (int j = 0; j < h2; j++) {
						if (bt2.get(j, i)) {
							pix[i * w2 + j] = 0xff000000;
						} else {
							pix[i * w2 + j] = 0x00FFFFFF;
						}
					}
				}
				bitmap = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pix, 0, w2, 0, 0, w2, h2);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 显示添加账号dialog 方法

	public final void showAddDialog() {
		new ConfirmDialog(this.appContext, new AddAccountListener(this)).show();
	}

	// 生成当前选中账户的分享图片（二维码内容：账户|金额|备注）
	static Bitmap buildShareBitmap(QuickpassPayFeeActivity activity,
			String amount, String remark) {
		// Requires payList to hold at least one response and selectedIndex to be inside its last
		// account list; the null check further down comes after this access.
		AcctInfo acctInfo = (AcctInfo) ((AcctQueryResponse) activity.payList
				.get(activity.payList.size() - 1)).getAccounts().get(
				activity.selectedIndex);
		String accountId = acctInfo.getAccountId();
		String amountText;
		// An empty amount becomes 0.00 and an empty remark a single space, so the QR content
		// always has three parts separated by |.
		if (amount.equals("")) {
			amountText = "0.00";
		} else {
			amountText = amount;
		}
		String remarkText;
		if (remark.equals("")) {
			remarkText = " ";
		} else {
			remarkText = remark;
		}
		// For example amount "" and remark "rent" give "id|0.00|rent", while amount "12.50" and
		// remark "" give "id|12.50| ".
		String content = accountId + "|" + amountText + "|" + remarkText;
		View shareView = View.inflate(activity.appContext,
				R.layout.share_gallery_item2, null);
		ImageView qrImage = (ImageView) shareView
				.findViewById(R.id.gallery_image1);
		shareView.findViewById(R.id.share_logo);
		TextView typeText = (TextView) shareView
				.findViewById(R.id.share_gallery_text);
		TextView accountText = (TextView) shareView
				.findViewById(R.id.share_gallery_text2);
		TextView remarkView = (TextView) shareView
				.findViewById(R.id.share_gallery_text3);
		TextView amountView = (TextView) shareView
				.findViewById(R.id.share_pay_num);
		if (activity.payList != null && activity.payList.size() > 0) {
			String accountNo = acctInfo.getAccountNo();
			String accountType = acctInfo.getAccountType();
			// Types 01 to 04 show fixed labels, 05 and 06 show the account name, and any other
			// type leaves the layout's default text.
			if (accountType.equalsIgnoreCase("01")) {
				typeText.setText("借记卡");
			} else if (accountType.equalsIgnoreCase("02")) {
				typeText.setText("活期一本通");
			} else if (accountType.equalsIgnoreCase("03")) {
				typeText.setText("公司");
			} else if (accountType.equalsIgnoreCase("04")) {
				typeText.setText("信用卡");
			} else if (accountType.equalsIgnoreCase("05")) {
				typeText.setText(acctInfo.getAccountName());
			} else if (accountType.equalsIgnoreCase("06")) {
				typeText.setText(acctInfo.getAccountName());
			}
			// Numbers longer than 8 characters are always masked to 12 characters, so groupCount
			// is always 3: "1234567890123" becomes "1234****0123", shown as "1234 **** 0123".
			if (accountNo.length() > 8) {
				// 账号只显示前4位和后4位，并按4位一组分隔
				String masked = accountNo.substring(0, 4) + "****"
						+ accountNo.substring(accountNo.length() - 4,
								accountNo.length());
				int groupCount;
				if (masked.length() % 4 == 0) {
					groupCount = masked.length() / 4;
				} else {
					groupCount = masked.length() / 4 + 1;
				}
				String grouped = "";
				for (int k = 0; k < groupCount; k++) {
					int end = (k + 1) * 4;
					if (k + 1 == groupCount) {
						end = masked.length();
					}
					if (k == 0) {
						grouped = grouped + masked.substring(k, end);
					} else {
						grouped = grouped + " " + masked.substring(k * 4, end);
					}
				}
				accountText.setText(grouped);
			} else {
				accountText.setText(accountNo);
			}
		}
		// The remark is shown bare when no amount was given and in parentheses next to an amount;
		// with amount 12.50 and remark rent the view reads "(rent)" and the amount reads "12.50元".
		if (remarkText.equals(" ")) {
			remarkView.setText("");
		} else if (amountText.equals("0.00")) {
			remarkView.setText(remarkText);
		} else {
			remarkView.setText("(" + remarkText + ")");
		}
		if (amountText.equals("0.00")) {
			amountView.setText("");
		} else {
			amountView.setText(amountText + "元");
		}
		qrImage.setImageBitmap(createQrBitmap(content));
		// A measure spec of size 0 and mode 0 is UNSPECIFIED, so the detached view takes its
		// natural size before it is laid out.
		shareView.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
				View.MeasureSpec.makeMeasureSpec(0, 0));
		shareView.layout(0, 0, shareView.getMeasuredWidth(),
				shareView.getMeasuredHeight());
		// The drawing cache belongs to the view, and the returned bitmap is that cache rather than
		// a separate copy.
		shareView.buildDrawingCache();
		return shareView.getDrawingCache();
	}

	static void sendVoiceData(QuickpassPayFeeActivity activity, String data) {
		// Uses the platform's default charset; an empty string sends nothing to the sound service.
		byte[] bytes = data.getBytes();
		if (bytes.length > 0) {
			activity.ququerService.sendData(bytes);
		}
	}

	static void startSettingAnimation(QuickpassPayFeeActivity activity) {
		// A 500ms slide, unlike the near-instant one onCreate uses to hide the panel at start.
		activity.slideSettingLayout(500);
	}

	static void showDeleteConfirmDialog(QuickpassPayFeeActivity activity) {
		new AlertDialog.Builder(activity.appContext).setTitle("提示")
				.setMessage("您是否确认删除此二维码收款账户")
				.setNegativeButton("取消", new DeleteCancelListener(activity))
				.setPositiveButton("确定", new DeleteConfirmListener(activity))
				.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// One dialog is built on first use and returned for every id after that.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this.appContext);
			loadingDialog.setMessage("正在加载数据...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}

	public void onSend() {
		Log.i(logTag, "onSend");
		Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
	}

	public void onRecv(byte s[]) {
		new String(s);
	}

	protected void onResume() {
		super.onResume();
		// Starts the sound service again on each resume, in addition to the start made in onStart.
		ququerService.start(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main action and consumes the key; if starting that fails, the key falls
		// through to the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.main");
				startActivity(intent);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
