/*
 * Adapts LoginService.LoginListener to the plugin's CsiiLoginListener, passing success (result and
 * digest) and failure messages through unchanged and doing nothing when no plugin listener was
 * given.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import com.raldato.tradingcommunity.library.plugin.CsiiCommunityInteraction;

/**
 * 登入适配器
 */
class LoginCallbackAdapter implements LoginService.LoginListener {
	final CommunityInteractionImpl owner;
	final CsiiCommunityInteraction.CsiiLoginListener listener;
	
	LoginCallbackAdapter(CommunityInteractionImpl owner, CsiiCommunityInteraction.CsiiLoginListener listener){
		this.owner=owner;this.listener=listener;			
	}
	@Override
	public void onSuccess(String result, String digest) {
		if (listener != null) {
			listener.onSuccess(result, digest);
		}
	}
	@Override
	public void onFail(String failMsg) {
		if (listener != null) {
			listener.onFail(failMsg);
		}
	}
}
