package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.listener.SMSReceiver;
import cn.com.raldato.mobilebank.per.views.MapWebView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonWebviewActivity extends Activity {
	private static boolean loaded = false;
	private LinearLayout contentLayout;
	MapWebView webPageView;
	private DatePickerDialog datePickerDialog;
	private String dialogTitle;
	private String[] dialogItems;
	String[] dialogValues;
	int year;
	int month;
	int day;
	private String className = null;
	Context activityContext = null;
	private LoadingDialog jsBridge = null;
	String sourceName;
	String sourceCode;
	String sourceExtra;
	String sourceId;
	String reserved;
	String pendingUrl;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SMSReceiver smsReceiver = new SMSReceiver();

	// Shows the message in an alert dialog, creating the dialog on first use.
	static void showMessage(CommonWebviewActivity activity, String message) {
		if (activity.errorDialogBuilder == null) {
			activity.errorDialogBuilder = new AlertDialog.Builder(activity.activityContext).setTitle("提示信息")
					.setPositiveButton("确定", new WebMessageOkListener(activity));
		}
		Log.i("msg", "msg");
		activity.errorDialogBuilder.setMessage(message).show();
	}

	public final void setPageParams(int year, int month, int day, String sourceName, String sourceCode, String sourceExtra, String sourceId) {
		this.sourceName = sourceName;
		this.sourceCode = sourceCode;
		this.sourceExtra = sourceExtra;
		this.sourceId = sourceId;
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
	AlertDialog.Builder errorDialogBuilder;
	private DatePickerDialog.OnDateSetListener dateSetListener = new WebDateSetListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
	 	this.className = this.getClass().getName(); 
	 	Log.i(this.className, "onCreate start");
	 	this.activityContext = this;
	 	this.setContentView(R.layout.webmap);

        this.contentLayout = (LinearLayout) findViewById(R.id.contentlayout);
	 	this.webPageView = new MapWebView(this, this);        
        Bundle bundle = this.getIntent().getExtras();
		String url = bundle.getString("webUrl");
		String title = bundle.getString("title");
		if(url.equals("http://m.gewara.com/touch/partner/pufabank/index.xhtml") || 
				url.equals("http://igamespdb.99wuxian.com") || 
				url.equals("http://m.yiguo.com/index.aspx?s=spdb")
				|| url.equals("http://t.spdb.huacai.com")
				|| url.equals("http://ispdb.99wuxian.com")) {
		 	this.contentLayout.addView(this.webPageView.getPartnerView());
		} else
			this.contentLayout.addView(this.webPageView.getDefaultView());
		
		if(url.equals("http://m.gewara.com/touch/partner/pufabank/index.xhtml") || url.equals("http://spdbm.51you.com") || url.equals("http://igamespdb.99wuxian.com")) {
			this.webPageView.setBackButton("首页", new WebHomeListener(this));
		} else
			this.webPageView.setBackButton("返回", new WebBackListener(this));

		this.webPageView.loadPage(url, title);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(new Date());
		String[] splits = dateStr.split("-");
	 	this.year = Integer.parseInt(splits[0]);
	 	this.month = Integer.parseInt(splits[1]) - 1;
	 	this.day = Integer.parseInt(splits[2]);
		Log.i(this.className, "onCreate end");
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
	 		.setSingleChoiceItems(this.dialogItems, 0, new WebChoiceListener(this)).create();
	 	}
	 	return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			Log.i("BAR onKeyDown", "" + keyCode);
			if(KeyEvent.KEYCODE_BACK ==keyCode) {
				if (this.webPageView != null && this.webPageView.canGoBack()) {
					this.webPageView.goBack();
					return true;
				} else {
					this.webPageView.close();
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
			if (this.webPageView != null) {
				this.webPageView.pause();
			}
		} catch (Exception e) {
		}

	}
	@Override
	protected void onResume() {		
		Log.d("TAG", "loging onResume start");
		super.onResume();
		if (this.webPageView != null) {
			this.webPageView.resume();
		}
		AppConfig.isForeground = true;
		IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		smsFilter.setPriority(Integer.MAX_VALUE);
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

	static class WebMessageOkListener implements android.content.DialogInterface.OnClickListener {
		WebMessageOkListener(CommonWebviewActivity activity) {
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** 日期选择后回调网页 */
	static class WebDateSetListener implements DatePickerDialog.OnDateSetListener {
		private final CommonWebviewActivity activity;

		WebDateSetListener(CommonWebviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
			activity.year = year;
			activity.month = month;
			activity.day = day;
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.set(year, month, day);
			BBarActivity.callScript(activity.contentLayout, activity.pendingUrl + "('" + activity.dateFormat.format(c.getTime()) + "')");
		}
	}

	/** 选择框选中后执行该项的脚本 */
	static class WebChoiceListener implements android.content.DialogInterface.OnClickListener {
		private final CommonWebviewActivity activity;

		WebChoiceListener(CommonWebviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
			BBarActivity.callScript(activity.contentLayout, activity.dialogValues[which]);
		}
	}

	/** 合作方页面的首页按钮: 关闭页面回到所在的页签 */
	static class WebHomeListener implements android.view.View.OnClickListener {
		final CommonWebviewActivity activity;

		WebHomeListener(CommonWebviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.webPageView.close();
		}
	}

	/** 返回: 网页可后退时后退, 否则关闭 */
	static class WebBackListener extends WebHomeListener {
		WebBackListener(CommonWebviewActivity activity) {
			super(activity);
		}

		@Override
		public void onClick(android.view.View v) {
			if (activity.webPageView.canGoBack()) {
				activity.webPageView.goBack();
			} else {
				activity.webPageView.close();
			}
		}
	}
}
