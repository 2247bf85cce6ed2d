/*
 * Trust manager whose client and server checks return without looking at the chain and which
 * reports no accepted issuers. SecureSocketFactory installs it when AppConfig.trustAllCertificates
 * is set.
 */
package cn.com.raldato.mobilebank.per.e;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
    
	final SecureSocketFactory factory;
	
	TrustAllManager(SecureSocketFactory factory){
		this.factory = factory;
	}
	
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        
        return new X509Certificate[0];
    }
}
