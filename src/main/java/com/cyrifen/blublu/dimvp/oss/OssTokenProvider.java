/*
 * Supplies the OSS client with temporary credentials fetched over HTTPS from a token endpoint,
 * sending the account's encrypted value, bearer token and device id as headers. The token stays
 * cached until its expiry passes or clearToken drops it. Each fetch also turns the expiry into a
 * local yyyy/MM/dd date, passes it to the callback (where OssManager stores it), and saves it
 * through OssDateRecorder.
 */
package com.cyrifen.blublu.dimvp.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.Gson;
import com.telviza.base.baseutil.DeviceUtils;
import com.telviza.function.ossutils.OssDateRecorder;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.base.callback.OssDateCallback;
import com.cyrifen.blublu.dimvp.api.SslContextFactory;

import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.entity.OSSTokenBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 为OSS客户端提供临时的访问凭证
 */
public class OssTokenProvider extends OSSFederationCredentialProvider {

    private OSSFederationToken federationToken = null;
    private String ossDate;
    /**
     * Milliseconds since the epoch, derived from the token's expiry in seconds and compared with
     * System.currentTimeMillis().
     */
    private long expiration = 0;
    private Context context;
    private OssDateCallback listener;
    private TokenBean accountInfo;

    public OssTokenProvider(Context context,
                            TokenBean accountInfo,
                            OssDateCallback listener) {
        this.context = context;
        this.listener = listener;
        this.accountInfo = accountInfo;
    }

    public void clearToken() {
        federationToken = null;
    }

    @Override
    public OSSFederationToken getFederationToken() {

        // Fetches again when nothing is cached or the cached token has expired. Otherwise it
        // returns the cached token with no network call.
        if (federationToken == null || expiration < System.currentTimeMillis()) {
            HttpsURLConnection conn = null;
            try {
                URL url = new URL(BaseUrls.local(BaseUrls.stsTokenUrl));
                conn = (HttpsURLConnection) url.openConnection();

                // Uses an SSL context built from the app context rather than the connection's
                // default socket factory.
                SSLContext context = SslContextFactory.createSslContext(this.context);
                conn.setSSLSocketFactory(context.getSocketFactory());

                conn.addRequestProperty("Authorization", accountInfo.getEncryptedAccount());
                conn.addRequestProperty("token", "Bearer " + accountInfo.getToken());
                conn.addRequestProperty("deviceid", DeviceUtils.getDeviceId(this.context));
                String respString = readStream(conn.getInputStream(), "utf-8");

                Gson gson = new Gson();

                OSSTokenBean bean = gson.fromJson(respString, OSSTokenBean.class);

                //时间转换
                SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The pattern treats T and Z as literal letters, so UTC has to be set on the
                // parser for the instant to come out right.
                f1.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date date = null;
                try {
                    date = f1.parse(bean.getExpiration());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat f2 = new SimpleDateFormat("yyyy/MM/dd");
                f2.setTimeZone(TimeZone.getDefault());
                // The folder date is the expiry's calendar day in the device's time zone, so an
                // expiry late in the UTC day can fall on the next local day.
                ossDate = f2.format(date.getTime());

                System.err.println("!!! oss date=" + ossDate);

                if (listener != null) {
                    listener.onOssDate(ossDate);
                }

                //保存ossdate
                OssDateRecorder.saveOssDate(ossDate);

                federationToken = new OSSFederationToken(bean.getAccessKeyId(),
                        bean.getAccessKeySecret(), bean.getSecurityToken(), bean.getExpiration());

                // The SDK token parses the raw expiration text and reports it in seconds, hence
                // the multiplication by 1000.
                expiration = federationToken.getExpiration() * 1000;

            } catch (Exception e) {
                // On any failure the previous token, or null, is returned. The expiry is updated
                // only after a fully successful fetch.
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return federationToken;
    }



    /**
     * Reads the whole stream as text in the given charset, 1024 chars at a time, and closes it. A
     * null stream gives an empty string.
     */
    private String readStream(InputStream inputStream, String charSet) throws IOException {
        if (inputStream == null) {
            return "";
        }

        StringWriter writer = new StringWriter();
        char[] buffer = new char[1024];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, charSet));
            int n = 0;
            while ((n = reader.read(buffer)) > 0) {
                writer.write(buffer, 0, n);
            }

            return writer.toString();
        } finally {
            inputStream.close();
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
        }
    }
}
