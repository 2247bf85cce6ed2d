/*
 * A payment-receiving screen that shows the user's accounts as QR codes and lets them share, save
 * or broadcast the selected one. loadData shows a loading dialog and starts a background thread to
 * fetch the accounts. The QR helpers read the selected entry from the last CategoryList in
 * queryResults at selectedIndex; the share image, the save dialog and the cover-flow adapter all
 * use that same lookup. onClick routes taps to WX sharing, a share/save dialog, a payment dialog,
 * an add-account dialog, or sending the selected account number through XQuquerService. slideMenu
 * slides the settings panel and flips menuCollapsed on every call.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.ShareDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.fancycoverflow.BaseCoverFlowAdapter;
import cn.com.raldato.mobilebank.per.widget.fancycoverflow.FancyCoverFlow;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.PayAcctHandler;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;
import cn.com.raldato.mobilebank.per.xml.model.SimpleResponse;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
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
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Implements the listener interface whose onRecv and onSend callbacks are defined below.
 */
public class SpdbQuickGatheringFragment extends BaseFragment
		implements View.OnClickListener, XQuquerService.XQuquerListener {
	/**
	 * Set from the XQuquerService singleton in initViews; sendText pushes bytes through it.
	 */
	private XQuquerService offlineService;

	/**
	 * Only the last element is read, cast to CategoryList. It must be non-null and non-empty
	 * before the share image, the share dialog or the adapter run.
	 */
	List<Object> queryResults = null;

	private LinearLayout payfeeSettingLayout;
	/**
	 * Starts true. initViews calls slideMenu(0), so once the view is built this is false and the
	 * panel already sits shifted left.
	 */
	boolean menuCollapsed = true;
	private TranslateAnimation slideAnimation;

	private ImageView settingImage1;
	private ImageView settingImage2;
	private ImageView settingImage3;

	private TitleBarView titleBar;
	private LinearLayout titleBarLayout;

	/**
	 * A non-empty list gates the share, save, payment and voice actions. selectedIndex indexes
	 * into it.
	 */
	List<String> accountNumbers = null;
	SimpleResponse accountHolder;
	CategoryList queryResult;
	boolean loaded = false;
	/**
	 * Only its length is read here, compared against 5 when adding an account.
	 */
	Bitmap[] qrBitmaps;

	Activity activity;
	LoadingDialog loadingDialog;

	private AlertDialog addAccountDialog;
	/**
	 * Formats the current time into the file name used by saveToAlbum, giving names of the form
	 * yyyy-MM-dd-HH-mm-ss.jpg.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Indexes both accountNumbers and the category list, so the two must stay in the same order.
	 */
	int selectedIndex;
	/**
	 * A GatheringHandler built with this fragment, exposed publicly.
	 */
	public Handler handler = new GatheringHandler(this);

	// 二维码界面
	LinearLayout quickPayLayout;
	/**
	 * The cover-flow widget that GalleryAdapter feeds.
	 */
	FancyCoverFlow gallery;
	LinearLayout quickPayTips;
	private ImageView tipsAddButton;

	String pendingText;
	private TextView twoDimensionButton;
	private TextView voiceButton;

	CustomDialog2 paymentDialog;
	/**
	 * Filled by showShareDialog with the rendered QR card. The dialog's listeners are built with
	 * this fragment.
	 */
	Bitmap shareBitmap;
	Bitmap weixinBitmap;

	private IWXAPI weixinApi;

	@Override
	public int getLayoutId() {
		return R.layout.spdb_quickpay_gathering_fragment;
	}


	/**
	 * 加载布局
	 */
	@Override
	public void initViews() {
		// activity must be set before slideMenu runs two lines later, because slideMenu converts
		// dp to px with it.
		activity = getActivity();
		loadingDialog = new LoadingDialog(new WeakReference<Activity>(activity));

		// 左右切换设置界面
		payfeeSettingLayout = (LinearLayout) rootView
				.findViewById(R.id.payfee_setting_layout);
		// With menuCollapsed true, this animates from 0 to -140dp over 0 ms. The panel starts
		// hidden to the left with no visible motion.
		slideMenu(0);

		titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(new WeakReference<Activity>(getActivity()));
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle("");
		titleBar.setLeftButton(R.drawable.set_code_nav_btn_image, "");
		titleBar.setRightButton(R.drawable.add_users_nav_btn_image, "");

		settingImage1 = (ImageView) rootView.findViewById(R.id.setting_image1);
		settingImage2 = (ImageView) rootView.findViewById(R.id.setting_image2);
		settingImage3 = (ImageView) rootView.findViewById(R.id.setting_image3);

		// 二维码收款界面
		quickPayLayout = (LinearLayout) rootView.findViewById(R.id.quickPay_layout);
		gallery = (FancyCoverFlow) rootView.findViewById(R.id.gallery);
		quickPayTips = (LinearLayout) rootView.findViewById(R.id.quickPay_tishi);
		tipsAddButton = (ImageView) rootView.findViewById(R.id.tishi_add);
		twoDimensionButton = (TextView) rootView.findViewById(R.id.my_twodemision);
		voiceButton = (TextView) rootView.findViewById(R.id.my_voice);
		offlineService = XQuquerService.getInstance();

		// Created empty here so the size checks in onClick never see null after initViews.
		accountNumbers = new ArrayList<String>();

	}

	/**
	 * 设置按钮监听
	 */
	@Override
	public void bindListeners() {
		// The title bar's left and right buttons get their own listener objects, each built with
		// this fragment.
		titleBar.setLeftButtonAction(new GatheringClickListener(this));
		titleBar.setRightAction(new GatheringRefreshClickListener(this));
		settingImage1.setOnClickListener(this);
		settingImage2.setOnClickListener(this);
		settingImage3.setOnClickListener(this);
		twoDimensionButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		tipsAddButton.setOnClickListener(this);

	}

	/**
	 * 弹出化动画方法
	 */
	public void slideMenu(int duration) {
		// Toggles direction. When collapsed, slide left by 140dp and mark it open; otherwise slide
		// back from -140dp to 0 and mark it collapsed.
		if (menuCollapsed) {
			slideAnimation = new TranslateAnimation(0, -StringHelper.dpToPx(
					activity, 140), 0, 0);
			menuCollapsed = false;
		} else {
			slideAnimation = new TranslateAnimation(-StringHelper.dpToPx(
					activity, 140), 0, 0, 0);
			menuCollapsed = true;
		}
		slideAnimation.setDuration(duration);
		// Keeps the view at the animation's end position; without it the panel would snap back
		// when the animation finishes.
		slideAnimation.setFillAfter(true);
		payfeeSettingLayout.startAnimation(slideAnimation);
	}

	@Override
	public void loadData() {
		// Loading the screen's data means fetching the account list.
		fetchAccounts();
	}

	@Override
	public void onRecv(byte[] p) {

	}

	private void showLoading(String tip) {
		loadingDialog.setTipText(tip);
		loadingDialog.show();
	}

	final void hideLoading() {
		loadingDialog.dismiss();
	}

	@Override
	public void onSend() {
		// Runs each time the offline service reports a send and shows a long toast.
		Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
	}

	public void fetchAccounts() {
		// The dialog is shown before the thread starts so it is visible while the request runs.
		// hideLoading is the matching dismiss.
		showDefaultLoading();
		new LoadBankListThread(this).start();
	}

	final String getSearchAccountUrl() {
		return UrlConfig
				.getUrl("PAY_SEARCH_ACCT_URL")
				.replace(
						"@deviceDigest",
						AesCipher.encrypt(ScreenUtils
								.getDeviceId(activity))).replace("", "");
	}

	public BaseHandler createRequest() {
		return new PayAcctHandler();
	}

	public void showDefaultLoading() {
		showLoading("");
	}

	/**
	 * Encodes code into a 150x150 QR matrix, crops it to the enclosing rectangle, and paints set
	 * modules opaque black and unset ones fully transparent. If encoding throws WriterException,
	 * the stack trace is printed and null is returned.
	 */
	public Bitmap createQrCode(String code, String title) {
		Bitmap bitMap = null;
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(code,
					BarcodeFormat.QR_CODE, 150, 150);
			// 包含（left,top,width,height）的数组：
			int[] rec = matrix.getEnclosingRectangle();
			// The rectangle is {left, top, width, height}, and one extra row and column are added.
			// For example, rec = {12, 12, 126, 126} gives a 127x127 matrix whose cell (0,0) copies
			// source cell (12,12).
			int resWidth = rec[2] + 1;
			int resHeight = rec[3] + 1;
			BitMatrix rsMatrix = new BitMatrix(resWidth, resHeight);
			// Starts the cropped matrix with every bit off, so only copied set bits end up on.
			rsMatrix.clear();
			for (int i = 0; i < resWidth; i++) {
				for (int j = 0; j < resHeight; j++) {
					boolean ok = matrix.get(i + rec[0], j + rec[1]);
					if (ok) {
						rsMatrix.set(i, j);
					}
				}
			}

			matrix = rsMatrix;
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// Row-major buffer: pixel (x, y) sits at y*width + x, the layout setPixels expects
			// with stride width.
			int[] pixels = new int[width * height];
			for (int y = 0; y < width; y++) {
				for (int x = 0; x < height; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						// Alpha 0 makes the background see-through, so the card layout behind the
						// code shows.
						pixels[y * width + x] = 0x00ffffff;
					}
				}
			}
			// ARGB_8888 keeps the alpha channel that the transparent pixels rely on.
			bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitMap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitMap;
	}

	@SuppressLint("NewApi")
	final void showAddAccountDialog() {
		// The limit toast appears when there is at least one account and qrBitmaps holds 5 or
		// more. Because of &&, qrBitmaps is only read when accountNumbers is non-empty.
		if (accountNumbers.size() > 0 && qrBitmaps.length >= 5) {
			Toast.makeText(activity,
					"\u60a8\u7684\u4e8c\u7ef4\u7801\u6536\u6b3e\u8d26\u6237\u6570\u91cf\u5df2\u8fbe\u4e0a\u9650",
					Toast.LENGTH_LONG).show();
		} else {

			// show() is called first so the dialog's window exists; setting the window's content
			// view afterwards replaces the default alert layout.
			addAccountDialog = new AlertDialog.Builder(activity).create();
			addAccountDialog.show();
			View view = attachedActivity.getLayoutInflater().inflate(
					R.layout.pay_accountadd, null);
			view.findFocus();
			addAccountDialog.getWindow().setContentView(view);
			View dialogView = attachedActivity.getLayoutInflater().inflate(
					R.layout.pay_accountadd, null);
			addAccountDialog.setView(dialogView);
			// Sizes the dialog window to 240 by 160 dp, converted to pixels for the current
			// density.
			addAccountDialog.getWindow().setLayout(
					StringHelper.dpToPx(activity, 240),
					StringHelper.dpToPx(activity, 160));
			// The buttons are looked up through the window, so they come from the view installed
			// by setContentView.
			addAccountDialog.getWindow()
					.findViewById(R.id.pay_own_accountbtn)
					.setOnClickListener(new OpenPayListListener(this));
			addAccountDialog.getWindow()
					.findViewById(R.id.pay_other_accountbtn)
					.setOnClickListener(new OpenPayAddListener(this));

		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.my_twodemision:
			showMenuDialog();
			break;
		case R.id.my_voice:
			Toast.makeText(activity,
					"\u8bf7\u4ed8\u6b3e\u4eba\u8fdb\u5165\u201c\u542c\u4e00\u542c\u201d\u7ed9\u60a8\u4ed8\u6b3e",
					Toast.LENGTH_LONG).show();
			// The number is sent only when at least one account exists, using the selected one.
			if (accountNumbers == null || accountNumbers.isEmpty()) {
			} else {
				sendText(accountNumbers.get(selectedIndex));
			}
			break;

		case R.id.tishi_add:
			showAddAccountDialog();
			break;
		case R.id.setting_image1:
			if (accountNumbers.size() > 0) {
				// Renders the card with an empty amount and remark, then hands the bitmap to WX
				// sharing.
				weixinBitmap = createShareImage("", "");
				shareToWeixin(attachedActivity, weixinBitmap);
			} else {
				Toast.makeText(activity,
						"", Toast.LENGTH_LONG)
						.show();
			}
			break;

		case R.id.setting_image2:
			showShareDialog();
			break;
		case R.id.setting_image3:
			onPaymentClick();
			break;
		default:
			break;
		}
	}

	private void sendText(String dataToSend) {
		// Uses the platform default charset. An empty string produces no bytes and nothing is
		// sent.
		byte[] sendData = dataToSend.getBytes();
		if (sendData.length > 0) {
			offlineService.sendData(sendData);
		}
	}

	/**
	 * 分享到微信的代码片段
	 * 
	 * @param context
	 * @param bitmap
	 */
	public void shareToWeixin(Context context, Bitmap bitmap) {
		// Creates and registers the API client on every share.
		weixinApi = WXAPIFactory.createWXAPI(context, "", true);
		weixinApi.registerApp("");

		try {
			WXImageObject imgObj = new WXImageObject(bitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// The thumbnail is a 150x150 copy. compressToBytes is told to recycle it, while the
			// full bitmap passed in stays usable.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

			msg.thumbData = compressToBytes(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A unique tag per request: "img" followed by the current time in milliseconds.
			req.transaction = generateTransactionId("img");
			req.message = msg;
			// Targets a chat session scene. Any exception during the build or send is printed and
			// swallowed.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			weixinApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes bmp as PNG into memory and returns the bytes. For PNG the quality argument has no
	 * effect, since the format is lossless. Recycling happens after compress has written all
	 * bytes, so the result is unaffected.
	 */
	public static byte[] compressToBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A null type yields just the millisecond timestamp; otherwise the type is used as a prefix.
	 */
	private String generateTransactionId(String type) {
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return type + System.currentTimeMillis();
	}

	/**
	 * Builds a shareable card bitmap for the selected category. The QR payload is
	 * encryptedId|amount|remark, where an empty remark becomes a single space. Example: amount ""
	 * and remark "" give "E|| " for encrypted id E, and the remark text is then cleared.
	 */
	Bitmap createShareImage(String pay_num, String pay_remi) {
		int selectCategory = selectedIndex;

		// The category is read before the null check below, so queryResults must already hold a
		// CategoryList with an entry at selectedIndex.
		CategoryList.Category category = ((CategoryList) queryResults
				.get(queryResults.size() - 1)).getCategories().get(
				selectCategory);
		// 获取要生成二维码图片的Id：
		String Id = category.getId();

		// 获取金额
		if (pay_num.equals("")) {
			pay_num = "";
		}
		// 获取备注
		if (pay_remi.equals("")) {
			pay_remi = " ";
		}
		String code = AesCipher.encrypt(Id) + "|" + pay_num + "|"
				+ pay_remi;

		View view = View.inflate(activity, R.layout.share_gallery_item2, null);
		ImageView share_gallery_image1 = ((ImageView) view
				.findViewById(R.id.gallery_image1));
		ImageView share_logo = ((ImageView) view.findViewById(R.id.share_logo));
		TextView share_gallery_text = ((TextView) view
				.findViewById(R.id.share_gallery_text));
		TextView share_gallery_text2 = ((TextView) view
				.findViewById(R.id.share_gallery_text2));
		TextView share_gallery_text3 = ((TextView) view
				.findViewById(R.id.share_gallery_text3));
		TextView share_pay_num = ((TextView) view
				.findViewById(R.id.share_pay_num));

		if (queryResults != null && queryResults.size() > 0) {

			String tempStr = category.getSummary();
			String tempType = category.getDetail();

			// Detail codes 01 to 06 pick the heading. Codes 05 and 06 show the category's kind,
			// and any other code leaves the layout's text in place.
			if (tempType.equalsIgnoreCase("01")) {
				share_gallery_text.setText("");
			} else if (tempType.equalsIgnoreCase("02")) {
				share_gallery_text.setText("");
			} else if (tempType.equalsIgnoreCase("03")) {
				share_gallery_text.setText("");
			} else if (tempType.equalsIgnoreCase("04")) {
				share_gallery_text.setText("");
			} else if (tempType.equalsIgnoreCase("05")) {
				share_gallery_text.setText(category.getKind());
			} else if (tempType.equalsIgnoreCase("06")) {
				share_gallery_text.setText(category.getKind());
			}

			// Summaries longer than 8 characters are masked and grouped in fours. Example:
			// "1234567890123456" becomes "1234****3456", then "1234 **** 3456". Shorter summaries
			// are shown as they are.
			if (tempStr.length() > 8) {
				String resultStr = "";
				resultStr = tempStr.substring(0, 4) + "****"
						+ tempStr.substring(tempStr.length() - 4, tempStr.length());
				int stepNum = 4; // 用户银行卡号每隔四位数分段显示
				int groupCount;
				// groupCount is the ceiling of length/4. The masked string is always 4+4+4 = 12
				// characters, so this gives 3 groups.
				if (resultStr.length() % stepNum == 0) {
					groupCount = resultStr.length() / stepNum;
				} else {
					groupCount = resultStr.length() / stepNum + 1;
				}
				String result = "";
				// With 12 characters: i=0 takes [0,4), i=1 takes [4,8) and i=2 takes [8,12), each
				// after the first preceded by a space.
				for (int i = 0; i < groupCount; i++) {
					if (i == 0) {
						int endIndex = ((i + 1) * stepNum) > resultStr.length() ? resultStr
								.length() : ((i + 1) * stepNum);
						result += resultStr.substring(i, endIndex);
					} else {
						int endIndex = ((i + 1) * stepNum) > resultStr.length() ? resultStr
								.length() : ((i + 1) * stepNum);
						result += " "
								+ resultStr.substring(i * stepNum, endIndex);
					}
				}

				share_gallery_text2.setText(result);

			} else {
				share_gallery_text2.setText(tempStr);
			}

		}

		// 处理金额与备注
		if (pay_remi.equals(" ")) {
			share_gallery_text3.setText("");
		} else {
			if (pay_num.equals("0.00")) {
				share_gallery_text3.setText(pay_remi);
			} else {
				share_gallery_text3.setText("(" + pay_remi + ")");
			}
		}

		// An amount of "0.00" hides the amount field.
		if (pay_num.equals("0.00")) {
			share_pay_num.setText("");
		} else {
			share_pay_num.setText(pay_num + "");
		}

		share_gallery_image1.setImageBitmap(createQrCode(code, ""));
		/**
		 * 手动放大View, 适配listview ，否则尺寸不对
		 */
		int widthMode = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMode = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMode, heightMode);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * 我的二维码收款弹出框分享与保存时间都在这
	 */
	private void showShareDialog() {

		// Renders the selected account's QR card into shareBitmap and opens a two-button dialog.
		// With no accounts, only a toast is shown.
		if (accountNumbers.size() > 0) {
			int selectCategory = selectedIndex;

			CategoryList.Category category = ((CategoryList) queryResults
					.get(queryResults.size() - 1)).getCategories().get(
					selectCategory);
			// 获取要生成二维码图片的Id：
			String Id = category.getId();
			// Unlike createShareImage, the payload here is only the encrypted id, with no amount
			// or remark.
			String code = AesCipher.encrypt(Id);

			View view = View.inflate(activity, R.layout.share_gallery_item,
					null);
			ImageView share_gallery_image1 = ((ImageView) view
					.findViewById(R.id.gallery_image1));
			ImageView share_logo = ((ImageView) view
					.findViewById(R.id.share_logo));
			TextView share_gallery_text = ((TextView) view
					.findViewById(R.id.share_gallery_text));
			TextView share_gallery_text2 = ((TextView) view
					.findViewById(R.id.share_gallery_text2));
			TextView share_gallery_text3 = ((TextView) view
					.findViewById(R.id.share_gallery_text3));
			TextView share_pay_num = ((TextView) view
					.findViewById(R.id.share_pay_num));
			if (queryResults != null && queryResults.size() > 0) {

				String tempStr = category.getSummary();
				String tempType = category.getDetail();

				if (tempType.equalsIgnoreCase("01")) {
					share_gallery_text.setText("");
				} else if (tempType.equalsIgnoreCase("02")) {
					share_gallery_text.setText("");
				} else if (tempType.equalsIgnoreCase("03")) {
					share_gallery_text.setText("");
				} else if (tempType.equalsIgnoreCase("04")) {
					share_gallery_text.setText("");
				} else if (tempType.equalsIgnoreCase("05")) {
					share_gallery_text.setText(category.getKind());
				} else if (tempType.equalsIgnoreCase("06")) {
					share_gallery_text.setText(category.getKind());
				}

				if (tempStr.length() > 8) {
					String resultStr = "";
					resultStr = tempStr.substring(0, 4)
							+ "****"
							+ tempStr
							.substring(tempStr.length() - 4, tempStr
									.length());
					int stepNum = 4; // 用户银行卡号每隔四位数分段显示
					int groupCount;
					if (resultStr.length() % stepNum == 0) {
						groupCount = resultStr.length() / stepNum;
					} else {
						groupCount = resultStr.length() / stepNum + 1;
					}
					String result = "";
					for (int i = 0; i < groupCount; i++) {
						if (i == 0) {
							int endIndex = ((i + 1) * stepNum) > resultStr
									.length() ? resultStr.length()
									: ((i + 1) * stepNum);
							result += resultStr.substring(i, endIndex);
						} else {
							int endIndex = ((i + 1) * stepNum) > resultStr
									.length() ? resultStr.length()
									: ((i + 1) * stepNum);
							result += " "
									+ resultStr.substring(i * stepNum,
									endIndex);
						}
					}

					share_gallery_text2.setText(result);

				} else {
					share_gallery_text2.setText(tempStr);
				}
			}
			// 处理金额
			share_gallery_text3.setText("");
			share_pay_num.setText("");

			share_gallery_image1.setImageBitmap(createQrCode(code, ""));
			share_logo.setImageBitmap(null);
			/**
			 * 手动放大View, 适配listview ，否则尺寸不对
			 */
			int widthMode = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int heightMode = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(widthMode, heightMode);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache();
			shareBitmap = view.getDrawingCache();

			// Cancel and confirm each get a listener built with this fragment.
			CustomDialog2 dialog = new CustomDialog2.AlertDialogBuilder(activity)
					.setMessage("")
					.setTitle("")
					.setNegativeButton("",
							new GatheringCancelListener(this))
					.setPositiveButton("", new GatheringConfirmListener(this))
					.create();
			dialog.show();
		} else {
			Toast.makeText(activity,
					"", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Writes bitmap as a full-quality JPEG into a folder under external storage, named by the
	 * current time. It then inserts the file into MediaStore and broadcasts a media scan. If
	 * opening or writing the file fails, it shows a failure toast and returns before the gallery
	 * steps.
	 */
	public void saveToAlbum(Context context, Bitmap bitmap) {

		File filePath = new File(Environment.getExternalStorageDirectory(), "");

		if (!filePath.exists()) {
			// mkdir creates only the last directory level; parents must already exist.
			filePath.mkdir();
		}
		String name = "";

		String date = dateFormat.format(new Date());

		name = name + date + ".jpg";

		File file = new File(filePath, name);

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			showShortToast("在相册保存成功");
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showShortToast("保存失败");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			showShortToast("保存失败");
			return;
		}

		try {
			// Adds a gallery entry from the written file. A FileNotFoundException here is printed,
			// and the scan broadcast is still sent.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), name, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + file.getAbsolutePath())));
	}

	private void onPaymentClick() {
		// The payment dialog opens only when at least one account is loaded; otherwise a toast is
		// shown.
		if (accountNumbers.size() > 0) {
			showPaymentDialog();
		} else {
			Toast.makeText(activity,
					"", Toast.LENGTH_LONG).show();
		}
	}

	private void showPaymentDialog() {

		// Kept in a field. The negative and positive buttons get listeners built with this
		// fragment.
		paymentDialog = new CustomDialog2.AlertDialogBuilder(activity)
				.setMessage("")
				.setTitle("")
				.setNegativeButton("",
						new DeleteAccountListener(this))
				.setPositiveButton("",
						new GatheringDismissListener(this)).create();

		paymentDialog.show();
	}

	/**
	 * Feeds one QR bitmap per item to the cover flow. The count is the array length and the item
	 * id is the position.
	 */
	class GalleryAdapter extends BaseCoverFlowAdapter {

		private Bitmap[] bitmaps;

		public GalleryAdapter(Bitmap[] bitmaps) {
			this.bitmaps = bitmaps;
		}

		@Override
		public int getCount() {
			return bitmaps.length;
		}

		@Override
		public Object getItem(int i) {
			return bitmaps[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * 加载二维码的方法
		 */
		@Override
		public View getCoverFlowItem(int position, View reuseableView, ViewGroup parent) {

			// Recycled views reuse the child references stored in their tag; new views are
			// inflated, sized and tagged once.
			if (reuseableView != null) {
				viewHolder = (ViewHolder) reuseableView.getTag();
			} else {
				viewHolder = new ViewHolder();
				reuseableView = View.inflate(activity,
						R.layout.quick_gallery_item, null);

				// Each item is 80% of the screen width and 50% of its height; a 1080x1920 screen
				// gives 864x960.
				int width = (int) (ScreenUtils.getScreenWidth(attachedActivity) * 0.8);
				int height = (int) (ScreenUtils.getScreenHeight(attachedActivity) * 0.5);
				reuseableView
						.setLayoutParams(new FancyCoverFlow.LayoutParams(
								width, height));

				viewHolder.image = ((ImageView) reuseableView
						.findViewById(R.id.gallery_image));
				viewHolder.title = ((TextView) reuseableView
						.findViewById(R.id.gallery_text2));
				viewHolder.subtitle = ((TextView) reuseableView
						.findViewById(R.id.gallery_text3));
				viewHolder.bankLogo = ((ImageView) reuseableView
						.findViewById(R.id.bank_logo));
				reuseableView.setTag(viewHolder);

			}
			viewHolder.image.setImageBitmap(bitmaps[position]);

			// Each pass reads the entry at position from the last CategoryList, so the text
			// matches the bitmap at the same index.
			for (int i = 0; i < queryResults.size(); i++) {
				CategoryList.Category category = ((CategoryList) queryResults
						.get(queryResults.size() - 1)).getCategories().get(
						position);

				String tempStr = category.getSummary();
				String tempType = category.getDetail();
				String bank = category.getKind();
				if (tempType.equalsIgnoreCase("01")) {
					viewHolder.title.setText("");
				} else if (tempType.equalsIgnoreCase("02")) {
					viewHolder.title.setText("");
				} else if (tempType.equalsIgnoreCase("03")) {
					viewHolder.title.setText("");
				} else if (tempType.equalsIgnoreCase("04")) {
					viewHolder.title.setText("");
				} else if (tempType.equalsIgnoreCase("05")) {
					viewHolder.title.setText(category.getKind());
				} else if (tempType.equalsIgnoreCase("06")) {
					viewHolder.title.setText(category.getKind());
				}

				// Here the masked form is shown without grouping; for example, "1234567890123456"
				// shows as "1234****3456".
				if (tempStr.length() > 8) {  //展现二类户的四位来****最后四位
					String resultStr = "";
					resultStr = tempStr.substring(0, 4)
							+ "****"
							+ tempStr
							.substring(tempStr.length() - 4, tempStr
									.length());
					viewHolder.subtitle.setText(resultStr);
				} else {

					viewHolder.subtitle.setText(tempStr);
				}
				// The kind is matched case-insensitively against fixed bank names to pick a logo.
				// When none match, the background is left unchanged, which on a reused view means
				// the previous item's logo.
				if (bank.equalsIgnoreCase("上海浦东发展银行")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.pf_bank);
				} else if (bank.equalsIgnoreCase("")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.zs_bank);
				} else if (bank.equalsIgnoreCase("中国工商银行")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.gs_bank);
				} else if (bank.equalsIgnoreCase("中国农业银行")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.ny_bank);
				} else if (bank.equalsIgnoreCase("")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.zg_bank);
				} else if (bank.equalsIgnoreCase("中国建设银行")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.js_bank);
				} else if (bank.equalsIgnoreCase("")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.jt_bank);
				} else if (bank.equalsIgnoreCase("")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.gd_bank);
				} else if (bank.equalsIgnoreCase("")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.ms_bank);
				} else if (bank.equalsIgnoreCase("")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.xy_bank);
				} else if (bank.equalsIgnoreCase("中国邮政储蓄银行")) {
					viewHolder.bankLogo
							.setBackgroundResource(R.drawable.yz_bank);
				}

			}

			return reuseableView;
		}
	}

	/**
	 * Shared across calls and reassigned each time getCoverFlowItem runs.
	 */
	ViewHolder viewHolder = null;

	/**
	 * Caches an item's child views so recycled items skip the findViewById lookups.
	 */
	static class ViewHolder {
		private ImageView image;
		private TextView title;
		private TextView subtitle;
		private ImageView bankLogo;
	}

	/**
	 * Opens a ShareDialog with the add_dialog style and a GatheringCallback built with this
	 * fragment.
	 */
	public void showMenuDialog() {
		ShareDialog menuDialog = new ShareDialog(activity, R.style.add_dialog,
				new GatheringCallback(this));
		menuDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
