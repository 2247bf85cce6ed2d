/*
 * Contract for community login and logout, each reporting through its own callback type;
 * LoginListener extends Serializable, so every implementation must be serializable too.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.content.Context;

import java.io.Serializable;

public interface LoginService {
	void login(Context context, boolean clearSession, LoginListener callback);
	
	void loginOut(Context context, String digest, LoginOutCallback callback);
	
	interface LoginListener extends Serializable{
		void onSuccess(String result, String digest);
		
		void onFail(String failMsg);
	}
	
	interface LoginOutCallback{
        void onSuccess(String result, String msg);

		void onFail();
	}
}
