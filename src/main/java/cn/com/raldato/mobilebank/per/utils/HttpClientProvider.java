package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;

import cn.com.raldato.mobilebank.per.e.SecureSocketFactory;

import com.brinevik.http.AsyncHttpClient;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

/**
 * 网络请求客户端：全应用共用一个客户端（同一个Cookie会话），https 经 SecureSocketFactory 校验证书
 */
@SuppressWarnings("deprecation")
public class HttpClientProvider extends AsyncHttpClient {

	/** 共用的客户端；置空后下次取用时新建（新会话） */
	public static HttpClientProvider instance = null;
	/** 与 instance 同一个客户端；置空同样开始新会话 */
	public static AsyncHttpClient httpClient = null;

	private HttpClientProvider() {
		super(createSchemeRegistry());
		setTimeout(30 * 1000);
		addHeader("user-agent", "android");
	}

	private static SchemeRegistry createSchemeRegistry() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", SecureSocketFactory.createDefaultFactory(), 443));
		return registry;
	}

	public static synchronized HttpClientProvider getInstance(Context context) {
		if (instance == null || httpClient != instance) {
			instance = new HttpClientProvider();
			httpClient = instance;
		}
		return instance;
	}

	public static AsyncHttpClient getClient(Context context) {
		return getInstance(context);
	}

	/** newClient 为 true 时另建一个不共用会话的客户端 */
	public static AsyncHttpClient getClient(Context context, boolean newClient) {
		return newClient ? getNewHttpClient(context) : getInstance(context);
	}

	public static AsyncHttpClient getHttpClient(Context context) {
		return getInstance(context);
	}

	/** 新建一个客户端（自有Cookie），不替换共用的客户端 */
	public static AsyncHttpClient getNewHttpClient(Context context) {
		return new HttpClientProvider();
	}
}
