/*
 * Hosts a web page in a BluWebviewProgress widget. start builds the intent with the URL, and
 * initView loads that URL after attaching a JsBridge built with the injected token. When the page
 * reports its title, the toolbar is rebuilt with it. Back presses, from the hardware key or the
 * toolbar, first walk the WebView history and close the activity only when there is no page to go
 * back to. The web view is released when the activity is destroyed.
 */
package com.cyrifen.blublu.ui.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.util.JsBridge;
import com.cyrifen.blublu.db.T_Contact;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.widget.BluWebviewProgress;

import javax.inject.Inject;

/**
 * web加载页面
 */

public class PublicActivity extends TestBaseActivity implements BluWebviewProgress.ViewTitleInterface {
    private JsBridge jsBridge = null;
    private T_Contact contact = null;
    private String tag = PublicActivity.class.getSimpleName();
    /**
     * Extra key shared by start, which writes the URL, and initView, which reads it back with
     * getStringExtra; the String is stored through putSerializable, so both match.
     */
    private static String urlKey = "WEBVIEW_URL_KEY";

    WebView webView;
    private String url = "";
    private ToolbarConfig shareInfo = null;

    @Inject
    TokenBean tokenBean;
    @BindView(R.id.bluWebviewProgress)
    BluWebviewProgress bluWebviewProgress;

    /**
     * NEW_TASK lets a non-activity context such as a service start this screen. CLEAR_TOP clears
     * any activities above an existing instance of this activity in the task.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PublicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable(urlKey, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_public;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return shareInfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarColor(R.color.dark_blue_grey);
        setTitleTextColor(R.color.white);
        setToolbarNavigationIcon(R.mipmap.icon_back_dark);
        Log.d(tag, "onCreated");
        url = getIntent().getStringExtra(urlKey);
        bluWebviewProgress.setViewTitleInterface(this);
        webView = bluWebviewProgress.getWebviewBlu();
        // Starts with an empty title; onTitleReceived swaps in a config with the page title once
        // the page provides one.
        shareInfo = new ToolbarConfig(true, true, toolbar, "");
        //如果是4.4以上版本
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        jsBridge = new JsBridge(this, tokenBean);
        // Pages reach the bridge through the global name taken from the html_interface_target
        // string resource, and this must be set before loadUrl.
        webView.addJavascriptInterface(jsBridge, getString(R.string.html_interface_target));
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts; repeats from a held key go straight to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                // Returning true consumes the key so that super doesn't also close the screen.
                return true;
            } else {
                // With no history left, the activity finishes and the event still goes on to
                // super.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void finishFromBack() {
        // The toolbar back button mirrors the hardware back key: it walks the web history first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            super.finishFromBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the view bindings must still reference the widget at this
        // point.
        bluWebviewProgress.releaseWebView();
    }

    @Override
    public void onTitleReceived(String title) {
        // A new config object is built each time and then applied through setupToolbar, because
        // getToolbarConfig returns whatever shareInfo holds.
        shareInfo = new ToolbarConfig(true, true, toolbar, title);
        setupToolbar();
    }
}
