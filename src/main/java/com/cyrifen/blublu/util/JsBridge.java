package com.cyrifen.blublu.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.telviza.base.baseutil.MarketUtil;
import com.cyrifen.blublu.dimvp.token.TokenBean;

/**
 * Js逻辑层
 */
public class JsBridge {

    private Context context;
    private TokenBean tokenSource;

    public JsBridge(Context context, TokenBean tokenSource) {
        this.context = context;
        this.tokenSource = tokenSource;
    }

    @JavascriptInterface
    public String getToken() {
        String token = tokenSource.getToken();
        token = "Bearer " + token;
        return token;
    }
    @JavascriptInterface
    public void goScore() {
        MarketUtil.openMarket(context, "");
    }
}
