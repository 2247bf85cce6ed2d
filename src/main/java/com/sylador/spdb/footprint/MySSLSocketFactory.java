/*
 * Adapts the Apache HttpClient SSL socket factory so that its sockets come from a JSSE TLS context
 * built on the platform's default trust managers. The constructor initializes that context before
 * any socket can be made, and both createSocket overloads delegate to it. getSocketFactory builds
 * an empty keystore to satisfy the superclass constructor and returns null if any step fails.
 */
package com.sylador.spdb.footprint;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory{
    /**
     * Each instance owns its own TLS context, which is usable only after the constructor's init
     * call.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public MySSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The superclass gets the empty keystore, but the sockets this class returns come from
        // sslContext instead.
        super(truststore);
        // Server certificates are checked against the platform's default trust store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host,
                               int port, boolean autoClose) throws IOException {
        // Wraps an already-connected socket in TLS; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

    public static SSLSocketFactory getSocketFactory(){
        KeyStore trustStore = null;
        MySSLSocketFactory factory = null;
        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty keystore instead of reading one from a stream.
            trustStore.load(null, null);factory = new MySSLSocketFactory(trustStore);
        } catch (Exception e) {
            e.getMessage();
            factory = null;
        }
        // Null after any exception, so callers must check the result before using it.
        return factory;
    }
}
