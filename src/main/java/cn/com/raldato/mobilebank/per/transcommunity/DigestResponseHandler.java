/*
 * Turns the server's reply to the digest request into DigestCallback calls. A STATUS of "1" yields
 * onSuccess with the session email and the digest, and any other reply yields onResult(false). A
 * transport failure with code "005" yields onResult(true), which makes DigestCallbackImpl reset
 * the session and open the login screen.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.transcommunity.TCGetDigestVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;

class DigestResponseHandler extends ResponseCallback<TCGetDigestVo> {

	final TransCommunityServiceImpl owner;
	final TransCommunityService.DigestCallback callback;
	
	DigestResponseHandler(TransCommunityServiceImpl owner,Class<TCGetDigestVo> vo,TransCommunityService.DigestCallback callback){
		super( vo );
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(TCGetDigestVo response) {
		// 返回报文含摘要，日志只记录状态
		Logger2.error("TransCommunity","获取摘要返回报文，成功-->"+response.getSTATUS());

		// TextUtils.equals tolerates a null STATUS, which simply counts as not "1".
		if(TextUtils.equals(response.getSTATUS(), "1")){
			if(callback!=null){
				callback.onSuccess(UserSession.getInstance().getEmail(), response.getDigest());
            }
			
		} else {
			if(callback!=null){
				callback.onResult(false);
            }
		}
	}
	
	@Override
	public void onFailure(String code, String info) {
		Logger2.error("TransCommunity","获取摘要返回报文,失败-->"+info);

		if(callback!=null){
			if(TextUtils.equals("005", code)){
				callback.onResult(true);
			} else {
				callback.onResult(false);
			}
		}
	}

}
