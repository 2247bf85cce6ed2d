/*
 * Drives the community login and logout flows. login fetches a digest when a bank user is already
 * logged in, and otherwise opens LoginActivity with the listener parked in LoginListenerHolder.
 * loginOut logs back into the bank with the digest and restores the session via saveLoginInfo
 * while MBApplication.isCpsRunning is set; otherwise it reports success and returns straight to
 * MainActivity. A LoadingDialog is shown before each network step and closed by the callback
 * objects through dismissProgress.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import java.lang.ref.WeakReference;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginServiceImpl implements LoginService {
    private TransCommunityService loginService;
    private LoadingDialog loadingDialog;

    public LoginServiceImpl() {
		loginService = new TransCommunityServiceImpl();
	}

	@Override
	public void login(Context context, boolean clearSession, LoginListener callback) {
		UserSession userSession = UserSession.getInstance();
		// With clearSession, the session is reset and the community flag cleared before the
		// logged-in check runs.
		if(clearSession){
			userSession.reset();
            MBApplication.isCpsRunning = false;
        }

		if(userSession.isLoggedIn()) {  //登录状态，获取摘要
			if (loginService != null) {
				// A new dialog is built per request from a WeakReference to the context;
				// dismissProgress only closes the one stored last.
				loadingDialog = new LoadingDialog(new WeakReference<Context>(context));
				showProgress("正在加载，请稍后...");
				loginService.getDigest(context, new DigestCallbackImpl(LoginServiceImpl.this,context,callback));
			}
        } else {    //未登录，直接去登录
			Intent intent = new Intent(context, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTransCommunity", true);
			LoginListenerHolder.getInstance().setListener(callback);
			intent.putExtras(bundle);
			context.startActivity(intent);
        }
	}

    @Override
    public void loginOut(Context context, String digest, LoginOutCallback callback) {
        if (MBApplication.isCpsRunning) {
            if (loginService != null) {
                loadingDialog = new LoadingDialog(new WeakReference<Context>(context));
                showProgress("正在加载，请稍后...");
                loginService.loginWithDigest(context, digest, new StmLoginCallbackImpl(LoginServiceImpl.this,callback,context));
            }
		} else {
			// With no callback nothing happens here, including the return to MainActivity.
			if(callback!=null){
	            callback.onSuccess(UserSession.getInstance().getEmail(), digest);

                Intent intent = new Intent(context, MainActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("IS_TRANS_COMM_PAGE", "IS_TRANS_COMM_PAGE");
                intent.putExtras(mBundle);
                context.startActivity(intent);
	        }
        }

    }

    /**
     * Copies login reply fields into UserSession, marks the user logged in and snapshots the HTTP
     * client's cookies into MBApplication.cookies. The five extra setters run only when
     * USE_IDENTIFICATION_CLIENT is true. A JSONException there stops them at the failing key, but
     * setUserInfo and setLoggedIn still run.
     */
    void saveLoginInfo(Context context,JSONObject loginObj,String loginContollr) {
			if (loginObj != null) {
				// 保存基本信息
				UserSession session = UserSession.getInstance();
				if (loginObj.has("USE_IDENTIFICATION_CLIENT")) {
					try {
						if (loginObj
								.getBoolean("USE_IDENTIFICATION_CLIENT")) {
							session.setRetryCount(loginObj
									.getInt("BaseNum"));
							session.setAmount(loginObj.getInt("Primes"));
							session.setBankCard(loginObj
									.getString("UserType"));
							session.setLocked(true);
							session.setTicket(loginObj
									.getString("UserLevel"));
						}
					} catch (JSONException e) {
					}
				}
				session.setUserInfo(loginObj);
				session.setLoggedIn(true);

				if (MBApplication.cookies != null) {
					MBApplication.cookies = null;
				}

				DefaultHttpClient httpClient = (DefaultHttpClient) HttpClientProvider
						.getClient(context)
						.getHttpClient();
				MBApplication.cookies = httpClient
						.getCookieStore().getCookies();

			}
    }

	public void showProgress(String text) {
		if(loadingDialog != null){
			loadingDialog.setTipText(text);
			if(!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
	}
	public void dismissProgress(){
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
}
