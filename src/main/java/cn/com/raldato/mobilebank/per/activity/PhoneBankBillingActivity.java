/*
 * Shows an electronic receipt for a phone remittance built from eleven String extras, and lets the
 * user save or share it as an image. onCreate builds the title bar, whose save button goes to
 * SaveClickListener. It then runs readIntentExtras, findTextViews and fillTextViews in that order,
 * since filling needs both the parsed values and the bound views. saveScreenshot renders a view
 * through captureView and writes it as JPEG under DCIM. shareToWeChat sends a bitmap to a WeChat
 * chat with a PNG thumbnail produced by bitmapToPngBytes. A guide image appears on the first visit
 * only and is hidden after three seconds.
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

/**
 * 电子回单界面
 *
 */
public class PhoneBankBillingActivity extends SPDBbaseActivity {

	private WeakReference<Context> contextRef;
	private Context context;
	private TitleBarView titleBarView;
	private TextView dateText;
	private TextView remitNoText;
	private TextView accountNameText;
	private TextView phoneNoText;
	private TextView payeeNameText;
	private TextView payeePhoneNoText;
	private TextView amountLowerText;
	private TextView amountCapitalText;
	private TextView feeLowerText;
	private TextView feeCapitalText;
	private TextView postscriptText;

	private String remitDate;
	private String remitNo;
	private String remitAccountName;
	private String remitPhoneNo;
	private String payeeName;
	private String payeePhoneNo;
	private String amountLower;
	private String amountCapital;
	private String feeLower;
	private String feeCapital;
	private String postscript;

