/*
 * Loads the sales info list once per process and hands it to callbacks.
 */
package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.xml.model.InfoList;

public class SalesInfoLoader {
    /**
     * Static, so every loader shares it. While it is null, each load call starts another download
     * thread.
     */
    public static InfoList salesInfo;

    public void load(SalesInfoCallback infoCallback){
        if(salesInfo == null){
            // In this branch the callback fires later on the worker thread; in the cached branch
            // it fires at once on the caller's thread.
            new Thread(new SalesInfoLoadTask(this, infoCallback)).start();
        }else {
            if(infoCallback != null){
                infoCallback.onLoaded(salesInfo);
            }
        }
    }

    public interface SalesInfoCallback{
        void onLoaded(InfoList salesInfo);
    }
}
