/*
 * Shows a transfer receipt whose fields come from intent extras, and lets the user save it as an
 * image or share it as an image. onCreate builds the title bar with a save button and a back
 * button, then runs four steps in order: readIntentExtras, bindViews, fillViews and showGuideOnce.
 * captureView draws any laid-out view into a bitmap. saveViewAsImage writes that bitmap as a JPEG
 * under external DCIM and records the path in the static savedImagePath. shareImageToWeChat sends
 * a bitmap through the WeChat SDK with a 100x100 PNG thumbnail, and showSharePopup opens the popup
 * whose listener receives the view to act on.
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

public class ElectronicBillingActivity extends SPDBbaseActivity {
	
	// 声明控件
	private LinearLayout billLayout;
	private TextView dateView;
	private TextView numberView;
	private TextView accountNameView;
	private TextView accountTypeView;
	private TextView cardNoView;
	private TextView payeeNameView;
	private TextView payeeAccountTypeView;
	private TextView payeeCardNoView;
	private TextView amountLowerView;
	private TextView amountCapitalView;
	private TextView feeLowerView;
	private TextView feeCapitalView;
	private TextView postscriptView;
	
	// 声明变量
	private String dateText;
	private String numberText;
	private String accountNameText;
	private String accountTypeText;
	private String cardNoText;
	private String payeeNameText;
	private String payeeAccountTypeText;
	private String payeeAccountNo;
	private String amountLower;
	private String amountCapital;
	private String feeLower;
	private String feeCapital;
	private String postscript;
	
	// 声明微信API对象
	private IWXAPI wxApi;
	
	private Context context;
	private WeakReference<Context> contextRef;
	
	/**
	 * Hyphen-separated pattern with no spaces or colons, so a formatted timestamp can be used
	 * inside a file name.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	ElectronicBillSharePopup sharePopup;
	/**
	 * Static, so the path of the most recent save is shared by all instances and outlives this
	 * activity; saveViewAsImage sets it before writing.
	 */
	private static String savedImagePath = null;
	private TitleBarView titleBar;
	
	ImageView guideImage;
	RelativeLayout imageLayout;
	/**
	 * Created when the activity is constructed, so it posts to the thread that built the activity;
	 * showGuideOnce uses it to schedule hiding the guide.
	 */
	private Handler handler = new Handler();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// 设置页面布局
		setContentView(R.layout.electronic_billing_layout);
		context = ElectronicBillingActivity.this;
		// context is held strongly for toasts, while the title bar only receives this weak
		// reference.
		contextRef = new WeakReference<Context>(ElectronicBillingActivity.this);
		ActivityStack.getInstance().push(ElectronicBillingActivity.this);
		
		imageLayout=(RelativeLayout) this.findViewById(R.id.img_layout);
		billLayout = (LinearLayout) findViewById(R.id.elect_bill_layout);
		
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(contextRef);
		titleLayout.addView(titleBar.inflateTitle());
		titleBar.setRightButton(null, "保存");
		titleBar.setTitle(getResources().getString(R.string.person_within_remittance_title));
		titleBar.setRightAction(new BillingRefreshClickListener(
				ElectronicBillingActivity.this));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new BillingCloseClickListener(ElectronicBillingActivity.this));
		
		guideImage=(ImageView) this.findViewById(R.id.first_save_guide);
		
		// bindViews must run before fillViews or setText would hit null views. finish() in
		// readIntentExtras does not end onCreate, so the later steps still run. Fields never read
		// stay null, and TextView shows null as empty text.
		readIntentExtras();
		bindViews();
		fillViews();
		showGuideOnce();
	}


		/**
		 * 首次进入时显示保存引导，三秒后消失
		 */
	private void showGuideOnce(){
		// Defaults to true, so only the first launch on a device sees the guide. The flag is
		// cleared at once, so later launches hide it even if this one closes early.
		boolean isFrist =PreferenceHelper.getBoolean("ElectronicBillingActivityisFrist", true);
		if(isFrist){
			guideImage.setVisibility(View.VISIBLE);
			PreferenceHelper.putBoolean("ElectronicBillingActivityisFrist", false);
		}else{
			guideImage.setVisibility(View.GONE);
		}
		if(guideImage.getVisibility()==View.VISIBLE){
			// HideHintAnimationTask is given this activity and runs 3000 ms after the guide
			// appears.
			handler.postDelayed(new HideHintAnimationTask(ElectronicBillingActivity.this), 3000);
		}
	}
	
	/**
	 * 读取上个页面传进的数据
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// Each missing required key shows its own toast and leaves its field null, so three
			// missing keys give three toasts. Only the postscript is optional and falls back to
			// "".
			if(extras.containsKey("perremit_date")) {
				dateText = extras.getString("perremit_date");
			}else {
				showParseError();
			}
			if(extras.containsKey("perremit_no")) {
				numberText = extras.getString("perremit_no");
			}else {
				showParseError();
			}
			if(extras.containsKey("perremit_name")) {
				accountNameText = extras.getString("perremit_name");
			}else {
				showParseError();
			}
			if(extras.containsKey("perremit_acctype")) {
				accountTypeText = extras.getString("perremit_acctype");
			}else {
				showParseError();
			}
			if(extras.containsKey("perremit_accno")) {
				cardNoText = extras.getString("perremit_accno");
			}else {
				showParseError();
			}
			if(extras.containsKey("perpayee_name")) {
				payeeNameText = extras.getString("perpayee_name");
			}else {
				showParseError();
			}
			if(extras.containsKey("perpayee_acctype")) {
				payeeAccountTypeText = extras.getString("perpayee_acctype");
			}else {
				showParseError();
			}
			if(extras.containsKey("perpayee_accno")) {
				payeeAccountNo = extras.getString("perpayee_accno");
			}else {
				showParseError();
			}
			if(extras.containsKey("peramount_lower")) {
				amountLower = extras.getString("peramount_lower");
			}else {
				showParseError();
			}
			if(extras.containsKey("peramount_capital")) {
				amountCapital = extras.getString("peramount_capital");
			}else {
				showParseError();
			}
			if(extras.containsKey("perfee_lower")) {
				feeLower = extras.getString("perfee_lower");
			}else {
				showParseError();
			}
			if(extras.containsKey("perfee_capital")) {
				feeCapital = extras.getString("perfee_capital");
			}else {
				showParseError();
			}
			if(extras.containsKey("perremit_postscript")) {
				postscript = extras.getString("perremit_postscript");
			}else {
				postscript = "";
			}
		}else {
			showParseError();
			this.finish();
		}
	}
	
	/**
	 * 解析数据错误
	 */
	private void showParseError() {
		// Relies on context, which onCreate assigns before readIntentExtras calls this.
		Toast.makeText(context, "数据解析失败", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 绑定界面控件
	 */
	private void bindViews() {
		dateView = (TextView) findViewById(R.id.within_remittance_date);
		numberView = (TextView) findViewById(R.id.within_remittance_no);
		accountNameView = (TextView) findViewById(R.id.within_remittance_account_name);
		accountTypeView = (TextView) findViewById(R.id.within_remittance_accounttype);
		cardNoView = (TextView) findViewById(R.id.within_remittance_cardno);
		payeeNameView = (TextView) findViewById(R.id.within_remittance_payee_name);
		payeeAccountTypeView = (TextView) findViewById(R.id.within_remittance_payee_accountytpe);
		payeeCardNoView = (TextView) findViewById(R.id.within_remittance_payee_cardno);
		amountLowerView = (TextView) findViewById(R.id.within_remittance_amount_lower);
		amountCapitalView = (TextView) findViewById(R.id.within_remittance_amount_capital);
		feeLowerView = (TextView) findViewById(R.id.within_remittance_fee_lower);
		feeCapitalView = (TextView) findViewById(R.id.within_remittance_fee_capital);
		postscriptView = (TextView) findViewById(R.id.within_remittance_postscript);
	}
	
	/**
	 * 填充view的数据
	 */
	private void fillViews() {
		dateView.setText(dateText);
		numberView.setText(numberText);
		accountNameView.setText(accountNameText);
		accountTypeView.setText(accountTypeText);
		cardNoView.setText(cardNoText);
		payeeNameView.setText(payeeNameText);
		payeeAccountTypeView.setText(payeeAccountTypeText);
		payeeCardNoView.setText(payeeAccountNo);
		amountLowerView.setText(amountLower);
		amountCapitalView.setText(amountCapital);
		feeLowerView.setText(feeLower);
		feeCapitalView.setText(feeCapital);
		postscriptView.setText(postscript);
	}
	
	/**
	 * 显示分享popup window
	 */
	final void showSharePopup(View view) {
		// The listener is given the view so a choice in the popup can act on that view, for
		// example capturing it.
		sharePopup = new ElectronicBillSharePopup(ElectronicBillingActivity.this, new SharePopupClickListener(ElectronicBillingActivity.this, view));
		// Anchored to the bill layout and shown centred along the bottom edge of the window.
		sharePopup.showAtLocation(billLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/* 将View 转换成 bitmap */
	public Bitmap captureView(View view) {
		// The view must already be laid out. A zero width or height makes createBitmap throw. At 4
		// bytes per ARGB_8888 pixel, a 1080x1920 view needs about 8.3 MB.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		// Renders only this view and its children, at its current state, onto the bitmap's canvas.
		view.draw(canvas);
		return b;
	}
	
	/* 保存Bitmap */
	public void saveViewAsImage(String prefix, View view) {
		Bitmap bitmap = captureView(view);
		/* 判断是否有sd卡 */
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(ElectronicBillingActivity.this, "sdcard不存在！",Toast.LENGTH_LONG).show();
		} else {/* 保存 */
			if (bitmap != null) {
				// For example, prefix "bill" gives <external storage>/DCIM/bill.jpeg. Reusing a
				// prefix reuses the file, and FileOutputStream truncates it before writing.
				savedImagePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + prefix + ".jpeg";
				File path = new File(savedImagePath);
				try {
					// If creating the file fails, a failure toast is shown but execution still
					// goes on to open the stream.
					path.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(context, "保存图片失败", Toast.LENGTH_LONG).show();
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(path);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// JPEG at quality 100. compress returns false when encoding fails, which selects
				// the failure toast.
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					Toast.makeText(ElectronicBillingActivity.this, "在相册目录（/sdcard/DCIM/）保存成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "保存图片失败", Toast.LENGTH_LONG).show();
				}
				try {
					fos.flush();
					fos.close();
					// Recycling frees the pixel memory of the bitmap captured here, which must not
					// be drawn afterwards.
					bitmap.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void shareImageToWeChat(Bitmap bitmap){
		try{
				wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
				// 将应用的appid注册到微信
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				
				WXImageObject imageObj = new WXImageObject(bitmap);

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imageObj;

				// Scaled to exactly 100x100 with filtering, so the aspect ratio of the source is
				// not kept.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				// The caller's bitmap is recycled here and cannot be used after this method
				// returns.
				bitmap.recycle();
				// Passing true makes compressToPngBytes recycle the thumbnail once its bytes are
				// taken.
				msg.thumbData = compressToPngBytes(thumbBmp, true);
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = makeTransactionId("img");
				req.message = msg;
				req.scene = 0;
				wxApi.sendReq(req);
				
			thumbBmp.recycle();
		}catch(Exception e){
			// Any failure while building or sending is printed and swallowed, and the user gets no
			// message.
			e.printStackTrace();
		}
	}
	
	// 以类型前缀加当前时间生成请求标识
		private String makeTransactionId(String type){
			// For example, "img" becomes "img" followed by the current epoch milliseconds. A null
			// type yields the digits alone.
			return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
		}
		
		public  byte[] compressToPngBytes(Bitmap bmp, boolean recycle) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			if (recycle) {
				bmp.recycle();
			}
			// The bytes are copied before close. Closing a ByteArrayOutputStream has no effect on
			// them.
			byte[] result = output.toByteArray();
			try{				
				output.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		public void onDestroy() {
			// Dismissed before the activity is torn down so the popup window is not left attached
			// to a dead window.
			if(sharePopup != null && sharePopup.isShowing()){
				sharePopup.dismiss();
				sharePopup = null;
			}
			super.onDestroy();
		}
}
