/*
 * Shows the feature introduction page inside a WebView, with a thin progress bar over it.
 * initViews picks a base address from the build type, appends the help page path and passes it to
 * showSettingsDialog. That method loads the page and installs clients that keep navigation in the
 * WebView, cancel loads with certificate errors and drive the progress bar. onDestroy tears down
 * the WebView and the progress helper once.
 */
package com.cyrifen.blublu.ui.settings.about.description;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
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
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.widget.ProgressHelper;

public class DescriptionActivity extends TestBaseActivity<DescriptionPresenter> implements DescriptionView{

    @BindView(R.id.desccription_webview)
    WebView description_webView;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Declared as a TextView, not a ProgressBar widget, and handed to ProgressHelper to display
     * progress.
     */
    @BindView(R.id.progressBar)
    TextView progressBar;

    /**
     * Non-null from initViews until onDestroy, which uses it as the flag that teardown has not yet
     * run.
     */
    private ProgressHelper progressController;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_description;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(
                true,
                true,
                toolbar,
                getResources().getString(R.string.about_function_info)
        );
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_blue);
        // The helper is given the full display width and a height of 3, and it receives each
        // progress value from onProgressChanged.
        progressController =
                new ProgressHelper(progressBar, getWindowManager().getDefaultDisplay().getWidth()).setHeight(3);
        String url="";
        // Debug and test builds each get their own base address; every other build type uses the
        // third.
        if("debug".equals(BuildConfig.BUILD_TYPE)){
            url = "https://dev.api.example/";
        } else if("test".equals(BuildConfig.BUILD_TYPE)){
            url = "https://test.api.example/";
        } else {
            url = "https://api.example/";
        }
        showSettingsDialog(url+"html/apphelp/introduction.html");
    }

    public void showSettingsDialog(String about){
        // The address is passed through BaseUrls.local, and the result is what the WebView loads.
        description_webView.loadUrl(BaseUrls.local(about));

        //WebView加载web资源
        description_webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法可以让webView处理http://的请求
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails, so such a
                // page is never shown.
                handler.cancel();
            }
        });
        description_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100. At 100, when the page has finished, the bar is
                // hidden with GONE so it takes no space.
                progressController.setProgress(newProgress);
                if (newProgress == 100) {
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
        super.onDestroy();
        // The null check makes a repeated onDestroy a no-op. The WebView is destroyed before the
        // helper is released and cleared.
        if(progressController!=null) {
            description_webView.destroy();
            progressController.release();
            progressController=null;
        }
    }
}
