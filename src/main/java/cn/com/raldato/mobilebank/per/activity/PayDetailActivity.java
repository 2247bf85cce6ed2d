/*
 * Lets a signed-in user pay the merchant order passed in the intent. It shows the merchant and
 * amount, loads the user's signed cards and the payment limits, and lets the user pick a card and
 * key in an amount. Pressing pay has three outcomes: submit at once with no password when the
 * amount is at or below the lower limit, refuse when it is above the upper limit, or open a
 * password dialog in between. A 2005 EventBus message carrying a string then calls submitPay,
 * which sends an RSA-encrypted order-pay request. The query methods, the polling timer and the
 * failure, error and timeout screens are entry points for callbacks and events, and they share
 * orderDetail, signCard and the timer.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.entitiy.pay.LimitAmountVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPOrderPayVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPOrderQueryVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPPaymentQueryVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPRepeatQueryVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.keyboard.AmountKeyboardPopup;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.popup.CreditCardListPopup;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款详情页面.
 */
public class PayDetailActivity extends BaseActivity implements View.OnClickListener {
	private Button titleLeftButton;
	/**
	 * Declared as a Button but used as the text-only "取消" title action that finishes the page.
	 */
	private Button titleLeftTextView;
	private Button titleRightButton;
	private TextView titleTextView;
	private Button payButton;
	private ImageView showPopImage;
	private TextView merchantNameTextView;
	private EditText remarkEditText;
	EditText amountEditText;
	PopupWindow keyboardPopup;
	TextView cardNoTextView;
	TextView cardLimitTextView;
	CreditCardListPopup cardSelectPopup;
	private CustomDialog2 alertDialog;
	private CustomDialog2.AlertDialogBuilder alertDialogBuilder;
	/**
	 * Handed to the card popup the first time it is built.
	 */
	List<SignCardVo> signCards = new ArrayList<SignCardVo>();
	/**
	 * Card used for payment; submitPay and loadSignCardInfo read its number, so it must be set
	 * before either runs.
	 */
	SignCardVo signCard;
	LoadingDialog loadingDialog;
	/**
	 * Read by every request builder below for the order number and merchant name.
	 */
	UPOrderQueryVo orderDetail;
	/**
	 * One timer for the whole page; created in initListeners and cancelled in onDestroy.
	 */
	private Timer timer;
	TimerTask timerTask;
	/**
	 * startTransfer treats null as not yet loaded and fetches the limits again instead of paying.
	 */
	LimitAmountVo limitAmount;
	int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pay_detail_layout;
	}

	@Override
	protected void initViews() {
		titleLeftButton = (Button) this.findViewById(R.id.title_left_button);
		titleLeftTextView = (Button) this
				.findViewById(R.id.title_left_textview);
		titleRightButton = (Button) this.findViewById(R.id.title_right_button);
		titleTextView = (TextView) this.findViewById(R.id.title_title_textview);
		cardNoTextView = (TextView) this.findViewById(R.id.tv_card_no);
		cardLimitTextView = (TextView) this.findViewById(R.id.tv_card_limit);
		payButton = (Button) this.findViewById(R.id.btn_pay);
		showPopImage = (ImageView) this.findViewById(R.id.img_show_pop);
		amountEditText = (EditText) this.findViewById(R.id.et_amount);
		merchantNameTextView = (TextView) this
				.findViewById(R.id.tv_merchant_Name);

		// Given only a weak reference to this activity.
		loadingDialog = new LoadingDialog(
				new WeakReference<>(this));
		remarkEditText = (EditText) this.findViewById(R.id.et_remark);
		// Without this registration onEventMainThread receives nothing; it is undone in onDestroy.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void initData() {
		// Hides both icon buttons so the title bar offers only the text cancel action.
		titleLeftButton.setVisibility(View.GONE);
		titleRightButton.setVisibility(View.GONE);
		titleTextView.setOnClickListener(this);
		showPopImage.setOnClickListener(this);
		payButton.setOnClickListener(this);
		titleLeftTextView.setOnClickListener(this);
		amountEditText.addTextChangedListener(new AmountTextWatcher(this));
		amountEditText.setOnTouchListener(new AmountTouchListener(this));
	}

	@Override
	protected void initListeners() {
		titleLeftTextView.setText("取消");
		titleTextView.setText("付款详情");

		Intent intent = getIntent();
		// The order must be present; its name is used unchecked a few lines below.
		orderDetail = (UPOrderQueryVo) intent
				.getSerializableExtra("OrderDetail");
		// 加载签约卡信息
		loadSignCards();
		// Created before any payment flow can reach startPayPolling, which schedules on it.
		timer = new Timer();
		loadLimitAmount();
		merchantNameTextView.setText("收款商户：" + orderDetail.getName());
		// A fixed-amount order fills and locks the amount field so the user cannot change it; an
		// empty amount leaves the field for typing.
		if (orderDetail.getTxnAmt() != null
				&& !"".equals(orderDetail.getTxnAmt())) {
			String txnAmt = MoneyUtils.fenToYuan(orderDetail.getTxnAmt());
			amountEditText.setText(MoneyUtils.formatAmount(txnAmt));
			amountEditText.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_show_pop: // 显示选择卡号弹出框
			showCardSelector();
			break;
		case R.id.btn_pay: // 下一步 弹出密码框
			startTransfer();
			break;
		case R.id.title_left_textview:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the amount keypad popup once, hiding the system keyboard first. Later calls only show
	 * it again if it is hidden.
	 */
	void showKeyboard(final View v) {
		if (keyboardPopup == null) {
			// 隐藏系统键盘，编辑框获取焦点，弹出专用金额键盘
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			Keyboard keyboard = new Keyboard(activity,
					R.xml.spdb_amount_keyboard);
			keyboardPopup = new AmountKeyboardPopup(activity, keyboard);
			keyboardPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (!keyboardPopup.isShowing()) {
			keyboardPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 开始转账
	 */
	final void startTransfer() {
		// 加载免密和认证金额
		if (limitAmount == null) {
			// The user has to tap pay again once the limits have arrived.
			loadLimitAmount();
			return;
		}
		// 验证输入信息
		if ("".equals(amountEditText.getText().toString())) {
			ToastUtil.showSingleToast(this, "请输入付款金额");
			return;
		}
		// Grouping commas are stripped before parsing, so "1,250.50" becomes 1250.5.
		float transfer = Float.parseFloat(amountEditText.getText().toString()
				.replace(",", ""));
		if (transfer <= 0) {
			ToastUtil.showSingleToast(this, "请输入付款金额");
			return;
		}
		// At or below the lower limit the payment goes straight out with an empty password.
		if (transfer <= limitAmount.getQRCodeMin()) {
			submitPay("");
			return;
		}
		if (transfer > limitAmount.getQRCodeMax()) {
			ToastUtil.showSingleToast(this, "支付金额超限，单笔交易限额1000");
			return;
		}
		// Amounts between the two limits go to the password dialog. The JSON is passed in the
		// "json" extra, and its description embeds the merchant name in red HTML.
		Intent intent = new Intent(this, TransferAccDialog.class);
		Bundle bundle = new Bundle();
		JSONObject object = new JSONObject();
		try {
			object.put("transAmount", amountEditText.getText().toString());
			object.put("transType", "scanPay");
			object.put("transDescribe", "向 <font color='#ff0000'>"
					+ orderDetail.getName() + "</font> 付款");
		} catch (JSONException e) {
			// A JSONException is only printed, so the dialog still opens with whatever fields were
			// set.
			e.printStackTrace();
		}

		String json = object.toString();
		bundle.putString("json", json);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (timerTask != null) {
			timerTask.cancel();
		}
		// Stops the timer thread; a cancelled Timer cannot schedule again.
		timer.cancel();
	}

	/*
	 * 加载签约卡列表
	 */
	public void loadSignCards() {
		// OpType "0" asks for the user's sign-card list; SignCardListCallback handles the reply.
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", UserSession.getInstance().getUserId());
			json.put("TransId", "UPSignCardManager");
			json.put("OpType", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequester.request(
				HttpClientProvider.getClient((Context) activity),
				activity,
				UrlConfig.getUrl("TRANSACTION_URL"),
				json.toString(),
				new SignCardListCallback(this, SignCardListVo.class));
	}

	/*
	 * 加载签约卡列表
	 */
	public void loadSignCardInfo() {
		// OpType "4" sends the selected card's number. If signCard is null the exception is caught
		// and the request goes without CardNo.
		JSONObject json = new JSONObject();
		try {
			json.put("TransId", "UPSignCardManager");
			json.put("OpType", "4");
			json.put("UserId", UserSession.getInstance().getUserId());
			json.put("CardNo", signCard.getCardNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequester.request(
				HttpClientProvider.getClient((Context) activity),
				activity,
				UrlConfig.getUrl("TRANSACTION_URL"),
				json.toString(),
				new SignCardListNoopCallback(this, SignCardListVo.class));
	}

	private void showLoading(String message) {
		loadingDialog.setTipText(message);
		loadingDialog.show();
	}

	/**
	 * 加载免密和认证限额的方法
	 */
	private void loadLimitAmount() {
		// The limit service is called with an empty string as the request body.
		HttpRequester.request(
				HttpClientProvider.getClient((Context) activity),
				activity,
				UrlConfig.getUrl("LIMIT_AMOUNT_URL"),
				"",
				new LimitAmountCallback(this, LimitAmountVo.class));

	}

	/**
	 * 提交付款请求
	 * 
	 * @param password
	 *            密码控件输入的密码，金额不超过免密金额时密码为空
	 */
	public void submitPay(String password) {
		JSONObject json = new JSONObject();
		String jsonEncrypt = "";
		try {
			// A null orderDetail or signCard is caught below, shows the failure toast and sends
			// nothing.
			json.put("TxnNo", orderDetail.getTxnNo());
			json.put("TransId", "UPOrderPay");
			String amount = amountEditText.getText().toString().replace(",", "");
			// 金额转成分
			amount = MoneyUtils.amountToCents(amount);
			json.put("TxnAmt", amount);
			json.put("CardNo", signCard.getCardNo());
			// The no-password path passes "", so the Password key is left out entirely.
			if (!"".equals(password)) {
				json.put("Password", password);
			}
			json.put("CurrencyCode", "156");
			json.put("CardType", signCard.getCardType());

			// 报文加密处理
			jsonEncrypt = RsaEncryptor.getInstance(activity).encrypt(
					json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showSingleToast(this, "付款请求生成失败");
			return;
		}

		// The loading dialog appears only after encryption succeeded.
		showLoading("正在付款，请稍候...");
		HttpRequester.request(HttpClientProvider.getClient((Context) activity), activity,
				UrlConfig.getUrl("TRANSACTION_URL"), jsonEncrypt, new OrderPayCallback(
						this, UPOrderPayVo.class));
	}

	/**
	 * 启动定时轮询，每3秒执行一次
	 */
	final void startPayPolling() {
		// The first run happens immediately (delay 0) and then every 3000 ms on the timer thread.
		// The task is kept so onDestroy can cancel it.
		timerTask = new PayStatusPollTask(this);
		timer.schedule(timerTask, 0, 3000);
	}

	/**
	 * 查询重复交易
	 */
	public void queryRepeatOrder() {
		// Keyed only by the order number; reached through event 2006.
		JSONObject json = new JSONObject();
		try {
			json.put("TransId", "UPRepeatQuery");
			json.put("TxnNo", orderDetail.getTxnNo());
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequester.request(
				HttpClientProvider.getClient((Context) activity),
				activity,
				UrlConfig.getUrl("TRANSACTION_URL"),
				json.toString(),
				new RepeatQueryCallback(this, UPRepeatQueryVo.class));
	}

	/**
	 * 查询付款流水状态
	 */
	public void queryPaymentOrder() {
		// Same shape as queryRepeatOrder, but asks for the payment status; reached through event
		// 2008.
		JSONObject json = new JSONObject();
		try {
			json.put("TransId", "UPPaymentQuery");
			json.put("TxnNo", orderDetail.getTxnNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequester.request(
				HttpClientProvider.getClient((Context) activity),
				activity,
				UrlConfig.getUrl("TRANSACTION_URL"),
				json.toString(),
				new PaymentQueryCallback(this, UPPaymentQueryVo.class));
	}

	// 显示签约卡选择弹窗
	public void showCardSelector() {
		// Built once with the current card list and the cancel and select listeners. Later taps
		// only show it again, anchored at the bottom of the pay button's window.
		if (cardSelectPopup == null) {
			cardSelectPopup = new CreditCardListPopup(this,
					new CancelDialogListener(this), new CardSelectListener(
							this), signCards);
		}
		if (!cardSelectPopup.isShowing()) {
			cardSelectPopup.showAtLocation(payButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/*
	 * 显示支付错误信息
	 */
	final void showFailureResult(String errorMessage) {
		// 跳转到显示失败界面
		Intent intent = new Intent(this, PayResultActivity.class);
		// Packs the order number, merchant name and error text into a UPRepeatQueryVo under the
		// "FAILURE-SCAN" flag. finish() then removes this page from the back stack.
		UPRepeatQueryVo repeatOrder = new UPRepeatQueryVo();
		repeatOrder.setTransSeq(orderDetail.getTxnNo());
		repeatOrder.setMercName(orderDetail.getName());
		repeatOrder.setOrgReturnMsg(errorMessage);
		intent.putExtra("UPRepeatQuery", repeatOrder);
		intent.putExtra("flag", "FAILURE-SCAN");
		startActivity(intent);
		finish();
	}

	/**
	 * 该方法是EventBus调用方法，信息在此方法中处理后，其他线程可以直接修改UI
	 * 
	 * @param msg
	 *            消息对象
	 */
	public void onEventMainThread(Message msg) {
		// EventBus delivers these on the main thread, so each case may touch views directly.
		switch (msg.getType()) {
		case 2005:
			submitPay((String) msg.getObject());
			break;
		// 刷新金额
		case 2010:
			// A value at or below zero, such as "0.00", clears the field, while "1,000" parses to
			// 1000 and is shown as given. Text that fails to parse is shown unchanged.
			String amount = (String) msg.getObject();
			try {
				float number = Float.parseFloat(amount.replaceAll(",", ""));
				if (number <= 0) {
					amountEditText.setText("");
				} else {
					amountEditText.setText(amount);
				}
			} catch (Exception e) {
				amountEditText.setText(amount);
			}
			break;
		case 2006:
			queryRepeatOrder();
			break;
		case 2008:
			queryPaymentOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示自定义的异常提示窗
	 */
	public void showErrorDialog(String message) {
		// Cancelling finishes the trade and retry re-attempts through RetryDialogListener; the
		// dialog can also be dismissed with back.
		alertDialogBuilder = new CustomDialog2.AlertDialogBuilder(this);
		alertDialogBuilder.setTitle("系统提示").setMessage(message).setNegativeButton("取消交易", new FinishDialogListener(this)).setPositiveButton("重试", new RetryDialogListener(this));
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	/*
	 * 显示会话超时提示信息
	 */
	final void showSessionTimeout() {

		// Single-button dialog whose confirm action is PayDetailLogoutListener.
		CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(
				this);
		builder.setMessage("当前会话超时,请重新登录!");
		builder.setTitle("系统提示");
		builder.setPositiveButton("确定", new PayDetailLogoutListener(this));
		builder.create().show();
	}
}
