/*
 * Keeps ProgressSubscriber's dialog and result handling, but passes every error to a
 * caller-supplied listener instead of showing a toast.
 */
package com.velnoza.cestation.http.subscribers;

import android.content.Context;

/**
 * 同 ProgressSubscriber，但错误交给调用方的 SubscriberOnErrorListener 处理
 */
public class ProgressOnErrorSubscriber<T> extends ProgressSubscriber<T> {

    private SubscriberOnErrorListener mSubscriberOnErrorListener;

    public ProgressOnErrorSubscriber(SubscriberOnErrorListener mSubscriberOnErrorListener, SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context) {
        super(mSubscriberOnNextListener, context);
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        // super.onError is not called, so the parent's toasts are skipped and only the listener
        // reports the error.
        mSubscriberOnErrorListener.onError(e);
    }
}
