/*
 * Loads the promotion list and publishes it through the static AppConfig.promoList field. The
 * @appVersion and @UserLevel placeholders in the MERCHANDISE_URL template are replaced, then
 * HttpXmlLoader parses the response with PromoListHandler.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.PromoListHandler;
import cn.com.raldato.mobilebank.per.xml.model.PromoList;

/**
 * 按版本和用户等级加载 MERCHANDISE_URL 的资讯列表
 */
class MerchandiseFetchTask implements Runnable
{
	final LoginActivity activity;
	final String merchandiseLevel;
	
	MerchandiseFetchTask(LoginActivity loginActivity, String userLevel)
	{
		this.activity = loginActivity;
		this.merchandiseLevel = userLevel;
	}
	
	@Override
	public void run() {
		HttpXmlLoader loader = new HttpXmlLoader(UrlConfig.getUrl("MERCHANDISE_URL").replace("@appVersion", AppConfig.appVersion).replace("@UserLevel", merchandiseLevel),new PromoListHandler());
		try{
			AppConfig.promoList = (PromoList) loader.execute();
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
}
