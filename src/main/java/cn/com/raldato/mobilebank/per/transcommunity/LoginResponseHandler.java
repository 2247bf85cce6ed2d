/*
 * Handles the reply to the digest-login request sent by TransCommunityServiceImpl.loginWithDigest.
 * The raw string is parsed as JSON, and a STATUS of "1" resets the unread count and hands the
 * whole object, the session email and the current login token to StmLoginCallback.onSuccess. Any
 * other outcome, including unparsable text or a transport failure, ends in onFail.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends ResponseCallback<String> {

	final TransCommunityServiceImpl owner;
	final TransCommunityService.StmLoginCallback callback;
	
	LoginResponseHandler(TransCommunityServiceImpl owner,Class<String> vo,TransCommunityService.StmLoginCallback callback){
		super( vo );
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
    public void onSuccess(String response) {
        Logger2.error("TransCommunity","获取摘要返回报文，成功-->"+response);

        try {
            JSONObject loginObj = new JSONObject(response);
            // getString throws JSONException when STATUS is absent, so a reply such as {} lands in
            // the catch block and is reported as a failure.
            String status = loginObj.getString("STATUS");
            if (status.equals("1")) {
                // 保存未读消息数
                MBApplication.instance.setUnreadCount(0);
                if (callback != null) {
					callback.onSuccess(loginObj, UserSession.getInstance().getEmail(), MBApplication.loginToken);
				}
			} else {
				if (callback != null) {
					callback.onFail();
				}
			}
        } catch (JSONException e) {
        	if (callback != null) {
				callback.onFail();
			}
            e.printStackTrace();
        }
    }
	
	@Override
	public void onFailure(String code, String info) {
		Logger2.error("TransCommunity","验证摘要返回报文,失败-->"+info);
		if(callback!=null){
            callback.onFail();
		}
	}

}
