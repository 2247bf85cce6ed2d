/*
 * Host entry point: init passes the Application to the shared HttpClient2, which the bridge
 * handlers use for requests.
 */
package com.raldato.tradingcommunity.library.plugin;

import android.app.Application;

import com.raldato.tradingcommunity.library.network.HttpClient2;

/**
 * 交易社区
 */
public class TradingCommunity {

    /**
     * 初始化交易社区
     */
    public static void init(Application application){
        HttpClient2.getInstance().initialize(application);
    }

}
