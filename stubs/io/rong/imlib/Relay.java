package io.rong.imlib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

/**
 * Part of the RongCloud IMLib stand-in (see {@link RongIMClient}): the HTTP calls to the IM relay of
 * the backend replacement, POST /im/connect, POST /im/send and GET /im/receive.
 * The relay's base URL is the target of the fixed host {@link #IM_HOST} in the "blublu.hosts"
 * system property (comma-separated host=scheme://host:port pairs, the setting
 * com.cyrifen.blublu.base.BaseUrls reads); without it, https://nav.cn.ronghub.com, which answers
 * nothing here. HTTPS answers are trusted when signed by the CA the app ships in its assets
 * (BluBluCA.cer), else by the default trust store.
 */
final class Relay {
    static final String IM_HOST = "nav.cn.ronghub.com";
    private static final int TIMEOUT_MS = 10000;

    private final String base;
    private final SSLSocketFactory sslSocketFactory;

    /** One answer: HTTP status and body text. */
    static final class Answer {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    Relay(Context context) {
        this.base = serverBase();
        this.sslSocketFactory = caSocketFactory(context);
    }

    static String serverBase() {
        String hosts = System.getProperty("blublu.hosts");
        if (hosts != null) {
            for (String pair : hosts.split(",")) {
                String[] hostAndTarget = pair.trim().split("=", 2);
                if (hostAndTarget.length == 2 && hostAndTarget[0].equals(IM_HOST)) {
                    return hostAndTarget[1];
                }
            }
        }
        return "https://" + IM_HOST;
    }

    Answer post(String path, JSONObject body) throws IOException {
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return answer(connection);
    }

    Answer get(String path) throws IOException {
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("GET");
        return answer(connection);
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static Answer answer(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = "";
            if (in != null) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    body = bytes.toString("UTF-8");
                } finally {
                    in.close();
                }
            }
            return new Answer(code, body);
        } finally {
            connection.disconnect();
        }
    }

    private static SSLSocketFactory caSocketFactory(Context context) {
        try {
            InputStream in = context.getAssets().open("BluBluCA.cer");
            Certificate ca;
            try {
                ca = CertificateFactory.getInstance("X.509").generateCertificate(in);
            } finally {
                in.close();
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trust.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }
}
