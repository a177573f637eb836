package com.cyrifen.blublu.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.telviza.base.baseutil.MarketUtil;
import com.cyrifen.blublu.dimvp.token.TokenBean;

/**
 * Js逻辑层
 * The object a page's script reaches under R.string.html_interface_target. The game pages call the
 * methods named like the Listener's; they are passed to the listener when one is set.
 */
public class JsBridge {

    private Context context;
    private TokenBean tokenSource;
    private Listener listener;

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

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // The methods below run on the WebView's script thread, not the main thread.
    @JavascriptInterface
    public void onStringReceived(String json) {
        if (listener != null) {
            listener.onStringReceived(json);
        }
    }

    @JavascriptInterface
    public void onChallengeDetailReceived(String json) {
        if (listener != null) {
            listener.onChallengeDetailReceived(json);
        }
    }

    @JavascriptInterface
    public void onGoBackClick() {
        if (listener != null) {
            listener.onGoBackClick();
        }
    }

    @JavascriptInterface
    public void onKnowGuideClick() {
        if (listener != null) {
            listener.onKnowGuideClick();
        }
    }

    @JavascriptInterface
    public void onChallengeClick(String content) {
        if (listener != null) {
            listener.onChallengeClick(content);
        }
    }

    public interface Listener {
        void onStringReceived(String json);

        void onChallengeDetailReceived(String json);

        void onGoBackClick();

        void onKnowGuideClick();

        void onChallengeClick(String content);
    }
}
