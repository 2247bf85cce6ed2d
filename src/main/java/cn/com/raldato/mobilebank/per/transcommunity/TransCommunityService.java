/*
 * Network contract for the community handshake: getDigest requests a digest for the current bank
 * user, and loginWithDigest sends it back with device details. Digest failures reach
 * DigestCallback.onResult with a restart flag.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.content.Context;

import org.json.JSONObject;

/**
 * 交易社区接口
 */
public interface TransCommunityService {
	void getDigest(Context context, DigestCallback callback);
	
	void loginWithDigest(Context context, String digest, StmLoginCallback callback);
	
	interface DigestCallback{
		void onResult(boolean needRestart);
		
		void onSuccess(String id, String digest);
	}
	
	interface StmLoginCallback{
		void onSuccess(JSONObject response, String id, String digest);
		
		void onFail();
	}
}
