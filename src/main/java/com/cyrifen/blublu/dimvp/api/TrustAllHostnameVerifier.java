/*
 * Hostname verifier that hands every check to the platform's default HttpsURLConnection verifier,
 * so a hostname passes only when that verifier accepts it.
 */
package com.cyrifen.blublu.dimvp.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegate to the platform's standard hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
