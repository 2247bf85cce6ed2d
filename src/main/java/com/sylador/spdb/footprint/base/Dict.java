package com.sylador.spdb.footprint.base;

/**
 * Keys and defaults shared through ApplicationContext's map; each key string must be distinct, or
 * entries overwrite one another.
 */
public class Dict {

    /**
     * 调试信息开关
     */
    public static boolean DEBUG = false;

    public static final String CLIENT_INFO = "clientInfo";

    /**
     * These keys are not final; reassigning one after values are stored makes later lookups under
     * the new string miss them.
     */
    public static String HTTPCLIENT = "httClient";

    public static String HTTPCLIENT_SETTINGS_CONNECT_TIMEOUT = "httpClientConnectTimeOut";

    public static String HTTPCLIENT_SETTINGS_SOCKET_TIMEOUT = "httpClientSocketTimeOut";

    public static String HTTPCLIENT_SETTINGS_SOCKET_BUFFER_SIZE = "httpClientSocketBufferSize";

    public static String HTTPCLIENT_SETTINGS_REDIRECTING = "httpClientRedirecting";

    public static String HTTPCLIENT_SETTINGS_USERAGENT = "httpClientUserAgent";

    public static String ANDROID = "Android";

    public static String FOOTPRINT_URL = "footPrintUrl";

    public static String SWITCH_URL = "switchUrl";

    public static String THREADPOOL = "threadPool";

    public static String THREADPOOL_COREPOOLSIZE = "threadPoolCorePoolSize";

    public static String THREADPOOL_MAXIMUMPOOLSIZE = "threadPoolMaximumPoolSize";

    public static String THREADPOOL_KEEPALIVETIME = "threadPoolKeepAliveTime";

    public static String THREADPOOL_TIMEUNIT = "threadPoolTimeUnit";

    public static String BLOCKINGQUEUE_SIZE = "blockingQueueSize";

    public static String SWITCH_THREADPOOL = "switchThreadPool";

    public static String SWITCH_THREADPOOL_COREPOOLSIZE = "switchThreadPoolCorePoolSize";

    public static String SWITCH_THREADPOOL_MAXIMUMPOOLSIZE = "switchThreadPoolMaximumPoolSize";

    public static String SWITCH_THREADPOOL_KEEPALIVETIME = "switchThreadPoolKeepAliveTime";

    public static String SWITCH_THREADPOOL_TIMEUNIT = "switchThreadPoolTimeUnit";

    public static String SWITCH_BLOCKINGQUEUE_SIZE = "switchBlockingQueueSize";

    public static String MASTERID = "masterId";

    public static String SESSIONID = "sessionId";

    public static String POSITION = "position";

    public static String BROWSER = "browser";

    public static String SWITCH = "switch";

    public static String BLANK = "";

    /**
     * Defaults passed by init; initUrl stores other URLs without changing these fields.
     */
    public static String URL_SWITCH = "https://ebank.example/etrksw/";

    public static String URL_FOOTPRINT = "https://ebank.example/etrack/";

}
