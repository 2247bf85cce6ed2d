/*
 * Logout callback for the demo activity; it only stores the activity, as its interface declares no
 * methods.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

/**
 * 登出结果回调
 */
class TransCommunityResultCallback implements
		CommunityService.ResultListener {
	
	final TransCommunityActivity activity;

	TransCommunityResultCallback(TransCommunityActivity activity) {
		this.activity = activity;
	}
}
