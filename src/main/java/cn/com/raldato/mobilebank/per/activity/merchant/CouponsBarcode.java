/*
 * Shows one coupon's barcode screen. onCreate builds the title bar, finds three layouts, shows
 * dialog 0 and starts a worker thread that runs loadBarcode. loadBarcode reads the coupon code
 * from the intent, fills the placeholders of the configured barcode URL and runs the request. It
 * then posts one message to the handler: what 1 for success, 2 for the no-data reply, and 3 for a
 * null result or any other error, with the server message in the data bundle. The back key returns
 * to the coupon tab host instead of the previous screen.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.ResultParser;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.BarcodeResult;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

/**
 * Coupon barcode screen. It shows the loading dialog, runs the barcode request on a thread and
 * passes the outcome to the handler as a message code.
 */
public class CouponsBarcode extends YTActivity {

	BarcodeResult couponResult;
	Context context;
	// title
	private TitleBarView titleBar;
	// 优惠券id
	private String couponCode;
	LinearLayout firstLayout;
	LinearLayout secondLayout;
	RelativeLayout thirdLayout;
	public LoadingDialog loadingDialog = null;

	/**
	 * loadBarcode posts its single result message here from the worker thread, so the field must
	 * exist before onCreate starts that thread.
	 */
	private Handler handler = new BarcodeHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupons_barcode);
		// Adds this screen to the shared Main.activities list.
		Main.activities.add(this);
		// 设置title
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		linearLayout.addView(titleBar.getView());
		titleBar.setRightText(null);
		titleBar.setLeftButton(R.drawable.titleleftbtn4word, "返回");
		titleBar.setLeftClickListener(new BackClickListener(this));

		context = this;
		titleBar.setTitle("拍享惠");
		firstLayout = (LinearLayout) findViewById(R.id.hiden1);
		secondLayout = (LinearLayout) findViewById(R.id.hiden2);
		thirdLayout = (RelativeLayout) findViewById(R.id.hiden3);

		// 显示等待信息
		this.showDialog(0);
		// The network request runs off the main thread so the UI does not block while waiting for
		// the reply.
		new Thread() {
			public void run() {
				loadBarcode();
			}
		}.start();
	}

	/** Runs the barcode request off the main thread. */
	void loadBarcode() {
		Message msg = new Message();

		Bundle extras = getIntent().getExtras();

		// 获取优惠券编码
		couponCode = extras.getString("code");

		// 获取URL地址
		String URL = UrlConfig.getUrl("COUPONS_BARCODE_URL");
		// Each placeholder is replaced literally; for example,
		// "...mac=@mobileMac&code=@couponCode" with code "A1" becomes "...mac=<device
		// mac>&code=A1".
		URL = URL.replace("@mobileMac", DeviceUtil.getMobileMac(this));
		URL = URL.replace("@couponCode", couponCode);

		// 调用后台业务
		couponResult = (BarcodeResult) new ServiceRequest(URL,
				new ResultParser()).execute();

		// A null result, meaning no parsed reply, is reported with the same code 3 as a server
		// error, but without a message bundle.
		if (couponResult == null) {
			msg.what = 3;
		} else if (couponResult.isSuccess()) {
			msg.what = 1;
		} else {
			// 返回错误的场合
			Bundle data = new Bundle();
			// 错误信息
			data.putString("message", couponResult.getMessage());
			msg.setData(data);
			// The message is trimmed first, so the no-data text still maps to code 2 when the
			// reply pads it with spaces.
			if ("无相关数据".equals(couponResult.getMessage().trim())) {
				msg.what = 2;
			} else {
				msg.what = 3;
			}
		}

		handler.sendMessage(msg);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog is created only on the first call; later showDialog calls reuse the same
		// instance and the same text.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			// 设置等待信息
			loadingDialog.setMessage((String) getResources().getText(
					R.string.find_coupons_barcode));
			loadingDialog.setIndeterminate(true);
			// 设置是否可以取消
			loadingDialog.setCancelable(true);

		}
		return loadingDialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent) 监听返回按钮动作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the coupon tab host with tag "my_appointment" and finishes this screen.
		// Returning true stops the default back handling; every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent = new Intent("cn.com.raldato.mobilebank.per.action.coupon");
			Bundle bundle = new Bundle();
			bundle.putString("tag", "my_appointment");
			intent.putExtras(bundle);
			context.startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
