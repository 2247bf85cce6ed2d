/*
 * Background task that downloads the merchant advertisement XML, parses it with a
 * BannerListHandler and stores the result in the static AppConfig.bannerList.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.xml.BannerListHandler;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.BannerList;

class SplashAdvertiseLoader implements Runnable {

    final SplashActivity activity;

    SplashAdvertiseLoader(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public void run() {
        // Cleared before the request so that, if loading or parsing throws, readers see null
        // instead of the banners from an earlier run.
        if (AppConfig.bannerList != null) {
            AppConfig.bannerList = null;
        }
        HttpXmlLoader loader = new HttpXmlLoader(UrlConfig.getUrl("MERCHANT_ADVERTISE_URL"),
                new BannerListHandler());
        try {
            AppConfig.bannerList = (BannerList) loader.execute();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
