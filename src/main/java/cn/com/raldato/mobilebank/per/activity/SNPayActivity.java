/*
 * Shows a payment-code screen for the logged-in user's cards and runs the server exchanges behind
 * it. initData marks the window secure and builds the card list from the login data, which also
 * starts the code refresh timer and the token query; it then starts a poll timer. Server replies
 * arrive through callback objects, and EventBus messages received in onEventMainThread trigger the
 * next step: a code query, a repeat-payment query, or an authorization confirm whose request is
 * encrypted by RsaEncryptor. The selected card, token and repeat-query result are shared fields
 * that these steps read in turn, so each request needs the earlier one to have filled its field.
 * Tapping a code thumbnail enlarges it over a fading background, and back or a background tap
 * restores it.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.entitiy.login.CommonCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.entitiy.pay.QRCodeVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SNRepeatQueryVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SNTokenQueryVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.popup.CreditCardListPopup;
import cn.com.raldato.mobilebank.per.popup.PayIntroducePopup;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.TransferImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SNPayActivity extends BaseActivity implements View.OnClickListener {
	CreditCardListPopup cardPopup;
	PayIntroducePopup introPopup;
	private ImageView showPopButton; // 显示支持借记卡信息
	private LinearLayout titleLeftLayout; // 返回按钮
	private LinearLayout payCodeLayout;
	ImageView qrCodeView; // 二维码
	ImageView barCodeView; // 条形码
	Bitmap qrCodeBitmap;
	Bitmap barCodeBitmap;
	private ImageView enlargeQrCodeView; // 放大后的二维码
	private ImageView enlargeBarCodeView; // 放大后的条形码

	private RelativeLayout codeBgLayout;
	private LinearLayout payIntroduceLayout;

	/**
	 * Created anew by each restartQrRefresh call and cancelled in onDestroy; it holds the
	 * QrRefreshTask schedule.
	 */
	private Timer refreshTimer; // 刷新定时器
	/**
	 * Started once in initData and cancelled in onDestroy.
	 */
	Timer pollTimer;

	TextView cardNoText;
	TextView cardLimitText; // 可用余额
	private ImageView qrRefreshView;
	SNTokenQueryVo tokenQuery;
	SignCardVo selectedCard;
	QRCodeVo qrCodeVo;
	SNRepeatQueryVo repeatQueryVo;

	/**
	 * Filled by loadCardList from the login data; the same list object is cleared and refilled
	 * rather than replaced, and it is the list handed to the card popup.
	 */
	List<SignCardVo> cardList = new ArrayList<SignCardVo>();

	/**
	 * Set back to true when an EventBus message of type 2009 arrives.
	 */
	boolean payEnabled = true;
	int retryCount = 0;
	boolean pending = false;
	int queryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sn_code_pay_layout;
	}

	@Override
	protected void initViews() {
		payCodeLayout = (LinearLayout) findViewById(R.id.ll_pay_code);
		showPopButton = (ImageView) findViewById(R.id.img_show_pop);
		titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_layout);
		qrCodeView = (ImageView) findViewById(R.id.img_qr_code);
		barCodeView = (ImageView) findViewById(R.id.img_bar_code);
		enlargeQrCodeView = (ImageView) findViewById(R.id.img_enlarge_qr_code);
		enlargeBarCodeView = (ImageView) findViewById(R.id.img_enlarge_bar_code);
		codeBgLayout = (RelativeLayout) findViewById(R.id.rl_code_bg);
		payIntroduceLayout = (LinearLayout) findViewById(R.id.ll_pay_introduce);
		cardNoText = (TextView) findViewById(R.id.tv_card_no);
		cardLimitText = (TextView) findViewById(R.id.tv_card_limit);
		qrRefreshView = (ImageView) findViewById(R.id.img_qr_refresh);
		EventBus.getDefault().register(this);

	}

	@Override
	protected void initListeners() {
		showPopButton.setOnClickListener(this);
		titleLeftLayout.setOnClickListener(this);
		qrCodeView.setOnClickListener(this);
		barCodeView.setOnClickListener(this);
		codeBgLayout.setOnClickListener(this);
		payIntroduceLayout.setOnClickListener(this);
		qrRefreshView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 防止屏幕捕捉
		payCodeLayout.setVisibility(View.VISIBLE);
		// Runs before the poll timer starts, so the selected card is set and the token query
		// issued before the first poll.
		loadCardList();
		pollTimer = new Timer();
		// The poll task first runs 200 ms after scheduling and then every 3000 ms on the timer's
		// own background thread, until onDestroy cancels it.
		pollTimer.schedule(new SNPollTask(this), 200, 3000);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_show_pop:
			showCardPopup();
			break;
		case R.id.title_left_layout:
			finish();
			break;
		case R.id.img_bar_code:
			// A tap does nothing while barCodeBitmap is still null.
			if (barCodeBitmap != null) {
				// The overlay is made visible before the fade so the alpha animation from 0 to 1
				// is seen, and the enlarged copy then starts from the thumbnail's spot.
				codeBgLayout.setVisibility(View.VISIBLE);
				enlargeBarCodeView.setVisibility(View.VISIBLE);
				codeBgHolder(codeBgLayout);
				enlargeBarCodeView.setImageBitmap(barCodeBitmap);
				animateCodeZoom(enlargeBarCodeView, barCodeView, "barCode");
			}
			break;
		case R.id.img_qr_code:
			if (qrCodeBitmap != null) {
				codeBgLayout.setVisibility(View.VISIBLE);
				enlargeQrCodeView.setVisibility(View.VISIBLE);
				codeBgHolder(codeBgLayout);
				enlargeQrCodeView.setImageBitmap(qrCodeBitmap);
				animateCodeZoom(enlargeQrCodeView, qrCodeView, "qrCode");
			}
			break;
		case R.id.img_qr_refresh:
			restartQrRefresh();
			break;
		case R.id.ll_pay_introduce:
			showIntroPopup();
			break;
		// Tapping the dimmed background undoes animateCodeZoom: both thumbnails are shown again
		// (the zoom hid one) and both enlarged copies are hidden.
		case R.id.rl_code_bg:
			codeBgLayout.setVisibility(View.GONE);
			qrCodeView.setVisibility(View.VISIBLE);
			barCodeView.setVisibility(View.VISIBLE);
			enlargeQrCodeView.setVisibility(View.GONE);
			enlargeBarCodeView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * Fades the given view's alpha from 0 to 1 over 500 ms; callers make the view visible first.
	 */
	public void codeBgHolder(View target) {
		PropertyValuesHolder pvhBgAlpha = PropertyValuesHolder.ofFloat("alpha",
				0.0f, 1.0f);
		ObjectAnimator.ofPropertyValuesHolder(target, pvhBgAlpha)
				.setDuration(500).start();

	}

	/**
	 * Places anim exactly over the thumbnail demo, then over 500 ms scales it from 1x to 2x while
	 * moving its centre to the screen centre. demo is set INVISIBLE so only the moving copy is
	 * seen until a background tap or the back key restores it.
	 */
	public void animateCodeZoom(ImageView anim, ImageView demo, String codeType) {
		demo.setVisibility(View.INVISIBLE);

		// 得到屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int sWidth = dm.widthPixels;
		int sHeight = dm.heightPixels;

		PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation",
				0f, 90f);
		PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleX",
				1.0f, 2.0f);
		PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleY",
				1.0f, 2.0f);
		int[] location = new int[2];
		// The thumbnail's top-left in screen pixels feeds both the start margins and the travel
		// distance.
		demo.getLocationOnScreen(location); // 获得开始位置
		// 得到偏移位置
		float transY = (sHeight - TransferImageView.getStatusBarHeight(this))
				/ 2
				- (location[1] - TransferImageView.getStatusBarHeight(this) + demo
						.getHeight() / 2);

		// Horizontal travel is screen centre minus thumbnail centre, in integer pixels: with a
		// 1080 px wide screen and a 400 px thumbnail at x = 140, 540 - (140 + 200) = 200.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX",
				0, sWidth / 2 - (location[0] + demo.getWidth() / 2));
		// Vertical travel uses the same centre-to-centre rule after taking
		// TransferImageView.getStatusBarHeight off both the screen height and the thumbnail's y:
		// with height 1920, that value 60, y = 400 and a 200 px tall thumbnail, (1920 - 60) / 2 -
		// (400 - 60 + 100) = 930 - 440 = 490.
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY",
				0, transY);
		// The copy gets the thumbnail's width and height so that at scale 1 it matches it exactly;
		// scaling pivots on the view's centre by default, which is why the travel targets centres.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				demo.getWidth(), demo.getHeight());
		params.leftMargin = location[0];
		// Subtracting the same getStatusBarHeight value used in the travel keeps the start
		// position and the travel in the same coordinates.
		params.topMargin = location[1] - TransferImageView.getStatusBarHeight(this);
		anim.setLayoutParams(params);
		anim.invalidate();

		// 条形码放大时同时旋转 90 度
		("barCode".equals(codeType) ? ObjectAnimator.ofPropertyValuesHolder(
				anim, rotation, pvhSX, pvhSY, pvhX, pvhY)
				.setDuration(500) : ObjectAnimator.ofPropertyValuesHolder(
				anim, pvhSX, pvhSY, pvhX, pvhY).setDuration(500))
				.start();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Dismisses a showing card popup, unregisters from EventBus to match the register in
	 * initViews, and cancels both timers so their tasks are not run again before the code bitmaps
	 * are recycled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if ((cardPopup != null) && cardPopup.isShowing()) {
			cardPopup.dismiss();
		}
		EventBus.getDefault().unregister(this);
		if (refreshTimer != null)
			refreshTimer.cancel();
		if (pollTimer != null)
			pollTimer.cancel();
		// 释放图片bitmap
		if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
			qrCodeBitmap.recycle();
		}
		if (barCodeBitmap != null && !barCodeBitmap.isRecycled()) {
			barCodeBitmap.recycle();
		}
	}

	/**
	 * EventBus 消息
	 * 
	 * @param message
	 */
	public void onEventMainThread(Message message) {
		// The message type picks the next step; the object is read only for 2007, where it must be
		// the trade password String given to confirmAuthorization. Unlisted types are ignored.
		switch (message.getType()) {
		case 2001:
			queryQrCode();
			break;
		case 2004: // 重复支付信息查询
			queryRepeatPayment();
			break;
		case 2007: // 确认授权
			confirmAuthorization((String) message.getObject());
			break;
		case 2009:
			payEnabled = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a session-timeout alert whose single button is handled by LogoutConfirmListener2.
	 */
	final void showSessionTimeoutDialog() {
		CustomDialog2.AlertDialogBuilder alt_bld = new CustomDialog2.AlertDialogBuilder(
				this);
		alt_bld.setMessage("当前会话超时,请重新登录!");
		alt_bld.setTitle("系统提示");
		alt_bld.setPositiveButton("确定", new LogoutConfirmListener2(this));
		alt_bld.create().show();
	}

	private void restartQrRefresh() {
		// A cancelled Timer cannot take new tasks, so the old one is dropped and a fresh Timer
		// made; this keeps one refresh schedule however often the refresh icon is tapped.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		// The refresh task first runs 10 ms later and then every 60000 ms.
		refreshTimer.schedule(new QrRefreshTask(this), 10, 60000);
	}

	public void loadCardList() {
		// Clearing first means repeated calls rebuild the list instead of appending duplicates.
		cardList.clear();
		for (CommonCardList card : LoginBean.getInstances().getCOMMONCARDLIST()) {
			// Cards whose account type is "U" are left out; every other card is copied into a
			// SignCardVo whose balance is replaced by its MoneyUtils.formatAmountWide form.
			if (!"U".equals(card.getAcctType())) {
				SignCardVo signCardVo = new SignCardVo();
				signCardVo.setCardNo(card.getAcctNo());
				signCardVo.setBalance(card.getCanUseBalance());
				signCardVo.setCardType(card.getAcctType());
				signCardVo.setBalance(MoneyUtils.formatAmountWide(signCardVo
						.getBalance()));
				cardList.add(signCardVo);
			}
		}
		// The first kept card becomes the selection and is marked checked; only its last four
		// digits are shown, so its number needs at least four characters or substring throws. With
		// no cards the labels are left unchanged.
		if (cardList.size() > 0) {
			selectedCard = cardList.get(0);
			selectedCard.setCheck(true);
			cardNoText.setText("借记卡 **** "
					+ selectedCard.getCardNo().substring(
							selectedCard.getCardNo().length() - 4));
			cardLimitText.setVisibility(View.VISIBLE);
			cardLimitText.setText("可用余额 :" + selectedCard.getBalance() + "元");

		}
		// Both calls run even when no card was kept; querySNToken then returns at once.
		restartQrRefresh();
		querySNToken();
	}

	/**
	 * 获取SNToken
	 */
	public void querySNToken() {
		if (selectedCard == null) {
			return;
		}
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("TransId", "SNTokenQuery");
			requestJson.put("CardNo", selectedCard.getCardNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String postData = requestJson.toString();
		// The token query is posted as unencrypted JSON text, and its reply is read into
		// SNTokenQueryVo by SNTokenQueryCallback.
		HttpRequester.request(HttpClientProvider.getHttpClient((Context) activity),
				activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
				postData, new SNTokenQueryCallback(this,
						SNTokenQueryVo.class));
	}

	/**
	 * 获取二维码
	 */
	public void queryQrCode() {
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("TransId", "UPQrCodeQuery");
			// The QrType sent depends on whether the selected card's type is "U"; selectedCard
			// must be set before this runs.
			if ("U".equals(selectedCard.getCardType())) {
				requestJson.put("QrType", "51");
			} else {
				requestJson.put("QrType", "35");
			}

			requestJson.put("CardNo", selectedCard.getCardNo());

		} catch (Exception e) {
			e.printStackTrace();
		}
		String postData = requestJson.toString();
		HttpRequester.request(HttpClientProvider.getHttpClient((Context) activity),
				activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
				postData, new QRCodeCallback(this, QRCodeVo.class));
	}

	/**
	 * 确认授权
	 */
	public void confirmAuthorization(String tradePwd) {
		// Needs repeatQueryVo and selectedCard set, since the business id and card number come
		// from them. Unlike the other queries here, the whole request, trade password included, is
		// encrypted by RsaEncryptor before posting; SNPayResultCallback gets the reply as a
		// String.
		JSONObject requestJson = new JSONObject();
		String postData = "";
		try {
			requestJson.put("TransId", "SNAuthorConfirm");
			requestJson.put("BusinessId", repeatQueryVo.getBusinessId());
			requestJson.put("VerifyType", "1");
			requestJson.put("TransPwd", tradePwd);
			requestJson.put("CardNo", selectedCard.getCardNo());
			postData = RsaEncryptor.getInstance(activity).encrypt(
					requestJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequester.request(HttpClientProvider.getHttpClient((Context) activity),
				activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
				postData, new SNPayResultCallback(this, String.class));
	}

	/**
	 * Opens TransferAccDialog with a JSON string under the "json" extra; the amount is
	 * repeatQueryVo's amount passed through MoneyUtils.centsToAmount, so repeatQueryVo must be set
	 * first.
	 */
	final void openTransferDialog() {

		Intent transferIntent = new Intent(this, TransferAccDialog.class);
		Bundle mExtras = new Bundle();
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("transAmount",
					MoneyUtils.centsToAmount(repeatQueryVo.getAmount()));
			requestJson.put("transType", "qrPay");
			requestJson.put("transDescribe", "付款");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mExtras.putString("json", requestJson.toString());

		transferIntent.putExtras(mExtras);
		startActivity(transferIntent);
	}

	/**
	 * 重复支付信息查询
	 */
	public void queryRepeatPayment() {
		// Needs tokenQuery set, since the Token field is its pay token; SNRepeatQueryCallback
		// reads the reply into SNRepeatQueryVo.
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("TransId", "SNRepeatQuery");
			requestJson.put("Token", tokenQuery.getPayToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String postData = requestJson.toString();
		HttpRequester.request(HttpClientProvider.getHttpClient((Context) activity),
				activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
				postData, new SNRepeatQueryCallback(this,
						SNRepeatQueryVo.class));
	}

	public void showCardPopup() {
		// Built once and reused; the isShowing check keeps a second tap from showing it again.
		if (cardPopup == null) {
			cardPopup = new CreditCardListPopup(this,
					new PayDialogDismissListener(this),
					new SignCardSelectListener(this), cardList);
		}
		if (!cardPopup.isShowing()) {
			cardPopup.showAtLocation(payCodeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void showIntroPopup() {
		// Built once and reused in the same way as the card popup.
		if (introPopup == null) {
			introPopup = new PayIntroducePopup(this,
					new PayDialogCancelListener(this),
					new PayUsageItemClickListener2(this));
		}
		if (!introPopup.isShowing()) {
			introPopup.showAtLocation(payCodeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the enlarged code is up, back closes it just as a background tap does and returns
		// true so the activity is not finished; otherwise the key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& codeBgLayout.getVisibility() == View.VISIBLE) {
			codeBgLayout.setVisibility(View.GONE);
			qrCodeView.setVisibility(View.VISIBLE);
			barCodeView.setVisibility(View.VISIBLE);
			enlargeQrCodeView.setVisibility(View.GONE);
			enlargeBarCodeView.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
