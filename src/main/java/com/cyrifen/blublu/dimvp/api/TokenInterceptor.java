/*
 * Adds authentication headers to every outgoing OkHttp request, based on the shared TokenBean
 * store. Without credentials, only the device id is sent. With a stored token, on any URL not
 * ending in /tokens, the token may first be refreshed by a direct HTTPS call to the tokens
 * endpoint; the request then carries the encrypted account, a Bearer token and the device id.
 * Otherwise the request carries the signature used to obtain a token. The refresh writes the new
 * token and expiration back into the store, so later requests reuse them.
 */
package com.cyrifen.blublu.dimvp.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telviza.base.baseutil.DeviceUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.entity.LoginBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private SSLContext sslContext;
    private TokenBean tokenStore;

    private Context context;

    /**
     * The SSL context supplies the socket factory for the refresh call. That call goes through
     * HttpsURLConnection instead of OkHttp, so it does not pass back through this interceptor.
     */
    public TokenInterceptor(Context context, SSLContext sslContext, TokenBean tokenStore) {
        this.sslContext = sslContext;
        this.context = context;
        this.tokenStore = tokenStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request;
        if (tokenStore.isCredentialsMissing()) {
            // 还没登录!
            request = chain.request().newBuilder()
                    .header("deviceid", DeviceUtils.getDeviceId(context))
                    .build();
            System.out.println("!!!!  " + DeviceUtils.getDeviceId(context));
        } else if (!StringUtils.isEmpty(tokenStore.getToken()) && !chain.request().url().toString().endsWith("/tokens")) {
            // token 过期了, 自动刷新一个 (TokenBean.isExpired() is true while the token is still valid)
            if (!tokenStore.isExpired()) {
                Log.d("TokenBean","重新获取token");
                HttpsURLConnection con = null;
                try {
                    // Synchronous request made on the interceptor's thread; the intercepted call
                    // waits until it returns.
                    con = (HttpsURLConnection) new URL(BaseUrls.local(BaseUrls.tokensUrl)).openConnection();
                    con.setSSLSocketFactory(sslContext.getSocketFactory());
                    con.addRequestProperty("Authorization", tokenStore.getSignature());
                    String json = readStream(con.getInputStream(), "utf-8");

                    LoginBean bean = new Gson().fromJson(json, LoginBean.class);
                    tokenStore.setToken(bean.getToken());
                    tokenStore.parseExpiration(bean.getExpiration());

                } catch (Exception e) {
                    // Any failure, including a reply Gson cannot parse, is printed and swallowed.
                    // The request below then still goes out with whatever token the store already
                    // held.
                    e.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }

            request = chain.request().newBuilder()
                    .header("Authorization", tokenStore.getEncryptedAccount())
                    .header("token", "Bearer " + tokenStore.getToken())
                    .header("deviceid", DeviceUtils.getDeviceId(context))
                    .build();
        } else {
            // /tokens 登录!
            Log.d("TokenBean","请求token");
            // Reached when the token is empty or when the request itself targets /tokens, so the
            // token call is signed with the signature rather than a Bearer token.
            request = chain.request().newBuilder()
                    .header("Authorization", tokenStore.getSignature())
                    .header("deviceid", DeviceUtils.getDeviceId(context))
                    .build();
        }

        return chain.proceed(request);
    }

    private String readStream(InputStream is, String enc) throws IOException {
        if (is == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        char[] buf = new char[1024];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, enc));
            int n;
            // Copies up to 1024 chars per pass until read returns -1 at end of stream.
            while ((n = reader.read(buf)) > 0) {
                sw.write(buf, 0, n);
            }
            return sw.toString();
        } finally {
            is.close();
            if (reader != null) {
                reader.close();
            }
            if (sw != null) {
                sw.close();
            }
        }
    }
}
