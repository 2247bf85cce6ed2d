/*
 * Activity shown as a floating dialog that collects a six-digit transaction password, and
 * optionally a dynamic password, to confirm a transaction driven from a web page. onCreate reads
 * all display text and mode flags from a JSON string extra "json" and sizes the window to 80% of
 * the screen width. It then picks the password or face layout and the button label from transType.
 * The confirm button validates the inputs and then either reveals the ukey row, starts face
 * verification or posts an encrypted QueryRSAInfo request whose callback carries the submission
 * on. Closing with the X or Back notifies either EventBus or the web bridge, depending on the
 * mode.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.facever.TransFaceVerLivenessActivity;
import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.entitiy.login.RSAInfoBean;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.keyboard.NumberKeyboardDialog;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferAccDialog extends Activity implements View.OnClickListener{
	
	private TextView transferTextView;
	private TextView transferAmountView;
	/**
	 * Filled through the NumberKeyboardDialog bound to it in onCreate rather than the system
	 * keyboard.
	 */
	EditText dynamicPassword;
	private Button resendButton;
	private Button transferButton;
	private ImageView closeButton;
	private LinearLayout transferTextLayout;
	private LinearLayout transferAmountLayout;
	private LinearLayout otherDescribeLayout;
	private RelativeLayout dialogLayout;
	private RelativeLayout dynamicLayout;
	private TextView otherDescribeView;
	/**
	 * The password, ukey and face rows are shown one at a time: onCreate picks the password or
	 * face row, and the ukey step later swaps the password row for the ukey row.
	 */
	LinearLayout passwordLayout;
	LinearLayout ukeyLayout;
	private TextView otherAmountView;
	private LinearLayout faceverLayout;
	private TextView yuanView;
	private TextView yuanOneView;
	
	private Animation shakeAnimation;
	/**
	 * Countdown for the resend button; each resend creates and starts a fresh 60 s timer.
	 */
	private ResendCountdown resendTimer;
	NumberKeyboardDialog keyboard;
	/**
	 * The parsed launch JSON; submitTransfer and submitQrPay build their own local request objects
	 * and do not read it.
	 */
	private JSONObject params;
	/**
	 * Decides three things: whether the dynamic-password row is visible, whether it is required on
	 * submit, and whether the keypad opens at startup.
	 */
	private boolean hasDynamicPwd;
	/**
	 * Name of a JavaScript function that the resend button calls with no arguments.
	 */
	private String reSendFunction;
	private String transDescribe;
	private String transAmount;
	private String otherDescribe;
	private String otherAmount;
	/**
	 * Unit label shown beside the amount; it falls back to 元 when the key is missing or empty.
	 */
	private String transUnit = "元";

	public  LoadingDialog loadingDialog;
	
	Activity activity;
	/**
	 * Static, so it describes any instance: set true at the end of onCreate and false in
	 * onDestroy.
	 */
	public static boolean isShowing = false;
	String transBackFunction;
	EditText passwordEdit;
	private PasswordReceiver passwordReceiver;
	/**
	 * Mode string. "1" to "4" pick the transfer, top-up, repayment and withdrawal labels, "ukey"
	 * adds a second step and "faceauth" uses face verification. "scanPay" and "qrPay" take the
	 * QR-pay request. Any other value, including empty, gives the plain confirm label.
	 */
	String transType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.spdb_transfer_dialog);
		activity =this;
		Bundle bundle = getIntent().getExtras();
		// Without a "json" extra, or once parsing throws, the fields keep their initial values:
		// null strings, false for hasDynamicPwd, 元 for transUnit and "" for transType. The null
		// checks below rely on these.
		if(bundle != null && bundle.containsKey("json")){
			try {
				params = new JSONObject(bundle.getString("json"));
				Logger2.verbose("jsons----", params);
	    		// Each key is optional and defaults to an empty string, or false, so a partial
	    		// payload still builds the screen.
	    		hasDynamicPwd = params.has("hasDynamicPwd") ? params.getBoolean("hasDynamicPwd") : false;
	    		reSendFunction = params.has("reSendDynamicPwd") ? params.getString("reSendDynamicPwd") : "";
	    		transDescribe = params.has("transDescribe") ? params.getString("transDescribe") : "";
	    		transBackFunction = params.has("transBackFun") ? params.getString("transBackFun") : "";
	    		transAmount = params.has("transAmount") ? params.getString("transAmount") : "";
	    		otherDescribe = params.has("otherDescribe") ? params.getString("otherDescribe") : "";
	    		otherAmount = params.has("otherAmount") ? params.getString("otherAmount") : "";
	    		transUnit = params.has("transUnit") ? params.getString("transUnit") : "元";
	    		transType = params.has("transType") ? params.getString("transType") : "";
	    	} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		shakeAnimation = AnimationUtils.loadAnimation(TransferAccDialog.this, R.anim.shake);
		loadingDialog = new LoadingDialog(new WeakReference<>(this));

		dialogLayout = (RelativeLayout)findViewById(R.id.dialog_layout);
		
		// The cast assumes the dialog root sits in a FrameLayout. Its width becomes 80% of the
		// screen width, for example 864 px on a 1080 px screen, and its height wraps the content.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
		layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.width =  (int) (ScreenUtils.getScreenWidth(activity)*0.8);
		dialogLayout.setLayoutParams(layoutParams);
		applyWindowAnimation();
		
		passwordLayout = (LinearLayout)findViewById(R.id.password_layout);
		ukeyLayout = (LinearLayout)findViewById(R.id.ukey_layout);
		faceverLayout = (LinearLayout)findViewById(R.id.facever_layout);
		otherDescribeLayout = (LinearLayout)findViewById(R.id.other_descripe_layout);
		transferAmountLayout = (LinearLayout)findViewById(R.id.transfer_amount_layout);
		transferTextLayout = (LinearLayout)findViewById(R.id.transfer_text_layout);
		dynamicLayout = (RelativeLayout)findViewById(R.id.dynamic_layout);
		transferTextView = (TextView)findViewById(R.id.transfer_text);
		transferAmountView = (TextView)findViewById(R.id.transfer_amount);
		dynamicPassword = (EditText)findViewById(R.id.transfer_dynamic);
		passwordEdit = (CEditText)findViewById(R.id.transfer_Pwd);
		resendButton = (Button)findViewById(R.id.resend_dynamic);
		transferButton = (Button)findViewById(R.id.transfer_acct);
		closeButton = (ImageView)findViewById(R.id.dialog_close);
		otherDescribeView = (TextView)findViewById(R.id.other_descripe);
		otherAmountView = (TextView)findViewById(R.id.other_amount);
		yuanOneView = (TextView)findViewById(R.id.yuan_one);
		yuanView = (TextView)findViewById(R.id.yuan);
		// transUnit can still be "" when the JSON holds an empty value, so the fallback to 元 is
		// repeated here.
		yuanOneView.setText(transUnit == null ? "元" : (transUnit.equals("") ? "元" : transUnit));
		keyboard = new NumberKeyboardDialog(activity, dynamicPassword, R.style.spdb_numkeyb_theme);
		closeButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		dynamicPassword.setOnClickListener(this);
		// 60 000 ms in total with 1 000 ms ticks, so the resend button starts disabled and counts
		// down as soon as the dialog opens.
		resendTimer = new ResendCountdown(60 * 1000, 1000);
		resendTimer.start();
		
		if(transDescribe != null && ! transDescribe.equals("")){
			transferTextLayout.setVisibility(View.VISIBLE);
			// The description is rendered as HTML markup, while the amount below is set as plain
			// text.
			transferTextView.setText(Html.fromHtml(transDescribe));
		}else{
			transferTextLayout.setVisibility(View.GONE);
		}
		if(transAmount != null && ! transAmount.equals("")){
			transferAmountLayout.setVisibility(View.VISIBLE);
			transferAmountView.setText(transAmount);
		}else{
			transferAmountLayout.setVisibility(View.GONE);
		}
		if(otherDescribe != null && ! otherDescribe.equals("")){
			otherDescribeLayout.setVisibility(View.VISIBLE);
			otherDescribeView.setText(otherDescribe);
			otherAmountView.setText(otherAmount);
			// The unit label beside the second amount is hidden whenever that amount is empty,
			// even if its description is shown.
			if(TextUtils.isEmpty(otherAmount)){
				yuanView.setVisibility(View.GONE);
			}else{
				yuanView.setVisibility(View.VISIBLE);
			}
		}else{
			otherDescribeLayout.setVisibility(View.GONE);
		}
		if(hasDynamicPwd){
			dynamicLayout.setVisibility(View.VISIBLE);
		}else{
			dynamicLayout.setVisibility(View.GONE);
		}
		
		dynamicPassword.setOnFocusChangeListener(new TransferAccFocusListener(this));
		keyboard.setOnShowListener(new TransferAccShowListener(this));
		keyboard.setOnDismissListener(new TransferAccDismissListener(this));
		
		// Any type other than "faceauth", including empty, shows the password row; face mode hides
		// both the password and the ukey rows.
		if(transType.equals("") || ! transType.equals("faceauth")){
			passwordLayout.setVisibility(View.VISIBLE);
			ukeyLayout.setVisibility(View.GONE);
			faceverLayout.setVisibility(View.GONE);
		}else{
			passwordLayout.setVisibility(View.GONE);
			ukeyLayout.setVisibility(View.GONE);
			faceverLayout.setVisibility(View.VISIBLE);
		}
		
		// Button label by mode. "ukey" starts as a next-step label and changes to the confirm
		// label once its second step is shown.
		if (!transType.equals("") && transType.equals("1")) {
			transferButton.setText("转      账");
		} else if(transType.equals("2")){
			transferButton.setText("充      值");
		} else if(transType.equals("3")){
			transferButton.setText("还      款");
		} else if(transType.equals("4")){
			transferButton.setText("提      现");
		}else if(transType.equals("ukey")){
			transferButton.setText("下  一  步");
		} else if(transType.equals("faceauth")){
			transferButton.setText("刷脸认证");
		} else {
			transferButton.setText("确      定");
		}
		// Sets up the secure PIN field: it accepts exactly six characters, is cleared when its
		// keyboard opens and runs behind the dictionary filter of repeated and sequential
		// six-digit values set below.
		CEditTextAttrSet attr = new CEditTextAttrSet();
		attr.name ="转账";
		attr.textColor = Color.BLUE;
		attr.softkbdType = 2;
		attr.softkbdView = 0;
		attr.maxLength = 6;
		attr.minLength = 6;
		attr.clearWhenOpenKbd = true;
		((CEditText)passwordEdit).initialize(attr);
		((CEditText)passwordEdit).setDictionaryFilter("111111,222222,333333,444444,555555,666666,777777,888888,999999,000000,012345,123456,234567,345678,456789,567890,098765,987654,876543,765432,654321,543210");
		passwordEdit.setText("");

		// Listens for the secure keyboard's open and close broadcasts to move the window.
		// Registered in onStart and unregistered in onStop.
		passwordReceiver = new PasswordReceiver();
		
		((CEditText)passwordEdit).addTextChangedListener(new TransferAccPinWatcher(this));
		dynamicPassword.addTextChangedListener(new TransferAccInputWatcher(this));
		
		// When a dynamic password is needed, the system soft keyboard is hidden and the number
		// keypad opens at once, so the user starts in that field.
		if (hasDynamicPwd) {
			ScreenUtils.hideSoftKeyboard(activity, dynamicPassword);
			if (!keyboard.isShowing()) {
				keyboard.show();
			}
		}
		isShowing = true;
	}
	
	/**
	 * Applies the enter and exit animations from the dialogWindowAnim style to this activity's
	 * window; onCreate calls it once after sizing the layout.
	 */
	public void applyWindowAnimation() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the dynamic-password field reopens the custom keypad instead of the system
		// keyboard; the isShowing check prevents a second show.
		case R.id.transfer_dynamic:
			ScreenUtils.hideSoftKeyboard(activity, dynamicPassword);
			if (!keyboard.isShowing()) {
				keyboard.show();
			}
			break;
		case R.id.resend_dynamic:
			
			// Runs the page's resend function in the shared web view, for example "f" becomes
			// "javascript:f()", then restarts the 60 s countdown, which keeps the button disabled
			// until it finishes.
			SysClientJsImpl sysClientJsImpl = SysClientJsImpl.getInstance();
			sysClientJsImpl.webView.loadUrl("javascript:"+ reSendFunction + "()");
			resendTimer = new ResendCountdown(60 * 1000, 1000);
			resendTimer.start();
			break;
		case R.id.transfer_acct:
			
			// Both fields are read before the face branch, which uses neither of them.
			String dynamicPass = dynamicPassword.getText().toString();
			String transPassword = passwordEdit.getText().toString();
			// Face mode starts the liveness screen with request code 0x0C and finishes this dialog
			// at once, skipping every password check.
			if(!transType.equals("") && transType.equals("faceauth")){
				Intent intent = new Intent(activity, TransFaceVerLivenessActivity.class);
				startActivityForResult(intent, 0X0C);
				finish();
		    	return;
	    	}
			
			// A required dynamic password must be non-empty and at least 6 characters long. An
			// empty value also turns the hint red, shakes the row and reopens the keypad.
			if (hasDynamicPwd) { //需要动态密码
				if (dynamicPass == null || dynamicPass.equals("")) {
					dynamicPassword.setHintTextColor(getResources().getColor(R.color.red));
					dynamicLayout.startAnimation(shakeAnimation);
					ScreenUtils.hideSoftKeyboard(activity, dynamicPassword);
					if (!keyboard.isShowing()) {
						keyboard.show();
					}
					Toast.makeText(activity, "动态密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}else{
        			if(dynamicPass.length()<6){
        				Toast.makeText(activity, "动态密码长度不得小于6位!", Toast.LENGTH_LONG).show();
        				return;
        			}
				}
				
			}
			// The transaction password is checked after the dynamic one, with the same empty and
			// under-6 rules but without the shake or keypad.
			if (transPassword == null || transPassword.equals("")) {
				Toast.makeText(activity, "交易密码不能为空", Toast.LENGTH_LONG).show();
    			return;
			}else{
				if(transPassword.length()<6){
    				Toast.makeText(activity, "交易密码长度不得小于6位!", Toast.LENGTH_LONG).show();
    				return;
    			}
			}
			// In ukey mode the first valid press only swaps in the ukey row. Clearing transType
			// and resetting the label sends the next press to submitTransfer.
			if (!transType.equals("") && transType.equals("ukey")) {
				ukeyLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				transType = "";
				transferButton.setText("确      定");
			} else {
				// scanPay and qrPay go to the QR-pay request; every other mode submits a transfer
				// carrying the dynamic password, which is empty when none is required.
				if (!"".equals(transType) && ("scanPay".equals(transType) || "qrPay".equals(transType))) {
					submitQrPay();
				} else {
					submitTransfer(dynamicPass);
				}
			}
			break;
		case R.id.dialog_close:
			// QR modes post EventBus message 2009 before closing; other modes ask SysClientJsImpl
			// to close its wait panel. In both cases the dialog then finishes.
			if (!"".equals(transType) && ("scanPay".equals(transType) || "qrPay".equals(transType))) {
				EventBus.getDefault().post(new Message(2009));
				finish();
			} else {
				SysClientJsImpl.getInstance().closeWaitPanel();
				finish();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Shows the loading dialog, encrypts a QueryRSAInfo request with RsaEncryptor and posts it to
	 * the LOGIN_URL endpoint. TransferAccRsaCallback receives the RSAInfoBean reply together with
	 * the dynamic password to continue the transfer.
	 */
	private void submitTransfer(String dynamicPwd){
		loadingDialog.setTipText("正在登录,请您稍候...");
		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("TransId", "QueryRSAInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If encryption throws, paramsJSON stays empty and the request is still posted.
		String paramsJSON = "";
		try {
			paramsJSON = RsaEncryptor.getInstance(activity).encrypt(params.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequester.post(HttpClientProvider.getClient((Context) activity), activity, UrlConfig.getSecureUrl("LOGIN_URL"),
				paramsJSON, new TransferAccRsaCallback(this, RSAInfoBean.class, dynamicPwd));
	}

	/**
	 * Sends the same encrypted QueryRSAInfo request as submitTransfer, but without the loading
	 * dialog, and hands the reply to TransferAccScanPayCallback.
	 */
	private void submitQrPay() {
		JSONObject params = new JSONObject();
		try {
			params.put("TransId", "QueryRSAInfo");
		} catch (JSONException e) {
		}
		String paramsJSON = "";
		try {
			paramsJSON = RsaEncryptor.getInstance(activity).encrypt(params.toString());
		} catch (Exception e) {
		}
		HttpRequester.post(HttpClientProvider.getClient((Context) activity), activity, UrlConfig.getSecureUrl("LOGIN_URL"),
				paramsJSON, new TransferAccScanPayCallback(this, RSAInfoBean.class));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The secure PIN field gets its own onDestroy before ScreenUtils releases the remaining
		// views, dialogs, receiver, JSON and timer.
		if (passwordEdit != null) {
			((CEditText) passwordEdit).onDestroy();
		}
		ScreenUtils.releaseView((Object) activity);
		ScreenUtils.recycleView(transferTextView);
		ScreenUtils.recycleView(otherDescribeView);
		ScreenUtils.recycleView(transferAmountView);
		ScreenUtils.recycleView(otherAmountView);
		ScreenUtils.recycleView(yuanOneView);
		ScreenUtils.recycleView(yuanView);
		ScreenUtils.recycleView(dynamicPassword);
		ScreenUtils.recycleView(resendButton);
		ScreenUtils.recycleView(transferButton);
		ScreenUtils.recycleView(passwordEdit);
		ScreenUtils.recycleView(closeButton);
		ScreenUtils.releaseView(loadingDialog);
		ScreenUtils.releaseView(dialogLayout);
		ScreenUtils.releaseView(dynamicLayout);
		ScreenUtils.releaseView(keyboard);
		ScreenUtils.releaseView(passwordReceiver);
		ScreenUtils.releaseView(params);
		ScreenUtils.releaseView(resendTimer);
		ScreenUtils.releaseView(otherDescribeLayout);
		ScreenUtils.releaseView(otherDescribeLayout);
		ScreenUtils.releaseView(transferTextLayout);
		// Cleared last, so the flag stays true until teardown has run.
		isShowing = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// passwordReceiver is created in onCreate, so it is non-null on normal starts. It listens
		// for the local broadcast action of the secure keyboard.
		if (passwordReceiver != null) {
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("cn.cloudcore.iprotect.plugin.ckbd");
			broadcastManager.registerReceiver(passwordReceiver, intentFilter);
		}
	}

	/**
	 * Undoes the receiver registration made in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (passwordReceiver != null) {
			// LocalBroadcastManager.getInstance resolves to the application-wide instance, so
			// unregistering through this context matches the registration in onStart.
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
			broadcastManager.unregisterReceiver(passwordReceiver);
		}
	}
	
	/* 系统返回键关闭弹窗 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves exactly like the close button and consumes the event; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!"".equals(transType) && ("scanPay".equals(transType) || "qrPay".equals(transType))) {
				EventBus.getDefault().post(new Message(2009));
				finish();
			} else {
				SysClientJsImpl.getInstance().closeWaitPanel();
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * Drives the resend button. While the timer ticks the button is disabled and shows the
	 * remaining whole seconds, for example 42 500 ms left shows 42. When it finishes the button is
	 * enabled again with underlined text.
	 */
	class ResendCountdown extends CountDownTimer{  
        public ResendCountdown(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);
        }  
        @Override  
        public void onFinish() {
        	resendButton.setText("重新获取");
        	resendButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        	resendButton.setClickable(true);
        }  
        @Override  
        public void onTick(long millisUntilFinished) {
        	// Clears the underline that onFinish left from any earlier countdown.
        	resendButton.getPaint().setFlags(0); 
        	resendButton.setText("重发(" + millisUntilFinished / 1000 + "秒)");
        	resendButton.setClickable(false);
        }  
	} 
	
	
	/**
	 * Moves the dialog window when the secure keyboard broadcasts its state. "OpenInfo" sets the
	 * centred window's y offset to -400, which moves it up, and "CloseInfo" resets it to 0. A null
	 * or any other CKbdInfo value is ignored.
	 */
	public class PasswordReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String result = intent.getStringExtra("CKbdInfo");
			if (result != null && result.equals("CloseInfo")) {
				
				Window dialogWindow = getWindow();  
				dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);  
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.y = 0;
				dialogWindow.setAttributes(lp);
				
			} else if (result != null && result.equals("OpenInfo")) {
				
				Window dialogWindow = getWindow();  
				dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);  
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.y = -400;
				dialogWindow.setAttributes(lp);
				
            }
		}
	}

}
