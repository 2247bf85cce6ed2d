package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.listener.NavigationState;
import cn.com.raldato.mobilebank.per.listener.SMSReceiver;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.util.MarqueeText;
import cn.com.raldato.mobilebank.per.views.MapWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BBarActivity extends YTActivity {
	static Context activityContext = null;

	public static boolean backPressed = false;
	public static boolean firstLaunch = true;
	LinearLayout welcomeLayout;
	MarqueeText welcomeText;
	private LinearLayout contentLayout;
	MapWebView pageView;
	private DatePickerDialog datePickerDialog;
	private String dialogTitle;
	private String[] dialogItems;
	String[] dialogValues;
	int year;
	int month;
	int day;
	String title;
	String subtitle;
	String detail;
	String extra;
	String reserved;
	String pendingUrl;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static void hideWelcome() {
		LinearLayout welcome = (LinearLayout) ((Activity) activityContext).findViewById(R.id.Welcomelayout);
		welcome.setVisibility(View.GONE);
	}
	AlertDialog.Builder messageDialogBuilder;
	private Handler handler = new Handler();
    private Runnable welcomeHideTask = new WelcomeHideTask(this);
	private DatePickerDialog.OnDateSetListener dateSetListener = new BBarDateSetListener(this);
	private static NavigationState tabClickListener = null;
	public static NavigationState getTabClickListener() {
		return tabClickListener;
	}

	// Shows the message in an alert dialog, creating the dialog on first use.
	static void showMessage(BBarActivity activity, String message) {
		if (activity.messageDialogBuilder == null) {
			activity.messageDialogBuilder = new AlertDialog.Builder(activityContext).setTitle("提示信息")
					.setPositiveButton("确定", new BBarMessageOkListener(activity));
		}
		Log.i("msg", "msg");
		activity.messageDialogBuilder.setMessage(message).show();
	}

	public final void setPageParams(int year, int month, int day, String title, String subtitle, String detail, String extra) {
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
		this.extra = extra;
		if (this.datePickerDialog == null) {
			this.year = year;
			this.month = month;
			this.day = day;
		} else {
			this.datePickerDialog.updateDate(year, month, day);
		}
	}
	public final void setPendingUrl(String pendingUrl) {
		this.pendingUrl = pendingUrl;
	}
	public final void setDialogOptions(String dialogTitle, String[] dialogItems, String[] dialogValues) {
		this.dialogTitle = dialogTitle;
		this.dialogItems = dialogItems;
		this.dialogValues = dialogValues;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the result of this check is not used
		"3".equals(SessionManager.getInstance().getLoginType());
		this.setContentView(R.layout.bbar_layout);
		this.welcomeLayout = (LinearLayout) findViewById(R.id.Welcomelayout);
		welcomeLayout.setOnClickListener(new WelcomeClickListener(this));
		if (firstLaunch) {
			  firstLaunch = false;
			  welcomeText = (MarqueeText) findViewById(R.id.welcome_btn);
			  String text = "";
			  try {
				text = SessionManager.getInstance().getLoginInfo().getString("LoginWelcome");
				welcomeText.setText(text);
				  this.handler.postDelayed(this.welcomeHideTask, 2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			  
			  
		} else {
			this.welcomeLayout.setVisibility(View.GONE);
		}
		activityContext = this;
		Main.activities.add(this);
		AppConfig.isForeground = true;

        this.contentLayout = (LinearLayout) findViewById(R.id.contentlayout);
		tabClickListener = new NavigationState(contentLayout, activityContext, this);
		Button button = (Button) this.findViewById(R.id.mobile_tab01_btn);
		button.setOnClickListener(tabClickListener);
		LinearLayout maskButton = (LinearLayout) this.findViewById(R.id.mobile_tab01_layout);
		maskButton.setOnClickListener(tabClickListener);
		button = (Button) this.findViewById(R.id.mobile_tab02_btn);
		button.setOnClickListener(tabClickListener);
		maskButton = (LinearLayout) this.findViewById(R.id.mobile_tab02_layout);
		maskButton.setOnClickListener(tabClickListener);
		maskButton = (LinearLayout) this.findViewById(R.id.mobilebank_shake);
		maskButton.setOnClickListener(tabClickListener);
		button = (Button) this.findViewById(R.id.mobile_tab04_btn);
		button.setOnClickListener(tabClickListener);
		maskButton = (LinearLayout) this.findViewById(R.id.mobile_tab04_layout);
		maskButton.setOnClickListener(tabClickListener);
		button = (Button) this.findViewById(R.id.mobile_tab05_btn);
		button.setOnClickListener(tabClickListener);
		maskButton = (LinearLayout) this.findViewById(R.id.mobile_tab05_layout);
		maskButton.setOnClickListener(tabClickListener);

		Bundle bundle = this.getIntent().getExtras();
		String loadUrl = "";
		if (bundle != null) {
			if(bundle.containsKey("url")) {
				loadUrl = bundle.getString("url");
			}
		}
        this.pageView = tabClickListener.openPage(loadUrl);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(new Date());
		String[] splits = dateStr.split("-");
	 	this.year = Integer.parseInt(splits[0]);
	 	this.month = Integer.parseInt(splits[1]) - 1;
	 	this.day = Integer.parseInt(splits[2]);
	}
	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
	 	if (0 == dialogId) {
			this.datePickerDialog = new DatePickerDialog(this, dateSetListener, this.year, this.month, this.day);
			dialog = this.datePickerDialog;
	 	} else if (1 == dialogId) {
	 		dialog = new AlertDialog.Builder(this)
	 		.setTitle(this.dialogTitle)
	 		.setSingleChoiceItems(this.dialogItems, 0, new BBarChoiceListener(this)).create();
	 	}
	 	return dialog;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			Log.i("BAR onKeyDown", "" + keyCode);
			if(KeyEvent.KEYCODE_BACK ==keyCode) {
				if (this.pageView != null && this.pageView.canGoBack()) {
					this.pageView.goBack();
					return true;
				} else {
					BBarActivity.backPressed = true;
					BBarActivity.tabClickListener.handleBack();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (this.pageView != null) {
				this.pageView.pause();
			}
		} catch (Exception e) {
		}

	}
	@Override
	protected void onResume() {		
		Log.d("TAG", "loging onResume start");		
		super.onResume();
		if (this.pageView != null) {
			this.pageView.resume();
		}
		AppConfig.isForeground = true;
		IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		smsFilter.setPriority(100001);
		registerReceiver(this.smsReceiver, smsFilter);
		Log.d("TAG", "loging onResume end");
	}
	@Override
	public void onStop()
	{
		super.onStop();
		unregisterReceiver(this.smsReceiver);
		Log.d("TAG", "loging onStop start");
		AppConfig.isForeground = false;
	}
	private SMSReceiver smsReceiver = new SMSReceiver();

	/** 调用页面中网页的脚本 */
	static void callScript(android.view.View view, String script) {
		if (view instanceof android.webkit.WebView) {
			((android.webkit.WebView) view).loadUrl("javascript:" + script);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				callScript(((android.view.ViewGroup) view).getChildAt(i), script);
			}
		}
	}

	static class BBarMessageOkListener implements android.content.DialogInterface.OnClickListener {
		BBarMessageOkListener(BBarActivity activity) {
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** 日期选择后回调网页 */
	static class BBarDateSetListener implements DatePickerDialog.OnDateSetListener {
		private final BBarActivity activity;

		BBarDateSetListener(BBarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
			activity.year = year;
			activity.month = month;
			activity.day = day;
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.set(year, month, day);
			callScript(activity.contentLayout, activity.pendingUrl + "('" + activity.dateFormat.format(c.getTime()) + "')");
		}
	}

	/** 选择框选中后执行该项的脚本 */
	static class BBarChoiceListener implements android.content.DialogInterface.OnClickListener {
		private final BBarActivity activity;

		BBarChoiceListener(BBarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
			callScript(activity.contentLayout, activity.dialogValues[which]);
		}
	}

	/** 欢迎语显示两秒后隐藏 */
	static class WelcomeHideTask implements Runnable {
		private final BBarActivity activity;

		WelcomeHideTask(BBarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.welcomeLayout.setVisibility(View.GONE);
		}
	}

	static class WelcomeClickListener implements View.OnClickListener {
		private final BBarActivity activity;

		WelcomeClickListener(BBarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			new WelcomeHideTask(activity).run();
		}
	}
}
