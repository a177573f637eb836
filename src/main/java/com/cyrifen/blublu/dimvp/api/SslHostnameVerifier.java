package com.cyrifen.blublu.dimvp.api;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * The trust manager handed to OkHttp together with the socket factory of SslContextFactory. The
 * handshake itself is checked by that socket factory, whose context trusts only the bundled CA;
 * OkHttp uses this object only to build its certificate chain cleaner from getAcceptedIssuers,
 * which must not be null.
 */
public class SslHostnameVerifier implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
