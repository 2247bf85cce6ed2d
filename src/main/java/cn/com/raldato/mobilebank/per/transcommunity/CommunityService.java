/*
 * Abstract contract with login and logout entry points; its two callback interfaces declare no
 * methods and serve only as types.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.content.Context;

/**
 * 交易社区服务
 */
public abstract class CommunityService {
	public abstract void login(Context context, boolean clearSession, LoginResultCallback callback);

	public abstract void loginOut(Context context, String digest, ResultListener callback);
	
	public interface ResultListener{
	}
	
	public interface LoginResultCallback{
	}
}
