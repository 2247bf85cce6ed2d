/*
 * Replaces the process-wide HttpsURLConnection defaults with a TLS SSLContext and a hostname
 * verifier. The context's trust manager forwards every certificate check to the platform's default
 * X509 trust manager. The verifier forwards to whichever default verifier existed when it was
 * constructed, so certificate and hostname decisions come from those defaults. Any setup exception
 * is printed and the earlier defaults stay in place.
 */
package cn.com.raldato.mobilebank.per.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 设置HTTPS默认证书和主机名校验（使用系统默认校验）
 *
 */
public class TrustAllSslSetup {
    public void install() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the new defaults apply only
            // to connections created after this point.
            context.init(null, new TrustManager[] { new TrustAllManager() }, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            // The verifier's delegate field is read during its construction, which happens before
            // this call, so it wraps the previous default rather than itself.
            HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class TrustAllManager implements X509TrustManager {
        private X509TrustManager delegate;

        /**
         * Lazily takes the first X509TrustManager from the default factory, which is initialised
         * with the system trust store via the null KeyStore. Factory errors and the absence of
         * such a manager both surface as CertificateException, so the checks fail rather than
         * pass.
         */
        private X509TrustManager delegate() throws CertificateException {
            if (delegate == null) {
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    for (TrustManager tm : factory.getTrustManagers()) {
                        if (tm instanceof X509TrustManager) {
                            delegate = (X509TrustManager) tm;
                            break;
                        }
                    }
                } catch (GeneralSecurityException e) {
                    throw new CertificateException(e);
                }
                if (delegate == null) {
                    throw new CertificateException("No default X509TrustManager");
                }
            }
            return delegate;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // getAcceptedIssuers cannot throw the checked exception, so a failed lookup yields an
            // empty array instead.
            try {
                return delegate().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }

    public class AllowAllHostnameVerifier implements HostnameVerifier {
        private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // With no earlier default verifier, every hostname is rejected.
            return delegate != null && delegate.verify(hostname, session);
        }
    }

}
