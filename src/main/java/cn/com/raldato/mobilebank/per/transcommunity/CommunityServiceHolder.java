/*
 * Process-wide singleton that hands out the held CommunityService; the holder itself is created on
 * the first getInstance call.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

/**
 * 交易社区插件
 */
public class CommunityServiceHolder {
	private CommunityService service;
	private static CommunityServiceHolder instance;
	
	private CommunityServiceHolder(){
		
	}
	
	public static CommunityServiceHolder getInstance(){
		if(instance == null){
			instance = new CommunityServiceHolder();
		}
		return instance;
	}
	
	public CommunityService getService(){
		return service;
	}
}
