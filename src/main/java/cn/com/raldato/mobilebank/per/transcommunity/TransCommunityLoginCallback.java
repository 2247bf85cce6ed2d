/*
 * Login callback for the demo activity; it only keeps the activity, as its interface declares no
 * methods.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

/**
 * 登入接口回调
 */
class TransCommunityLoginCallback implements
		CommunityService.LoginResultCallback {
	final TransCommunityActivity activity;

	TransCommunityLoginCallback(TransCommunityActivity activity) {
		this.activity = activity;
	}
}
