/*
 * A layout that hosts a WebView with a text-based progress bar and a no-network panel holding a
 * reload button, and relays page events to optional listener interfaces. The WebViewClient stores
 * each started URL in currentUrl and sets loadError on a failed load. When the page finishes, that
 * flag decides whether the panel shows, is passed to the listeners, and is then cleared. The
 * WebChromeClient drives ProgressHelper from load progress, shows JavaScript alerts in a
 * DialogBuilder dialog and forwards page titles. releaseWebView tears the view down when the host
 * is done with it.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.base.coolactivities.PageTracker;
import com.cyrifen.blublu.widget.dialog.DialogBuilder;

public class BluWebviewProgress extends RelativeLayout {

	private String TAG = BluWebviewProgress.class.getSimpleName();
	private ProgressHelper progressBarHelper;
	Context context;
	WebView webviewBlu;
	TextView progressText;
	private UrlInterface urlInterface = null;
	private LoadInterface loadInterface = null;
	private NetErrorInterface netErrorInterface = null;
	private LinearLayout noNetLayout;
	/**
	 * Set by onReceivedError, then read and reset to false in onPageFinished, so it covers one
	 * load from error to finish.
	 */
	boolean loadError = false;
	private LoadFinishUrlInterface loadFinishUrlListener;
	LinearLayout rootLayout;
	private ViewTitleInterface viewTitleInterface = null;
	/**
	 * Last URL reported by onPageStarted; shouldOverrideUrlLoading compares against it. It starts
	 * empty.
	 */
	private String currentUrl = "";


	public BluWebviewProgress(Context context) {
		super(context);
		this.context = context;
	}

	public BluWebviewProgress(final Context context, AttributeSet attrs) {
		// The superclass gets the application context, while the passed context is kept in the
		// field for inflating and for the alert dialogs in onJsAlert.
		super(context.getApplicationContext(), attrs);
		this.context = context;
		Log.d(TAG, "BluWebviewProgress:48");
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is true, so the inflated views become children of this layout and the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.blu_webview, this, true);
		webviewBlu = (WebView) findViewById(R.id.webviewBlu);
		progressText = (TextView) findViewById(R.id.textProgressBar);
		noNetLayout = (LinearLayout) findViewById(R.id.webview_no_net_layout);
		ShapeButton webViewReloadBtn = (ShapeButton) findViewById(R.id.webview_reload_btn);
		// The button reloads and then reports loadError as it stands at click time; onPageFinished
		// has already reset it to false after the last finished load.
		webViewReloadBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webviewBlu.reload();
				if(getWebViewNetErrorInterface()!=null)
					getWebViewNetErrorInterface().onReload(loadError);

			}
		});
		// Must run after webviewBlu and progressText are found, because initWebView configures
		// both.
		initWebView();
	}

	public ViewTitleInterface getViewTitleInterface() {
		return viewTitleInterface;
	}

	public void setViewTitleInterface(ViewTitleInterface viewTitleInterface) {
		this.viewTitleInterface = viewTitleInterface;
	}


	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	public void setRootLayout(LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	public LoadFinishUrlInterface getWebViewLoadFinishUrl(){
		return loadFinishUrlListener;
	}

	public void setWebViewLoadFinishUrl(LoadFinishUrlInterface loadFinishUrlListener){
		this.loadFinishUrlListener = loadFinishUrlListener;
	}

	public UrlInterface getWebViewUrlInterface() {
		return urlInterface;
	}

	public void setWebViewUrlInterface(UrlInterface urlInterface) {
		this.urlInterface = urlInterface;
	}

	public LoadInterface getWebViewLoadInterface() {
		return loadInterface;
	}
	public void setWebViewLoadInterface(LoadInterface loadInterface) {
		this.loadInterface = loadInterface;
	}

	public WebView getWebviewBlu()
	{
		return webviewBlu;
	}

	public NetErrorInterface getWebViewNetErrorInterface() {
		return  netErrorInterface;
	}

	public void setWebViewNetErrorInterface( NetErrorInterface netErrorInterface) {
		this.netErrorInterface = netErrorInterface;
	}



	/**
	 * Inflates the same layout but looks up only the web view and the progress text before
	 * initWebView.
	 */
	public BluWebviewProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		Log.d(TAG, "BluWebviewProgress:59");
		this.context = context;
		LayoutInflater inflater=LayoutInflater.from(context);
		inflater.inflate(R.layout.blu_webview, this, true);
		webviewBlu = (WebView) findViewById(R.id.webviewBlu);
		progressText=(TextView)findViewById(R.id.textProgressBar);
		initWebView();

	}

	private void initWebView() {

		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// The display width in pixels goes to ProgressHelper together with the text view it draws
		// on, and the bar height is set to 3.
		int ppp = wm.getDefaultDisplay().getWidth();
		progressBarHelper = new ProgressHelper(progressText, ppp)
				.setHeight(3);

		webviewBlu.getSettings().setDefaultTextEncodingName("utf-8");
		webviewBlu.getSettings().setJavaScriptEnabled(true); // 支持js  
		webviewBlu.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口  
		webviewBlu.getSettings().setDomStorageEnabled(true); // 开启DOM storage API功能  
		// 不使用缓存，始终从网络加载  
		webviewBlu.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 为了支持Localstorage和Sessionstorage  
		webviewBlu.getSettings().setDomStorageEnabled(true);
		webviewBlu.getSettings().setUseWideViewPort(true); // 允许使用宽视口  


		webviewBlu.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				Log.d(TAG, "shouldOverrideUrlLoading url:" + url);
				boolean boo = false;
				// A request for the URL that last started loading is handled here. The code clears
				// loadInterface, so onPageFinished2 stops firing until a new one is set. It tells
				// urlInterface, loads the URL in this view and returns true. An exception from the
				// listener or the load is printed and swallowed, and true is still returned.
				if (currentUrl != null && currentUrl.equals(url)) {
					try {
						setWebViewLoadInterface(null); // 避免第一次load页面的监听
						if(getWebViewUrlInterface()!=null)
							getWebViewUrlInterface().onUrlOverride(url);
						view.loadUrl(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					boo = true;

				} else {
					// Any other URL goes to the default WebViewClient decision, which returns
					// false and lets this WebView load it.
					boo = super.shouldOverrideUrlLoading(view, url);
				}
				return boo;
			}

			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				// Recorded here so a later override of the same URL is recognised, and passed to
				// PageTracker.
				currentUrl = url;
				PageTracker.getInstance().recordUrl(url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every SSL error cancels the request instead of proceeding.
				handler.cancel();
			}

			public void onPageFinished(WebView view, String url) {
				Log.d(TAG,"onPageFinished url:"+url);
				noNetLayout.setVisibility(loadError?VISIBLE:GONE);
				if (getWebViewLoadInterface()!=null){
					getWebViewLoadInterface().onPageFinished2();
				}
				if(getWebViewNetErrorInterface()!=null)
					getWebViewNetErrorInterface().onNetErrorChecked(loadError);
				loadError = false;

				if(getWebViewLoadFinishUrl()!=null)
					getWebViewLoadFinishUrl().onLoadFinishUrl(url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// Only the flag changes here; the visible result waits for onPageFinished.
				loadError = true;
			}
		});

		webviewBlu.setWebChromeClient(new WebChromeClient() {
			// Each update shows the progress text, and 100 hides it again. The hide runs after the
			// show, so a finished load ends hidden even when progressBarHelper is null.
			public void onProgressChanged(WebView view, int newProgress) {
				System.out.println("!@#   newProgress = "+newProgress);
				if (progressBarHelper != null) {
					progressBarHelper
							.setProgress(newProgress);
					progressText.setVisibility(VISIBLE);
				}
				if(newProgress == 100){
					progressText.setVisibility(GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// The message appears in an app dialog whose button listener does nothing.
				// result.cancel() runs at once, so script execution does not wait for the dialog,
				// and returning true suppresses the WebView's own alert.
				new DialogBuilder(context)
						.builder().setCancelable(true)
						.setMessage(message)
						.setPositiveButton(context.getString(R.string.blacklist_failed_know), new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						})
						.setRootLayout(getRootLayout())
						.show();
				result.cancel();
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The title is forwarded only when a ViewTitleInterface is set.
				super.onReceivedTitle(view, title);
				if (getViewTitleInterface() != null)
					getViewTitleInterface().onTitleReceived(title);
			}
		});
	}

	/**
	 * Clears history and form data, destroys the WebView, detaches it from its parent and releases
	 * the progress helper. The parent cast expects webviewBlu still to be attached when this runs.
	 */
	public void releaseWebView() {
		
		if (webviewBlu != null) {
			webviewBlu.removeAllViews();
			Log.d(TAG, "releseWebView");
			webviewBlu.clearHistory();
			webviewBlu.clearFormData();
			webviewBlu.destroy();
		
			webviewBlu.getSettings().setJavaScriptEnabled(false);
			webviewBlu.removeAllViews();
			((ViewGroup) webviewBlu.getParent()).removeView(webviewBlu);
			progressBarHelper.release();
		} 
	}

	/**
	 * Receives each page title from onReceivedTitle.
	 */
	public interface ViewTitleInterface{
		void onTitleReceived(String title);
	}

	/**
	 * Called before this view reloads a URL equal to the last started one.
	 */
	public interface UrlInterface{
		void onUrlOverride(String url);
	}
	
	public interface LoadInterface{
	 	void onPageStarted2(String url);
	 	void onPageFinished2();
	}

	/**
	 * onReload gets the flag when the reload button is clicked, and onNetErrorChecked gets it at
	 * each page finish.
	 */
	public interface NetErrorInterface{
		void onReload(boolean loadError);
		void onNetErrorChecked(boolean loadError);
	}

	public interface LoadFinishUrlInterface {
		void onLoadFinishUrl(String url);
	}
}
