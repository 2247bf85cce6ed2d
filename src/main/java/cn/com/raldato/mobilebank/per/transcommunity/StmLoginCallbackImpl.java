/*
 * Finishes LoginServiceImpl.loginOut after the digest login returns. On success it clears the
 * community flag and login token, restores the bank session through saveLoginInfo and then
 * notifies the caller; on failure it only notifies. Both paths close the progress dialog and open
 * MainActivity with the IS_TRANS_COMM_PAGE extra, so the user returns to the bank screens whatever
 * the outcome.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;

import org.json.JSONObject;

class StmLoginCallbackImpl implements TransCommunityService.StmLoginCallback {
	final LoginServiceImpl owner;
	final LoginService.LoginOutCallback callback;
    final Context context;
	
	StmLoginCallbackImpl(LoginServiceImpl owner, LoginService.LoginOutCallback callback, Context context){
		this.owner=owner;this.callback=callback;
        this.context = context;
    }
	
	@Override
	public void onSuccess(JSONObject response, String id, String digest) {
		// Clearing the flag means a later loginOut call skips the network step and goes straight
		// to MainActivity.
		MBApplication.isCpsRunning = false;
		MBApplication.loginToken = "";
        owner.saveLoginInfo(context,response,"cn.com.raldato.mobilebank.per.action.bbar");

		if (callback != null) {
			callback.onSuccess(id, digest);
		}

		owner.dismissProgress();

        Intent intent = new Intent(context, MainActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("IS_TRANS_COMM_PAGE", "IS_TRANS_COMM_PAGE");
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

	@Override
	public void onFail() {
		if (callback != null) {
			callback.onFail();
		}

		owner.dismissProgress();

        Intent intent = new Intent(context, MainActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("IS_TRANS_COMM_PAGE", "IS_TRANS_COMM_PAGE");
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
}
