/*
 * Receives the digest result for LoginServiceImpl.login. On success it records the digest as the
 * login token, marks the community session running and notifies the caller. On failure it either
 * restarts the bank login or reports failure, and in both cases it closes the owner's progress
 * dialog.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.session.UserSession;

class DigestCallbackImpl implements TransCommunityService.DigestCallback {
	final LoginServiceImpl owner;
	final Context context;
	final LoginService.LoginListener callback;
	
	DigestCallbackImpl(LoginServiceImpl owner, Context context, LoginService.LoginListener callback){
		this.owner=owner;this.context=context;this.callback=callback;
	}
	
	@Override
	public void onSuccess(String result, String digest) {
		MBApplication.loginToken = digest;
		MBApplication.isCpsRunning = true;
		if (callback != null) {
			// Passes the token just set, which equals the digest argument.
			callback.onSuccess(result, MBApplication.loginToken);
		}
		owner.dismissProgress();
	}
	
	@Override
	public void onResult(boolean needRestart) {
		
		if(needRestart){   //清除会话并重新登录
			UserSession.getInstance().reset();
			MBApplication.isCpsRunning = false;

			Intent intent = new Intent(context, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTransCommunity", true);
			// The listener is parked in LoginListenerHolder because the login screen is reached
			// through an Intent, not a direct call.
			LoginListenerHolder.getInstance().setListener(callback);
			intent.putExtras(bundle);
			context.startActivity(intent);
        } else {
	    	 if (callback != null) {
	            callback.onFail("0");
			}
        }
		
		owner.dismissProgress();
	}

}
