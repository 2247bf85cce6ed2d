/*
 * Builds the two RSA-encrypted JSON requests of the community handshake and posts both to the
 * secure LOGIN_URL endpoint through HttpRequester. getDigest sends the MasterId under TransId
 * MTSClientGetDegist and answers via DigestResponseHandler. loginWithDigest sends the digest plus
 * device and version details under STMClientLogin and answers via LoginResponseHandler. Any
 * exception while building, encrypting or sending is caught and turned into the callback's failure
 * path.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.content.Context;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.entitiy.transcommunity.TCGetDigestVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import org.json.JSONObject;

/**
 * 交易社区service实现
 */
public class TransCommunityServiceImpl implements TransCommunityService {

	@Override
	public void getDigest(Context context, DigestCallback callback) {

		JSONObject digestJson = new JSONObject();
		try {
			digestJson.put("TransId", "MTSClientGetDegist");
			digestJson.put("MasterId", LoginBean.getInstances().getMasterId());
			Logger2.error("TransCommunity", "获取摘要发送报文-->" + digestJson.toString());

			String str = RsaEncryptor.getInstance(context).encrypt(
					digestJson.toString());
			HttpRequester.sendRequest(HttpClientProvider.getClient(context), context, UrlConfig.getSecureUrl("LOGIN_URL"), str,
					new DigestResponseHandler(TransCommunityServiceImpl.this,TCGetDigestVo.class,callback) );
		} catch (Exception e) {
			e.printStackTrace();
			if(callback!=null){
				// onResult(false) reports a plain failure, so DigestCallbackImpl calls onFail("0")
				// instead of restarting login.
				callback.onResult(false);
			}
		}
	}

	@Override
	public void loginWithDigest(Context context, String digest,
			StmLoginCallback callback) {
		JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("TransId", "STMClientLogin");
			// The MasterId fills the MobileNo field.
			loginJson.put("MobileNo", LoginBean.getInstances().getMasterId());
			loginJson.put("Digest", digest);
			// DeviceDigest is the SHA-1 hex of the same string sent as DeviceInfo.
			loginJson.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(context)));
			loginJson.put("DeviceType", "0");
			loginJson.put("Platform", "android");
			loginJson.put("DeviceInfo", ScreenUtils.getDeviceInfo(context));
			loginJson.put("OS_Version", ScreenUtils.getOsVersion(context));
			loginJson.put("APP_Version", AppConfig.appVersion);
			// 报文含摘要，日志只记录交易码
			Logger2.error("TransCommunity", "验证摘要发送报文-->" + loginJson.optString("TransId"));

			String str = RsaEncryptor.getInstance(context).encrypt(
					loginJson.toString());

			HttpRequester.sendRequest(HttpClientProvider.getClient(context), context, UrlConfig.getSecureUrl("LOGIN_URL"),
					str, new LoginResponseHandler(TransCommunityServiceImpl.this,String.class, callback));
		} catch (Exception e) {
			e.printStackTrace();
			if(callback!=null){
				// A failure here reaches StmLoginCallbackImpl.onFail, which still returns the user
				// to MainActivity.
				callback.onFail();
            }
		}
	}

}
