/*
 * Shows the in-app help and feedback page in a WebView. It picks the page host from the build
 * type, adds the session user's id as the uid parameter, and exposes a JsBridge carrying the token
 * to the page's script. Navigation stays inside the view only for links on the same host as the
 * loaded page; any other link is sent to an external app. Back key and home actions step back
 * through web history before leaving. Progress is drawn as a thin bar, and page alerts become
 * native dialogs.
 */
package com.cyrifen.blublu.ui.settings.help;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrifen.blublu.BuildConfig;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.util.JsBridge;
import com.cyrifen.blublu.widget.ProgressHelper;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

public class HelpActivity extends TestBaseActivity<HelpPresenterImpl> implements HelpView {

    private ProgressHelper progressHelper;

    @BindView(R.id.progressBar)
    TextView progressBar;

    @BindView(R.id.help_feedback_webview)
    WebView help_feedback_webview;

    /**
     * Set by HelpActivity_MembersInjector. initView reads it to build the page URL.
     */
    ChatUserProfile userSession;

    /**
     * Set by HelpActivity_MembersInjector and handed to the JsBridge exposed to the page.
     */
    com.cyrifen.blublu.dimvp.token.TokenBean tokenBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.settings_help_feedback2));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarBackground(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setBackIcon(R.drawable.base_toolbar_back_blue);

        // The bar is three units high, and the display's full width is passed to the helper as the
        // length of a complete bar.
        progressHelper = new ProgressHelper(progressBar, getWindowManager().getDefaultDisplay().getWidth())
                .setHeight(3);
        // the help page host depends on the build type
        if ((BuildConfig.BUILD_TYPE).equals("debug")){
            showSettingsDialog("https://api2dev.chatapp.example/"+"html/appHelp/home.html?uid="+userSession.getUserId());
        }else if ((BuildConfig.BUILD_TYPE).equals("test")){
           showSettingsDialog("https://api2test.chatapp.example/"+"html/appHelp/home.html?uid="+userSession.getUserId());
        }else {
            showSettingsDialog("https://api2.chatapp.example/"+"html/appHelp/home.html?uid="+userSession.getUserId());
        }
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key is consumed as a back navigation while the page has history. Only when the
        // history is empty does the key reach the default handling.
        boolean isChanged;
        if (help_feedback_webview.canGoBack()){
            help_feedback_webview.goBack();
            isChanged = true;
        }else {
            isChanged = super.onKeyDown(keyCode, event);
        }
        return isChanged;
    }

    @Override
    protected void finishFromHome() {
        // The home action walks back one page at a time, and it leaves the screen only once the
        // WebView has no history left.
        if (help_feedback_webview.canGoBack()) {
            help_feedback_webview.goBack();
        }else {
            super.finishFromHome();
        }
    }

    public void showSettingsDialog(String url) {
        help_feedback_webview.getSettings().setDefaultTextEncodingName("utf-8");
        help_feedback_webview.getSettings().setJavaScriptEnabled(true);
        help_feedback_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page's script reaches this bridge under the name held in the html_interface_target
        // string resource.
        help_feedback_webview.addJavascriptInterface(new JsBridge(this,tokenBean), getString(R.string.html_interface_target));
        help_feedback_webview.setWebChromeClient(new WebChromeClient());
        help_feedback_webview.loadUrl(BaseUrls.local(url));
        // The host is taken from the same processed URL that was loaded. Links are later compared
        // against it.
        final String helpHost = Uri.parse(BaseUrls.local(url)).getHost();

        help_feedback_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Only the help site's own pages load here, where the script bridge is; any other link opens outside the app.
                    if (!helpHost.equals(Uri.parse(url).getHost())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    // Same-host links are loaded explicitly. Returning true afterwards stops the
                    // WebView from also handling the same navigation itself.
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page with a certificate error, so such a page does not
                // load.
                handler.cancel();
            }
        });

        // This client replaces the plain WebChromeClient set earlier, so progress updates and
        // alerts go through it.
        help_feedback_webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressHelper.setProgress(newProgress);
                // At 100 the bar is hidden. Nothing here shows it again on later loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                new AlertDialogBuilder(HelpActivity.this).init().setCancelable(true).setMsg(message)
                        .setPositiveButton(getString(R.string.blacklist_failed_know), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                return;
                            }
                        }).show();
                // The script's alert is released at once, so the page does not wait for the dialog
                // button. Returning true stops the WebView from showing its own alert.
                result.cancel();
                return true;
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The non-null check together with the nulling below makes the teardown run at most once.
        if (progressHelper != null) {
            help_feedback_webview.destroy();
            progressHelper.release();
            progressHelper = null;
        }
    }
}
