/*
 * Small replacement for the Android-PullToRefresh library: the labels of a pull-to-refresh header or
 * footer, set through PullToRefreshBase.getLoadingLayoutProxy.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Shown while pulling, before the pull is far enough to refresh on release. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh runs, until onRefreshComplete. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once the pull is far enough that letting go starts a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
