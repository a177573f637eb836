package com.cyrifen.blublu.widget;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Uses a TextView as the thin page-load bar above a WebView: its width follows the load progress
 * as a share of fullWidth (the screen width in pixels), and setHeight sets its thickness in dp.
 */
public class ProgressHelper {

    private TextView progressView;
    private int fullWidth;

    public ProgressHelper(TextView progressView, int fullWidth) {
        this.progressView = progressView;
        this.fullWidth = fullWidth;
    }

    public ProgressHelper setHeight(int dp) {
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        params.height = Math.round(dp * progressView.getResources().getDisplayMetrics().density);
        progressView.setLayoutParams(params);
        return this;
    }

    /**
     * @param progress 0 to 100, as WebChromeClient.onProgressChanged gives it. Ignored after
     *                 release.
     */
    public void setProgress(int progress) {
        if (progressView == null) {
            return;
        }
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        params.width = fullWidth * progress / 100;
        progressView.setLayoutParams(params);
    }

    /**
     * Drops the view, so a WebView that still reports progress after its screen is gone changes
     * nothing.
     */
    public void release() {
        progressView = null;
    }
}
