/*
 * Wraps an Rx request in a cancellable progress dialog. onStart shows the dialog, onCompleted or
 * onError dismisses it, and cancelling it unsubscribes the request. Each onNext value goes to the
 * listener. Timeouts, connection failures and ApiException become short toasts, so callers only
 * see successful results.
 */
package com.velnoza.cestation.http.subscribers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.velnoza.cestation.http.ApiException;
import com.velnoza.cestation.http.progress.ProgressCancelListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 请求期间显示进度框（可取消，取消即退订请求），结果交给 SubscriberOnNextListener，
 * 出错时自行提示，调用方只收到成功的结果
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private Context context;
    /**
     * Non-null only while the dialog is shown. dismissProgressDialog sets it back to null, so a
     * second dismiss does nothing.
     */
    private ProgressDialog progressDialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        // A cancellable dialog can be closed with Back, and the cancel listener below then
        // unsubscribes the request.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelProgress();
            }
        });
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 订阅开始时显示进度框
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 超时、连接失败提示网络中断；服务器返回的错误提示其内容
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        // Any other exception type closes the dialog and shows nothing.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ApiException) {
            Toast.makeText(context, "错误:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(T t) {
        mSubscriberOnNextListener.onNext(t);
    }

    /**
     * 取消进度框时取消请求
     */
    @Override
    public void onCancelProgress() {
        // The check keeps a repeated cancel from unsubscribing again after the subscription has
        // ended.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
