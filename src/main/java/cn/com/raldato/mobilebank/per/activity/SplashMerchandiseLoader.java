/*
 * Background task that builds the merchandise URL from the app version and the stored user level,
 * downloads the promo XML, parses it with PromoListHandler and stores the result in
 * AppConfig.promoList.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.PromoListHandler;
import cn.com.raldato.mobilebank.per.xml.model.PromoList;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class SplashMerchandiseLoader implements Runnable {

    final SplashActivity activity;

    SplashMerchandiseLoader(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public void run() {
        // Both appVersion and UserLevel must be non-null, because String.replace throws
        // NullPointerException otherwise, and that happens before the try block.
        String userLevel = PreferenceHelper.getString("UserLevel");
        HttpXmlLoader loader = new HttpXmlLoader(UrlConfig.getUrl("MERCHANDISE_URL")
                .replace("@appVersion", AppConfig.appVersion)
                .replace("@UserLevel", userLevel), new PromoListHandler());
        try {
            AppConfig.promoList = (PromoList) loader.execute();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
