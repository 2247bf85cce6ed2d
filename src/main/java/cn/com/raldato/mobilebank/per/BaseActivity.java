/*
 * Base class for the app's screens. onCreate registers the activity in ActivityStack, stores
 * self-references and the application, sets the layout, and then calls the subclass hooks in a
 * fixed order: views, then data, then listeners. It also drops a repeated startActivity, wraps the
 * base context with Calligraphy, releases its dialog and stack entry on destroy, and offers logout
 * plus toast and keyboard helpers.
 */
package cn.com.raldato.mobilebank.per;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends SPDBbaseActivity {
	public Activity activity;
	public Context context;
	protected MBApplication app ;
	
	private CustomDialog2 dialog;
	private CustomDialog2.AlertDialogBuilder dialogHolder;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set, which is why it precedes
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.getInstance().push(this);
		this.activity = this ;
		this.context = this;
		app = (MBApplication)getApplication();
		
		// A subclass that returns 0 gets no layout here, but the init hooks below still run.
		if(getLayoutId()!=0){
			setContentView(getLayoutId());
		}
		
		// The hooks run after setContentView, so initViews already sees the inflated layout.
		initViews();
		initData();
		initListeners();
		
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
	
	protected abstract int getLayoutId();
	protected abstract void initViews();
	protected abstract void initData();
	protected abstract void initListeners();

	private long lastClickTime = 0;
	/**
	 * Returns true when called again within 100 ms of the last accepted call. A true result does
	 * not move lastClickTime. For example, calls at 1000, 1050 and 1120 ms give false, true (50 ms
	 * gap) and false (120 ms from 1000). A zero or negative gap counts as a new click.
	 */
	public boolean isDoubleClick() {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		if (0<(curClickTime-lastClickTime) && (curClickTime-lastClickTime) < 100) {
			flag = true;
		} else {
			lastClickTime = curClickTime;
		}
		return flag;
	}
	@Override
	public void startActivity(Intent intent) {

		// A second startActivity within 100 ms is logged and dropped.
		if (isDoubleClick()) {
			Logger2.info("BaseActivity", "startActivity() 重复调用");
		} else {
			super.startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (dialogHolder != null) {
			dialogHolder = null;
		}
		// removeActivity also calls finish on this activity, and it runs before super.onDestroy.
		ActivityStack.getInstance().removeActivity(this);

		super.onDestroy();
	}

	public void logout() {
		// The logout request is only queued here. exitApp runs right after it without waiting for
		// the response.
		HttpRequester.post(HttpClientProvider.getClient(activity), activity,
				UrlConfig.getSecureUrl("LOGIN_OUT_URL"), "", new LoginOutHandler(this,
						BaseEntity.class));
		ActivityStack.getInstance().exitApp();
	}
	
	/**
	 * 获得资源文件中的String
	 */
	public String getStringRes(int resId) {
		return activity.getResources().getString(resId);
	}

	public void showLongToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	public void showShortToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 收起键盘，并finish当前Activity
	 */
	public void hideKeyboardAndFinish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the soft input mode is not already set to hidden. It
		// also needs a focused view, because hiding requires that view's window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		finish();
	}
	
	
}
