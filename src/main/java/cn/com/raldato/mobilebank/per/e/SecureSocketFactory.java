/*
 * Apache HttpClient SSL socket factory that does its TLS work through its own SSLContext instead
 * of the superclass's truststore setup. The AppConfig.trustAllCertificates flag is read in the
 * constructor to install either TrustAllManager with hostname checks allowing any host, or
 * CertChainTrustManager with strict hostname checks. CertChainTrustManager first runs the
 * platform's default X509 checks, then counts host and VeriSign certificates in the chain to set
 * MBApplication.smsReceiverEnabled. createSocket wraps an existing socket and runs the hostname
 * verifier on the result.
 */
package cn.com.raldato.mobilebank.per.e;

import android.os.Build;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SecureSocketFactory extends SSLSocketFactory {

    private SSLContext sslContext;

    private int wapHostCount = 0;

    private int verisignCount = 0;

    /**
     * Platform default trust manager, which CertChainTrustManager uses for the actual chain
     * validation and for its accepted issuers.
     */
    private X509TrustManager platformTrustManager;

    public SecureSocketFactory(KeyStore truststore) throws KeyManagementException,
            UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
        super(truststore);

        Logger2.warn("SPDBSSLSocketFactory", "SPDBSSLSocketFactory");

        // This must be set before the context is initialised, because CertChainTrustManager reads
        // it on every server check.
        platformTrustManager = defaultTrustManager();

        sslContext = SSLContext.getInstance("TLS");

        // The choice is fixed per factory instance; changing the flag later affects only
        // CertChainTrustManager's own check inside checkServerTrusted.
        if (AppConfig.trustAllCertificates) {
            sslContext.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
            setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
        } else {
            sslContext.init(null, new TrustManager[] { new CertChainTrustManager() }, null);
            setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
    }

    private static X509TrustManager defaultTrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory use the platform's default trust store; the
        // first X509TrustManager it returns is used.
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean arg3)
            throws IOException {
        // The hostname is set on the socket's address before the TLS wrapper is created.
        setHostName(socket, host);

        // The TLS socket is layered over the already connected socket; the last argument is passed
        // through unchanged as the autoClose flag.
        Socket newSocket = sslContext.getSocketFactory().createSocket(socket, host, port, arg3);

        try {
            // If hostname verification fails, the new socket is closed before the exception is
            // rethrown, so a rejected socket is not handed back open.
            getHostnameVerifier().verify(host, (SSLSocket) newSocket);
        } catch (IOException e) {
            newSocket.close();
            throw e;
        }

        return newSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Unconnected socket with no hostname verification at this point.
        Socket newSocket = sslContext.getSocketFactory().createSocket();

        return newSocket;
    }

    /**
     * Returns null when construction throws anything, so callers must handle a null factory.
     */
    public static SSLSocketFactory createDefaultFactory() {
        SSLSocketFactory sslSocketFactory = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty store. The superclass receives it,
            // while the real trust decisions come from sslContext.
            keyStore.load(null, null);

            sslSocketFactory = new SecureSocketFactory(keyStore);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * 通过反射设置连接地址的主机名
     */
    private void setHostName(Socket socket, String host) {
        try {
            // The API level is parsed from the string Build.VERSION.SDK. Any exception here,
            // including parsing or reflection failures or a null address from an unconnected
            // socket, is swallowed and the host name is left unchanged.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 4) {
                Field hostNameField = InetAddress.class.getDeclaredField("hostName");
                hostNameField.setAccessible(true);

                hostNameField.set(socket.getInetAddress(), host);
            }
        } catch (Exception localException) {

        }
    }

    public class CertChainTrustManager implements X509TrustManager {

        public void checkClientTrusted(X509Certificate[] arg0, String arg1) {

        }

        /**
         * Rejects a null or empty chain or auth type, and lets platform validation failures
         * propagate. After a chain passes, it sets smsReceiverEnabled from the chain's contents
         * instead of rejecting it.
         */
        public void checkServerTrusted(X509Certificate[] certChain, String arg1)
                throws CertificateException {
            if (!AppConfig.trustAllCertificates) {
                CertificateException err = null;

                if (certChain != null && certChain.length != 0) {
                    if (arg1 != null && arg1.length() != 0) {
                        // The platform check runs first; if it throws, counting and the flag
                        // update below are skipped.
                        platformTrustManager.checkServerTrusted(certChain, arg1);
                        // 统计证书链中的主机证书与VeriSign证书
                        int wapHostCount = 0;
                        int verisignCount = 0;
                        for (X509Certificate mCert : certChain) {
                            // Counts certificates whose subject DN contains a fixed host name.
                            if (mCert.getSubjectDN().toString().contains("wap.bank.example")) {
                                wapHostCount += 1;
                            }
                            // A certificate counts as VeriSign if either its issuer or its subject
                            // DN contains that word. An expired, not-yet-valid or otherwise
                            // invalid certificate only sets the flag to true here, and the chain
                            // is still accepted.
                            if (mCert.getIssuerDN().toString().indexOf("VeriSign") != -1
                                    || mCert.getSubjectDN().toString().indexOf("VeriSign") != -1) {
                                verisignCount += 1;
                                try {
                                    mCert.checkValidity();
                                } catch (CertificateExpiredException e) {
                                    MBApplication.smsReceiverEnabled = true;
                                    e.printStackTrace();
                                } catch (CertificateNotYetValidException e) {
                                    MBApplication.smsReceiverEnabled = true;
                                } catch (Exception e) {
                                    MBApplication.smsReceiverEnabled = true;
                                    e.printStackTrace();
                                }
                            }
                            Logger2.warn("SPDBSSLSocketFactory", "Server Certificate Details:");
                            Logger2.warn("SPDBSSLSocketFactory", "---------------------------");
                            Logger2.warn("SPDBSSLSocketFactory", "IssuerDN: "
                                    + mCert.getIssuerDN().toString());
                            Logger2.warn("SPDBSSLSocketFactory", "SubjectDN: "
                                    + mCert.getSubjectDN().toString());
                            Logger2.warn("SPDBSSLSocketFactory",
                                    "Serial Number: " + mCert.getSerialNumber());
                            Logger2.warn("SPDBSSLSocketFactory", "Version: " + mCert.getVersion());
                            Logger2.warn("SPDBSSLSocketFactory",
                                    "Not before: " + mCert.getNotBefore().toString());
                            Logger2.warn("SPDBSSLSocketFactory",
                                    "Not after: " + mCert.getNotAfter().toString());
                            Logger2.warn("SPDBSSLSocketFactory", "---------------------------");
                        }
                        Logger2.warn("SPDBSSLSocketFactory", "i----------" + wapHostCount);
                        Logger2.warn("SPDBSSLSocketFactory", "j----------" + verisignCount);
                        // For example, a leaf whose subject has the host name issued by a VeriSign
                        // intermediate gives counts 1 and 1, so the flag becomes false. A chain
                        // missing either kind gives true. This final assignment overrides any true
                        // set by the validity checks above.
                        if (wapHostCount > 0 && verisignCount > 0) {
                            MBApplication.smsReceiverEnabled = false;
                        } else {
                            MBApplication.smsReceiverEnabled = true;
                        }
                    } else {
                        err = new CertificateException("Authentication type is invalid.");
                    }
                } else {
                    err = new CertificateException("Certificate chain is invalid.");
                }

                // The original error is wrapped in a new CertificateException before it is thrown.
                if (err != null) {
                    Logger2.info("SPDBSSLSocketFactory", "Certificate error", err);
                    throw new CertificateException(err);
                }
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }

    }

}
