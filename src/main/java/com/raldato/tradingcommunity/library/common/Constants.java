package com.raldato.tradingcommunity.library.common;

/**
 * Addresses of the trading-community servers; not final, the host's SettingActivity overwrites
 * BASE_URL and WEB_URL, and MARKET_IP is the quote server as "host:port".
 */
public class Constants {

    public static final String BLANK = "";

    /**
     * JSON actions are posted to BASE_URL + action.
     */
    public static String BASE_URL = "https://wap.bank.example/tcommunity/";

    /**
     * The H5 account site; routes follow as "#/trans" etc.
     */
    public static String WEB_URL = "https://wap.bank.example/tcommunity/h5/index.html";

    public static String MARKET_IP = "quote.bank.example:8084";
}
