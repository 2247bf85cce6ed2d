/*
 * Opens an input stream for a URL with fixed timeouts and a browser User-Agent. When the proxy
 * flag is set, the host is rewritten to the proxy and the real server host is passed in a header.
 * Failures reach the caller as the original IOException, thrown without a throws clause.
 */
package cn.com.raldato.mobilebank.per.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import cn.com.raldato.mobilebank.per.config.AppConfig;

public class HttpStreamFetcher {
    public InputStream openStream(String url) {
        try {
            if (AppConfig.useProxy) {
                // Every occurrence of serverIp is replaced, and the old host is sent as
                // X-Online-Host.
                url = url.replace(AppConfig.serverIp, AppConfig.proxyHost);
            }
            URL resource = new URL(url);
            URLConnection connection = resource.openConnection();
            // Connecting waits up to 6 seconds and each read up to 12 seconds; a timeout ends as
            // an IOException from getInputStream or from later reads.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(12000);

            connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
            if (AppConfig.useProxy) {
                connection.setRequestProperty("X-Online-Host", AppConfig.serverIp);
            }
            return connection.getInputStream();
        } catch (IOException e) {
            // IOException 不经声明直接抛给调用方
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast rethrows the
     * checked exception without declaring it. The return type only lets callers write throw
     * sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
