/*
 * Settings screen with three entries: contact opens ConnectBankActivity, share opens the
 * SHARE_MOBILE web page, and about runs VersionCheckTask2 on a new thread. BaseActivity's hooks
 * supply the layout, bind the views, attach the click listeners and, in initListeners, start a
 * VersionCheckTask update check on a worker thread. Both background tasks show the loading dialog
 * first through showLoadingDialog, which posts to the UI thread. uiHandler is an
 * UpdateMessageHandler bound to this activity from construction.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

public class UserSetActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout connectBankLayout;
	private LinearLayout shareFriendLayout;
	private LinearLayout aboutAppLayout;
	private Button titleLeftButton;
	private TextView appVersionView;
	Context context = null;
	boolean isChecking = false;
	ImageView updateRedDot;
	Activity activity3;
	public LoadingDialog loadingDialog = null;
	String pendingUrl = "";
	String pendingTitle = "";
	private final long delayMillis = 1000;
	CustomDialog2.AlertDialogBuilder panel,subPanel;
	CustomDialog2 firstDialog,secondDialog;
	/**
	 * Created at construction, before initViews runs, so it is ready before any check starts.
	 */
	Handler uiHandler = new UpdateMessageHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.user_set_layout;
	}

	@Override
	protected void initViews() {
		context = this;
		// Keeps the activity inherited from BaseActivity in a field of this class.
		activity3 = activity;
		connectBankLayout = (LinearLayout)findViewById(R.id.connect_bank);
		shareFriendLayout = (LinearLayout)findViewById(R.id.share_friend);
		aboutAppLayout = (LinearLayout)findViewById(R.id.about_app);
		titleLeftButton = (Button)findViewById(R.id.title_left_button);
		updateRedDot = (ImageView)findViewById(R.id.update_red);
		appVersionView = (TextView)findViewById(R.id.app_version);
		// The label is the version name with a V prefix, for example 1.2.3 becomes V1.2.3.
		appVersionView.setText("V" + AppConfig.versionName);
		titleLeftButton.setOnClickListener(new UserSetCloseListener(this));
	}

	@Override
	protected void initData() {
		connectBankLayout.setOnClickListener(this);
		shareFriendLayout.setOnClickListener(this);
		aboutAppLayout.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// Setup ends by starting the update check, so the loading dialog appears as the screen
		// opens.
		checkUpdate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.connect_bank:
			startActivity(new Intent(this, ConnectBankActivity.class));
			break;
		case R.id.share_friend:
			// The @APPVERSION placeholder in the share URL is replaced with AppConfig.versionCode,
			// not the versionName shown on screen.
			openWebPage("手机分享", UrlConfig.getSecureUrl("SHARE_MOBILE").replace("@APPVERSION", AppConfig.versionCode));
			break;
		case R.id.about_app:
			fetchAboutInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the loading dialog, then runs VersionCheckTask on a new thread so the UI thread is not
	 * blocked.
	 */
	private void checkUpdate() {
		showLoadingDialog();
		new Thread(new VersionCheckTask(this)).start();
	}
	
	private void fetchAboutInfo(){
		showLoadingDialog();
		new Thread(new VersionCheckTask2(this)).start();
	}
	
	/**
	 * Posting through runOnUiThread means any thread can call this method.
	 */
	protected void showLoadingDialog(){
		activity.runOnUiThread(new ShowLoadingDialogTask(this));
	}
	/**
	 * Opens ComWebviewActivity with the url, the title and an indexweb value of "true" as bundle
	 * extras, started from the context set in initViews.
	 */
	public void openWebPage(String title, String url){
		
		Intent intent = new Intent(context, ComWebviewActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putString("url", url);
	    bundle.putString("title", title);
	    bundle.putString("indexweb", "true");
	    intent.putExtras(bundle);
	    context.startActivity(intent);
	}
}
