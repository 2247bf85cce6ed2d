/*
 * Adapts LoginService.LoginOutCallback to the plugin's CsiiLoginOutListener; the plugin methods
 * take no arguments, so result and digest are dropped on success.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import com.raldato.tradingcommunity.library.plugin.CsiiCommunityInteraction;

class LoginOutCallbackAdapter implements LoginService.LoginOutCallback {
	final CommunityInteractionImpl owner;
	final CsiiCommunityInteraction.CsiiLoginOutListener listener;
	
	LoginOutCallbackAdapter( CommunityInteractionImpl owner,CsiiCommunityInteraction.CsiiLoginOutListener listener ){
		this.owner=owner;this.listener=listener;
	}
	@Override
	public void onSuccess(String result, String digest) {
		// A null plugin listener makes both calls no-ops.
		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	public void onFail() {
		if (listener != null) {
			listener.onFail();
		}
	}
}
