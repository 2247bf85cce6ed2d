/*
 * Shows a remittance receipt built from Intent extras, and lets the user save it as a JPEG or
 * share it as an image through the WeChat SDK. onCreate sets up the title bar, then runs
 * readExtras, findTextViews and fillTextViews in that order, because filling needs both the
 * strings and the views. showSavePopup opens ElectronicBillSharePopup with a
 * SharePopupClickListener2 bound to the view to capture. captureView renders a view into a bitmap
 * that saveViewAsImage writes to external storage or shareToWeChat sends, and each of those
 * recycles the bitmap it works on.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.popup.ElectronicBillSharePopup;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class InnerBankBillingActivity extends SPDBbaseActivity {
	/**
	 * Receipt values copied from Intent extras by readExtras; each stays null if its key is
	 * missing, except postscript, which falls back to an empty string.
	 */
	private String remitDate;
	private String remitNo;
	private String remitBankName;
	private String remitAccountName;
	private String remitCardNo;
	private String remitPayeeBank;
	private String remitPayeeAccountName;
	private String remitPayeeCardNo;
	private String amountLower;
	private String amountCapital;
	private String feeLower;
	private String feeCapital;
	private String postscript;
	private String remitStatus;

	private TextView dateView;
	private TextView remitNoView;
	private TextView bankNameView;
	private TextView accountNameView;
	private TextView cardNoView;
	private TextView payeeBankView;
	private TextView payeeAccountView;
	private TextView payeeCardView;
	private TextView amountLowerView;
	private TextView amountCapitalView;
	private TextView feeLowerView;
	private TextView feeCapitalView;
	private TextView postscriptView;
	private TextView statusView;

	private LinearLayout elecBillLayout;

	private TitleBarView titleBar;

	private Context context;
	private WeakReference<Context> weakContext;
	ElectronicBillSharePopup popupWindow;
	ImageView firstSaveGuide;
	RelativeLayout imgLayout;

	/**
	 * The pattern yields a timestamp made only of digits and hyphens, so a formatted value can go
	 * into a file name without spaces or colons.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private IWXAPI wxApi;
	/**
	 * Static, so the most recently saved file path is shared by every instance of this activity
	 * and outlives any one of them.
	 */
	private static String imagePath = null;

	/**
	 * Created during construction on the main thread, so posted tasks run on the UI thread; it is
	 * used to hide the first-use guide after a delay.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.innerbank_billing_layout);
		context = this;
		weakContext = new WeakReference<Context>(this);
		ActivityStack.getInstance().push(this);
		imgLayout = (RelativeLayout) findViewById(R.id.img_layout);
		elecBillLayout = (LinearLayout) findViewById(R.id.elect_bill_layout);
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(weakContext);
		titleLayout.addView(titleBar.inflateTitle());
		titleBar.setRightButton(null, "保存");

		Bundle bundle = getIntent().getExtras();
		// A flag of "1" or "2" picks one of the two title resources, and any other flag value
		// leaves the title unset. A missing flag falls back to the fixed cross-bank receipt text.
		if (bundle != null && bundle.containsKey("flag")) {
			if (bundle.getString("flag").equals("1")) {
				titleBar.setTitle(getResources().getString(R.string.person_inner_remittance_pt));
			} else if (bundle.getString("flag").equals("2")) {
				titleBar.setTitle(getResources().getString(R.string.person_inner_remittance_ss));
			}
		} else {
			titleBar.setTitle("跨行汇款汇出回单");
		}
		titleBar.setRightAction(new BillingQueryClickListener(this));

		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new BillingCloseClickListener2(this));

		// Order matters: the fields must be read and the views looked up before fillTextViews
		// copies one into the other.
		readExtras();
		findTextViews();
		fillTextViews();
		showFirstSaveGuide();
	}

	private void showFirstSaveGuide() {
		firstSaveGuide = (ImageView) findViewById(R.id.first_save_guide);
		// The key defaults to true, so only the first visit shows the guide. The flag is flipped
		// to false at once, so later visits take the GONE branch.
		if (PreferenceHelper.getBoolean("InnerBankBillingActivity", Boolean.valueOf(true))) {
			firstSaveGuide.setVisibility(View.VISIBLE);
			PreferenceHelper.putBoolean("InnerBankBillingActivity", Boolean.valueOf(false));
		} else {
			firstSaveGuide.setVisibility(View.GONE);
		}
		if (firstSaveGuide.getVisibility() == View.VISIBLE) {
			// HideViewTask is posted only when the guide was made visible, and it runs on the main
			// thread after 3000 ms.
			handler.postDelayed(new HideViewTask(this), 3000);
		}
	}

	/**
	 * Each missing required key shows its own toast but reading goes on, so several missing keys
	 * give several toasts and leave those fields null.
	 */
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("inner_remit_date")) {
				remitDate = extras.getString("inner_remit_date");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remit_no")) {
				remitNo = extras.getString("inner_remit_no");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitbank_name")) {
				remitBankName = extras.getString("inner_remitbank_name");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitacc_name")) {
				remitAccountName = extras.getString("inner_remitacc_name");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitacc_card")) {
				remitCardNo = extras.getString("inner_remitacc_card");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitpayee_bank")) {
				remitPayeeBank = extras.getString("inner_remitpayee_bank");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitpayee_accname")) {
				remitPayeeAccountName = extras.getString("inner_remitpayee_accname");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitpayee_card")) {
				remitPayeeCardNo = extras.getString("inner_remitpayee_card");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitamount_lower")) {
				amountLower = extras.getString("inner_remitamount_lower");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitamount_capital")) {
				amountCapital = extras.getString("inner_remitamount_capital");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitfee_lower")) {
				feeLower = extras.getString("inner_remitfee_lower");
			} else {
				showParseError();
			}
			if (extras.containsKey("inner_remitfee_capital")) {
				feeCapital = extras.getString("inner_remitfee_capital");
			} else {
				showParseError();
			}
			// Postscript is optional: without its key the view gets an empty string instead of an
			// error toast.
			if (extras.containsKey("inner_remit_postcript")) {
				postscript = extras.getString("inner_remit_postcript");
			} else {
				postscript = "";
			}
			if (extras.containsKey("inner_remit_status")) {
				remitStatus = extras.getString("inner_remit_status");
			} else {
				showParseError();
			}
		} else {
			showParseError();
			finish();
		}
	}

	private void showParseError() {
		// Uses the context field, which onCreate sets before readExtras runs; calling this any
		// earlier would hand Toast a null context.
		Toast.makeText(context, "数据解析失败", Toast.LENGTH_LONG).show();
	}

	private void findTextViews() {
		dateView = (TextView) findViewById(R.id.inner_remittance_date);
		remitNoView = (TextView) findViewById(R.id.inner_remittance_no);
		bankNameView = (TextView) findViewById(R.id.inner_remittance_bank_name);
		accountNameView = (TextView) findViewById(R.id.inner_remittance_account_name);
		cardNoView = (TextView) findViewById(R.id.inner_remittance_cardno);
		payeeBankView = (TextView) findViewById(R.id.inner_remittance_payee_bankname);
		payeeAccountView = (TextView) findViewById(R.id.inner_remittance_payee_accountname);
		payeeCardView = (TextView) findViewById(R.id.inner_remittance_payee_cardno);
		amountLowerView = (TextView) findViewById(R.id.inner_remittance_amount_lower);
		amountCapitalView = (TextView) findViewById(R.id.inner_remittance_amount_capital);
		feeLowerView = (TextView) findViewById(R.id.inner_remittance_fee_lower);
		feeCapitalView = (TextView) findViewById(R.id.inner_remittance_fee_capital);
		postscriptView = (TextView) findViewById(R.id.inner_remittance_postscript);
		statusView = (TextView) findViewById(R.id.inner_remittance_status);
	}

	/**
	 * TextView.setText treats null as empty text, so fields left null by missing extras show as
	 * blank rows rather than failing.
	 */
	private void fillTextViews() {
		dateView.setText(remitDate);
		remitNoView.setText(remitNo);
		bankNameView.setText(remitBankName);
		accountNameView.setText(remitAccountName);
		cardNoView.setText(remitCardNo);
		payeeBankView.setText(remitPayeeBank);
		payeeAccountView.setText(remitPayeeAccountName);
		payeeCardView.setText(remitPayeeCardNo);
		amountLowerView.setText(amountLower);
		amountCapitalView.setText(amountCapital);
		feeLowerView.setText(feeLower);
		feeCapitalView.setText(feeCapital);
		postscriptView.setText(postscript);
		statusView.setText(remitStatus);
	}

	/**
	 * The popup is kept in a field so onDestroy can dismiss it. parentView goes to the listener
	 * only, while the popup itself is anchored to elecBillLayout at the bottom centre.
	 */
	final void showSavePopup(final View parentView) {
		popupWindow = new ElectronicBillSharePopup(this, new SharePopupClickListener2(this, parentView));
		popupWindow.showAtLocation(elecBillLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 截取View
	 * @param view 需要截取的View
	 * @return 截取后的位图
	 */
	public Bitmap captureView(View view) {
		// ARGB_8888 uses 4 bytes a pixel, so a 1080x1920 view needs about 8.3 MB. A view not yet
		// laid out has width or height 0, and createBitmap throws for that.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Only what lies within the view's own width and height, as it is currently drawn, ends up
		// in the bitmap.
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * 将View保存为图片
	 * @param name 图片名
	 * @param imgArea 要保存的布局View
	 */
	public void saveViewAsImage(final String name, final View imgArea) {
		final Bitmap bitmap = captureView(imgArea);
		FileOutputStream fos = null;
		File file;

		//没有找到sdcard
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(InnerBankBillingActivity.this, "sdcard不存在！", Toast.LENGTH_LONG).show();
		} else if (bitmap != null) { //确保有图片可以保存，并且sdcard可以保存
			// For name "bill" the path is the external storage root followed by /DCIM/bill.jpeg.
			// An existing file with that name is truncated by the output stream and overwritten.
			imagePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name + ".jpeg";

			file = new File(imagePath);
			// If createNewFile fails it only shows a toast; opening the stream is still tried
			// below, and that result decides whether to go on.
			try {
				file.createNewFile();
			} catch (IOException e2) {
				e2.printStackTrace();
				Toast.makeText(context, "保存图片失败", Toast.LENGTH_LONG).show();
			}

			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				fos = null;
			}
			if (fos == null) {
				return;
			}
			// Quality 100 is the highest JPEG setting. compress returns false if encoding fails,
			// which leads to the failure toast.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				Toast.makeText(InnerBankBillingActivity.this, "在相册目录（/sdcard/DCIM/）保存成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "保存图片失败", Toast.LENGTH_LONG).show();
			}
			// Recycling frees the bitmap's pixel memory once the file is written; it is skipped if
			// flush or close throws first.
			try {
				fos.flush();
				fos.close();
				bitmap.recycle();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 将图片发送至微信
	 * @param bitmap   要发送的图片
	 */
	public void shareToWeChat(final Bitmap bitmap) {
		try {
			// A new API object is created and registered on every share, and the latest one
			// replaces the previous one in wxApi.
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			wxApi.registerApp("YOUR_WECHAT_APP_ID"); // 注册到微信
			// 初始化 WXMediaMessage 对象	
			WXImageObject imgObj = new WXImageObject(bitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// 设置缩略图	
			// The thumbnail is made before the source is recycled, because scaling reads its
			// pixels. The fixed 100x100 size ignores the aspect ratio.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			// The caller's bitmap is recycled here, so callers must not draw or reuse it after
			// this call.
			bitmap.recycle();
			// Passing true makes bitmapToPngBytes recycle the thumbnail once its bytes are
			// encoded.
			msg.thumbData = bitmapToPngBytes(thumbBmp, true);
			// 构造一个Req	
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Gives each request a distinct transaction string, for example "img" followed by the
			// current millisecond count.
			req.transaction = nameWithTimestamp("img");
			req.message = msg;
			req.scene = 0; // 发送到会话
			wxApi.sendReq(req);
			thumbBmp.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将Bitmap转换为二进制数组
	 * @param bmp        要转换的图片
	 * @param needRecycle  转换完成后是否释放存储图片的资源
	 * @return     转换后的二进制数组
	 */
	public byte[] bitmapToPngBytes(final Bitmap bmp, final boolean needRecycle) {
		// PNG is lossless, so the quality argument 100 has no effect on the output.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		// toByteArray returns a copy of the buffer, so the bytes stay valid after close; closing a
		// ByteArrayOutputStream has no effect in any case.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取自定义字符串和当前系统时间的组合
	 * @return <code>name</code> + <code>System.currentTimeMillis()</code>
	 */
	private String nameWithTimestamp(final String name) {
		// For "img" this returns "img" plus the millisecond count. For null it returns the digits
		// alone, which avoids a literal "null" prefix.
		return (null == name) ? String.valueOf(System.currentTimeMillis())
				: (name + System.currentTimeMillis());
	}

	@Override
	public void onDestroy() {
		// A PopupWindow still showing when its activity is destroyed leaks its window, so it is
		// dismissed before super.onDestroy runs.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}
}
