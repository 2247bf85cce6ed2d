/*
 * Opens the signed-in user's branch appointment list in a common web view, or posts a login prompt
 * followed by a finish task when no session is logged in. The web view is started for result with
 * request code 1001, and onActivityResult finishes this activity when that code comes back, so the
 * screen itself shows nothing of its own.
 */
package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

/**
 * @description 网点我的预约
 */
public class NodeQueryMyAppointmentActivity extends YTActivity {
	Context context;
	private Handler uiHandler = new Handler();
	LoadingDialog webViewBridge;


	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Matches the request code passed to startActivityForResult in onCreate; results for
			// any other code are ignored.
			case 1001:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		
		context = this;
		if (!SessionManager.getInstance().isLoggedIn()) {
			// Both tasks are posted rather than run inline, so they run on the main looper after
			// onCreate returns and in posting order: the prompt first, then the finish task.
			uiHandler.post(new AppointmentLoginPromptTask(this));
			uiHandler.post(new AppointmentFinishTask(this));
		} else {
			Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
			Bundle extras = new Bundle();
			extras.putString("webUrl", UrlConfig.getWebUrl("bankReservQuery"));
			extras.putString("title", "我的预约");
			intent.putExtras(extras);
			startActivityForResult(intent, 1001);
		}
		
	}
}
