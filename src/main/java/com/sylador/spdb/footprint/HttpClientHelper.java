package com.sylador.spdb.footprint;

import com.sylador.spdb.footprint.app.ApplicationContext;
import com.sylador.spdb.footprint.base.Dict;

import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 足迹上报用的 HttpClient：超时、缓冲、重定向和 UA 取自 ApplicationContext 的 HTTPCLIENT 设置，https 用 MySSLSocketFactory
 */
@SuppressWarnings("deprecation")
public class HttpClientHelper {

    public static HttpClient getHttpsClient() {
        Map<?, ?> settings = ApplicationContext.getData(Dict.HTTPCLIENT, Map.class);
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, (Integer) settings.get(Dict.HTTPCLIENT_SETTINGS_CONNECT_TIMEOUT));
        HttpConnectionParams.setSoTimeout(params, (Integer) settings.get(Dict.HTTPCLIENT_SETTINGS_SOCKET_TIMEOUT));
        HttpConnectionParams.setSocketBufferSize(params, (Integer) settings.get(Dict.HTTPCLIENT_SETTINGS_SOCKET_BUFFER_SIZE));
        HttpClientParams.setRedirecting(params, (Boolean) settings.get(Dict.HTTPCLIENT_SETTINGS_REDIRECTING));
        HttpProtocolParams.setUserAgent(params, (String) settings.get(Dict.HTTPCLIENT_SETTINGS_USERAGENT));
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", MySSLSocketFactory.getSocketFactory(), 443));
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
}
