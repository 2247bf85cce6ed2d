/*
 * Background job started by SalesInfoLoader that downloads and parses the sales info list XML and
 * stores it in the loader's shared salesInfo field.
 */
package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.InfoListHandler;
import cn.com.raldato.mobilebank.per.xml.model.InfoList;

class SalesInfoLoadTask implements Runnable {
    final SalesInfoLoader loader;
    final SalesInfoLoader.SalesInfoCallback callback;

    SalesInfoLoadTask(SalesInfoLoader loader, SalesInfoLoader.SalesInfoCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }
    @Override
    public void run() {
        HttpXmlLoader xmlLoader;
        try {
            xmlLoader = new HttpXmlLoader(UrlConfig.getAppUrl("SALES_INFO_ALL_LIST_URL"), new InfoListHandler());
            Object result = xmlLoader.execute();
            // The result is kept only when the loader reports a successful parse; otherwise the
            // previous value stays.
            if(xmlLoader.isParsed()){
                loader.salesInfo = (InfoList) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The callback runs on this worker thread whatever happened, with null if nothing has
            // been loaded yet.
            if(callback != null){
                callback.onLoaded(loader.salesInfo);
            }
        }
    }
}
