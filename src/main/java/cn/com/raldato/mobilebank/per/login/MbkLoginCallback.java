/*
 * Handles the MBKLogin response in the switchover chain. On STATUS "1" it may query the active
 * key, publishes the client's cookies to MBApplication.cookies, and then either opens the
 * permission-list web page or continues to queryEntCifList. Any other status, or a failed request,
 * goes to onSwitchFailure when a listener is set.
 */
package cn.com.raldato.mobilebank.per.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWSwitchoverVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import org.apache.http.impl.client.DefaultHttpClient;

class MbkLoginCallback extends ResponseCallback<XWSwitchoverVo> {

	final LoginManager manager;

	MbkLoginCallback(LoginManager manager, Class<XWSwitchoverVo> cls) {
		super(cls);
		this.manager = manager;
	}

	@Override
	public void onSuccess(XWSwitchoverVo response) {
		if (TextUtils.equals("1", response.getSTATUS())) {
			if (!AppConfig.activeXEnabled) {
				manager.queryActiveKey();
			}

			if (MBApplication.cookies != null) {
				MBApplication.cookies = null;
			}

			MBApplication.cookies = ((DefaultHttpClient) HttpClientProvider
					.getInstance(manager.activity).getHttpClient()).getCookieStore().getCookies();

			// PUserAuthFlag为0时打开权限列表页面
			if (TextUtils.equals("0", response.getPUserAuthFlag())) {
				Intent in = new Intent(manager.activity, ComWebviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "权限列表");
				bundle.putString("url", UrlConfig.getRootUrl("CO_NORMAL_SYS_LIST_URL"));
				in.putExtras(bundle);
				manager.activity.startActivity(in);
				
				// After the page is opened, the switch is still reported as a failure with the
				// response's code and message, and no QueryEntCifList request is made on this
				// path.
				if (manager.switchListener != null) {
					manager.switchListener.onSwitchFailure(response.getResponseCode(),
							response.getResponseMsg());
				}
			} else {
				// This check guards the next step because EntCifListCallback calls switchListener
				// without a null check; with no listener, the chain stops silently.
				if (manager.switchListener != null) {
					manager.queryEntCifList(response);
				}
			}

		} else {
			if (manager.switchListener != null) {
				manager.switchListener.onSwitchFailure(response.getResponseCode(),
						response.getResponseMsg());
			}
		}
	}

	@Override
	public void onFailure(String responseCode, String responseMsg) {
		if (manager.switchListener != null) {
			manager.switchListener.onSwitchFailure(responseCode, responseMsg);
		}
	}

}
