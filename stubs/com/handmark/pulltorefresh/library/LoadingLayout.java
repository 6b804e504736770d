/*
 * Small replacement for the Android-PullToRefresh library: the header or footer strip of a
 * pull-to-refresh view, a label (and a spinner while refreshing) whose height follows the pull.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Lays out a small spinner beside one label, and picks the label from the refreshing and releasing
 * flags, with refreshing first. The library's LoadingLayout is instead an abstract FrameLayout in
 * its internal package, with an image that turns during the pull and extra setters such as a
 * last-updated label.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ProgressBar progressBar;
    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private boolean releasing;
    private boolean refreshing;

    LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setPadding(padding, 0, padding, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        showLabel();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        showLabel();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        showLabel();
    }

    /** Shows the strip at the pulled distance, with the release label once it is far enough. */
    void showPull(int distance, boolean releasing) {
        this.refreshing = false;
        this.releasing = releasing;
        progressBar.setVisibility(GONE);
        setHeight(distance);
        setVisibility(VISIBLE);
        showLabel();
    }

    void showRefreshing() {
        refreshing = true;
        progressBar.setVisibility(VISIBLE);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setVisibility(VISIBLE);
        showLabel();
    }

    void reset() {
        refreshing = false;
        releasing = false;
        progressBar.setVisibility(GONE);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setVisibility(GONE);
        showLabel();
    }

    private void showLabel() {
        label.setText(refreshing ? refreshingLabel : releasing ? releaseLabel : pullLabel);
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