	private IWXAPI wxApi;
	private LinearLayout elecBillLayout;
	RelativeLayout imgLayout;
	private Handler handler = new Handler();
	ImageView firstSaveGuide;
	ElectronicBillSharePopup sharePopup;
	private static String savedImagePath = null;
	/**
	 * The pattern uses only hyphens as separators, so formatted text has no spaces or colons and
	 * suits a file name.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonebank_billing_layout);
		// Must be set before readIntentExtras, because showParseError builds its toasts from it.
		context = this;
		// TitleBarView receives only a weak reference to this activity.
		contextRef = new WeakReference<Context>(this);
		ActivityStack.getInstance().push(this);
		imgLayout = (RelativeLayout) findViewById(R.id.img_layout);
		elecBillLayout = (LinearLayout) findViewById(R.id.elect_bill_layout);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBarView = new TitleBarView(contextRef);
		linearLayout.addView(titleBarView.inflateTitle());
		titleBarView.setRightButton(null, "保存");
		titleBarView.setTitle(getResources().getString(
				R.string.person_phone_remittance_title));
		titleBarView.setRightAction(new SaveClickListener(this));
		titleBarView.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBarView.setLeftButtonAction(new BackClickAction(this));
		readIntentExtras();
		findTextViews();
		fillTextViews();
		showFirstSaveGuide();
	}

	private void showFirstSaveGuide() {
		firstSaveGuide = (ImageView) findViewById(R.id.first_save_guide);
		// The preference defaults to true, so the guide shows on the very first visit. It is
		// flipped to false straight away, so every later visit hides it even if this one closes
		// early.
		if (PreferenceHelper.getBoolean("ElectricBillSharePopWindow", true)) {
			firstSaveGuide.setVisibility(View.VISIBLE);
			PreferenceHelper.putBoolean("ElectricBillSharePopWindow", false);
		} else {
			firstSaveGuide.setVisibility(View.GONE);
		}
		if (firstSaveGuide.getVisibility() == View.VISIBLE) {
			// 3 * 1000 ms leaves the guide on screen for three seconds before HideGuideTask runs
			// on this handler.
			handler.postDelayed(new HideGuideTask(this), 3 * 1000);
		}
	}

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Each missing required key shows its own toast and leaves its field null. For
			// example, three missing keys give three toasts and three blank rows.
			if (bundle.containsKey("phone_remit_date")) {
				remitDate = bundle.getString("phone_remit_date");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remit_no")) {
				remitNo = bundle.getString("phone_remit_no");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitacc_name")) {
				remitAccountName = bundle.getString("phone_remitacc_name");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitphone_no")) {
				remitPhoneNo = bundle.getString("phone_remitphone_no");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitpayee_name")) {
				payeeName = bundle.getString("phone_remitpayee_name");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitpayee_phoneno")) {
				payeePhoneNo = bundle.getString("phone_remitpayee_phoneno");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitamount_lower")) {
				amountLower = bundle.getString("phone_remitamount_lower");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitamount_capital")) {
				amountCapital = bundle.getString("phone_remitamount_capital");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitfee_lower")) {
				feeLower = bundle.getString("phone_remitfee_lower");
			} else {
				showParseError();
			}
			if (bundle.containsKey("phone_remitfee_capital")) {
				feeCapital = bundle.getString("phone_remitfee_capital");
			} else {
				showParseError();
			}
			// The postscript is the only optional field; when absent it becomes an empty string.
			if (bundle.containsKey("phone_remit_postcript")) {
				postscript = bundle.getString("phone_remit_postcript");
			} else {
				postscript = "";
			}
		} else {
			// finish() only schedules the close, so onCreate still goes on to find and fill the
			// views with every field null.
			showParseError();
			this.finish();
		}

	}

	private void showParseError() {
		Toast.makeText(context, "数据解析失败", Toast.LENGTH_LONG).show();
	}

	private void findTextViews() {
		dateText = (TextView) findViewById(R.id.phone_remittance_date);
		remitNoText = (TextView) findViewById(R.id.phone_remittance_no);
		accountNameText = (TextView) findViewById(R.id.phone_remittance_account_name);
		phoneNoText = (TextView) findViewById(R.id.phone_remittance_phoneno);
		payeeNameText = (TextView) findViewById(R.id.phone_remittance_payee_name);
		payeePhoneNoText = (TextView) findViewById(R.id.phone_remittance_payee_phoneno);
		amountLowerText = (TextView) findViewById(R.id.phone_remittance_amount_lower);
		amountCapitalText = (TextView) findViewById(R.id.phone_remittance_amount_capital);
		feeLowerText = (TextView) findViewById(R.id.phone_remittance_fee_lower);
		feeCapitalText = (TextView) findViewById(R.id.phone_remittance_fee_capital);
		postscriptText = (TextView) findViewById(R.id.phone_remittance_postscript);
	}

	private void fillTextViews() {
		dateText.setText(remitDate);
		remitNoText.setText(remitNo);
		accountNameText.setText(remitAccountName);
		phoneNoText.setText(remitPhoneNo);
		payeeNameText.setText(payeeName);
		payeePhoneNoText.setText(payeePhoneNo);
		amountLowerText.setText(amountLower);
		amountCapitalText.setText(amountCapital);
		feeLowerText.setText(feeLower);
		feeCapitalText.setText(feeCapital);
		postscriptText.setText(postscript);
	}

	@SuppressWarnings("deprecation")
	final void showSharePopup(View parent) {
		// Kept in a field so onDestroy can dismiss the popup if it is still showing; it is
		// anchored to the bottom centre of the bill layout.
		sharePopup = new ElectronicBillSharePopup(this,
				new SharePopupCallback(this, parent));

		sharePopup.showAtLocation(elecBillLayout, Gravity.BOTTOM // 设置layout在PopupWindow中显示的位置
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public Bitmap captureView(View view) {
		// The bitmap takes the view's current size at 4 bytes per pixel, so the view must already
		// be laid out; a zero width or height makes createBitmap throw. For example, 1080×1920
		// needs about 8.3 MB.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		view.draw(canvas);
		return b;
	}

	public void saveScreenshot(String fileName, View view) {
		Bitmap screenShot = captureView(view);
		// Nothing is written unless external storage is mounted; otherwise only a toast appears.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// ".jpeg" is appended here, so callers pass a bare name: "bill" becomes DCIM/bill.jpeg
			// under external storage, and the full path is kept in the static savedImagePath.
			fileName += ".jpeg";
			if (screenShot != null) {
				// 保存到相册目录下
				savedImagePath = Environment.getExternalStorageDirectory()
						.getPath() + "/DCIM/" + fileName;
				File file = new File(savedImagePath);
				try {
					// A failed createNewFile only toasts, and the code still tries to open the
					// stream; if that also fails, no second toast appears.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(context, "保存图片失败", Toast.LENGTH_LONG)
							.show();
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (null != fos) {
					// JPEG at quality 100. The bitmap is recycled only after a successful close,
					// and the toast reports false if flushing or closing throws.
					boolean saved = screenShot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					try {
						fos.flush();
						fos.close();
						screenShot.recycle();
					} catch (IOException e) {
						e.printStackTrace();
						saved = false;
					}
					if (saved) {
						Toast.makeText(this, "在相册目录（/sdcard/DCIM/）保存成功",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, "保存图片失败", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		} else {
			Toast.makeText(this, "sdcard不存在！", Toast.LENGTH_LONG).show();
		}
	}

	public void shareToWeChat(Bitmap bmp) {
		try {
			// The same app ID goes to createWXAPI and registerApp; the true argument asks the SDK
			// to check the app signature.
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
					true);
			wxApi.registerApp("YOUR_WECHAT_APP_ID");

			WXImageObject imageObj = new WXImageObject(bmp);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObj;

			// The thumbnail is a fixed 100×100 filtered scale, so non-square images are stretched
			// to fit.
			final int THUMB_WIDTH = 100;
			final int THUMB_HEIGHT = 100;
			// 设置缩略图
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_WIDTH,
					THUMB_HEIGHT, true);
			// The caller's bitmap is recycled here, right after the thumbnail is made, so it must
			// not be used once this method has run.
			bmp.recycle();
			msg.thumbData = bitmapToPngBytes(thumbBmp, true); // 设置缩略图

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("img");
			req.message = msg;
			// WXSceneSession sends the image to a chat conversation.
			req.scene = SendMessageToWX.Req.WXSceneSession;

			wxApi.sendReq(req);

			thumbBmp.recycle();
		} catch (Exception e) {
			// Any exception from the SDK or bitmap calls is only printed, and the share ends
			// there.
			e.printStackTrace();
		}
	}

	// 把bitmap转成字节流
	public byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored. With needRecycle the source is
		// recycled before toByteArray, which works because compress has already written the pixels
		// into the stream.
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

	private String buildTransactionId(final String type) {
		// A null type yields just the millisecond count; otherwise the type is followed by it, so
		// "img" at 1000 ms gives "img1000".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onDestroy() {
		// The popup is dismissed before super.onDestroy so its window does not outlive the
		// activity.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;
		}
		super.onDestroy();
	}
}
