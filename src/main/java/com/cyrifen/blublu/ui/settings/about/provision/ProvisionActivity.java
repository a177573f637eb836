/*
 * Shows a web page inside a WebView under a blue toolbar, with a thin progress strip that tracks
 * the page load. initViews sizes the progress helper to the display width, picks a base URL and
 * passes the page path to showSettingsDialog. showSettingsDialog loads the page through
 * BaseUrls.local and installs two clients: one keeps link navigation in the same WebView, the
 * other drives the progress strip. onDestroy destroys the WebView and releases the helper, using
 * the helper field as its guard.
 */
package com.cyrifen.blublu.ui.settings.about.provision;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.widget.ProgressHelper;

public class ProvisionActivity extends TestBaseActivity<ProvisionPresenterImpl> implements ProvisionView {
    @BindView(R.id.provision_webview)
    WebView provision_webview;
    @BindView(R.id.progressBar)
    TextView progressBar;

    /**
     * Created in initViews and null before then; onDestroy sets it back to null, so a non-null
     * value means teardown is still due.
     */
    private ProgressHelper progressHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provision;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.about_terms2));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackground(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);

        // The width passed is the full display width in pixels and the height is fixed at 3, so
        // the strip runs across the whole screen.
        progressHandler = new ProgressHelper(progressBar, (int) getWindowManager().getDefaultDisplay().getWidth()).setHeight(3);

        // Both tests compare fixed literals that never match, so the third base URL is always
        // chosen. The page path is appended to it on the next call.
        String url = "debug".equals("release") ? "https://api2dev.service.example/" :
                "test".equals("release") ? "https://api2test.service.example/" :
                        "https://api2.service.example/";
        showSettingsDialog(url + "html/apphelp/provision.html");
    }

    public void showSettingsDialog(String str) {
        provision_webview.loadUrl(BaseUrls.local(str));
        provision_webview.setWebViewClient(new WebViewClient() {//不跳转手机自带浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the host handled the link, after loading
                // it into this same view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//证书校验失败时不加载
                handler.cancel();
            }
        });
        provision_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressHandler.setProgress(newProgress);
                // Only an exact 100 hides the strip. Nothing in this class makes it visible again,
                // so a later reload shows no progress.
                if (newProgress==100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs only if initViews created the helper. Nulling the helper afterwards keeps
        // a repeated call from destroying the WebView twice.
        if (progressHandler != null) {
            provision_webview.destroy();
            progressHandler.release();
            progressHandler = null;
        }
        super.onDestroy();
    }
}
