package com.cyrifen.blublu.dimvp.api;

import android.content.Context;


import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Helper for creating an SSLContext that trusts the CA certificate bundled in the assets.
 */
public class SslContextFactory {

    /**
     * @param context Application context for accessing the resources
     * @return A SSLContext configured to trust the bundled CA, or null if it could not be created
     */
    public static SSLContext createSslContext(Context context){
        SSLContext sslContext = null;
        // load the CA certificate from the assets
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream certificateInputStream =
                    context.getResources().getAssets().open("BluBluCA.cer");
            Certificate ca;
            try {
                ca = cf.generateCertificate(certificateInputStream);
            } finally {
                // Runs even when certificate parsing fails.
                certificateInputStream.close();
            }

            // Create a KeyStore containing the CA cert
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty keystore; setCertificateEntry fails on one that
            // was never loaded.
            keyStore.load(null, null);
            // The store holds only this CA, so the system trust store is not consulted.
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // Create an SSLContext that uses our TrustManager
            sslContext = SSLContext.getInstance("TLS");
            // No client keys are supplied; a null SecureRandom selects the default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
        }catch (CertificateException | IOException | NoSuchAlgorithmException | KeyManagementException | KeyStoreException e){
            // Exceptions are only logged; callers must be ready for a null result.
            e.printStackTrace();
        }
        return sslContext;
    }
}
