/*
 * Builds the two indicator rows in code and installs them with setHeaderView and setFooterView.
 * The overridden hooks then switch each row's text and spinner. Pull-state changes pick the header
 * or the footer row. Refreshing and loading more each show one row's spinner. Completion puts both
 * rows back to their idle text with their spinners hidden.
 */
package com.telviza.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrifen.blublu.R;

/**
 * PtrFrameLayout with the classic header and footer: a line of text saying what pulling or
 * releasing will do, and a small spinner while the refresh or load runs.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * Kept so the hooks can change the rows without looking the views up again.
     */
    private TextView headerText;
    private ProgressBar headerProgress;
    private TextView footerText;
    private ProgressBar footerProgress;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The child indexes depend on createIndicator adding the spinner first and the text
        // second.
        LinearLayout header = createIndicator();
        headerProgress = (ProgressBar) header.getChildAt(0);
        headerText = (TextView) header.getChildAt(1);
        headerText.setText(R.string.ptr_pull_down_to_refresh);
        // Text is set before the row is installed, so the idle prompt shows from the first pull.
        setHeaderView(header);

        // The footer is built the same way as the header, as a separate pair of views.
        LinearLayout footer = createIndicator();
        footerProgress = (ProgressBar) footer.getChildAt(0);
        footerText = (TextView) footer.getChildAt(1);
        footerText.setText(R.string.ptr_pull_up_to_load);
        setFooterView(footer);
    }

    /**
     * A full-width row holding a hidden small spinner and a text, centred.
     */
    private LinearLayout createIndicator() {
        Context context = getContext();
        // For example, at a density of 1.5 this is 24 px on every side.
        int padding = dp(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // progressBarStyleSmall is passed as the default style attribute to get the small spinner.
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden so the centred row holds only the text until work starts; GONE also removes its
        // 8dp gap.
        progress.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = dp(8);
        layout.addView(progress, progressParams);

        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        layout.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int dp(float value) {
        // The cast truncates. For example, 8dp at a density of 1.75 gives 14 px, and 16dp at 1.33
        // gives 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onPullStateChanged(boolean pullingDown, boolean releaseToStart) {
        // pullingDown picks the header over the footer, and releaseToStart switches the prompt
        // from pull to release.
        if (pullingDown) {
            headerText.setText(releaseToStart ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down_to_refresh);
        } else {
            footerText.setText(releaseToStart ? R.string.ptr_release_to_load : R.string.ptr_pull_up_to_load);
        }
    }

    @Override
    protected void onRefreshing() {
        // Shows the header spinner next to the refreshing text.
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.ptr_refreshing);
    }

    @Override
    protected void onLoadingMore() {
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.ptr_loading);
    }

    /**
     * Both rows are reset whichever one was working, so one call covers a finished refresh and a
     * finished load.
     */
    @Override
    protected void onComplete() {
        headerProgress.setVisibility(View.GONE);
        headerText.setText(R.string.ptr_pull_down_to_refresh);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.ptr_pull_up_to_load);
    }
}
