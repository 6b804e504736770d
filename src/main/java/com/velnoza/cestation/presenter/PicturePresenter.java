/*
 * Loads exhibition details by English name and shows them in an IPictureView. getExhibitionDetail
 * checks connectivity, then builds a ProgressOnErrorSubscriber from an error listener and a
 * success listener and passes it to HttpClick.getExhibiTionDetail. Success goes to initDate, and
 * being offline goes to initNoNet without a request.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.widget.Toast;

import com.velnoza.cestation.http.ApiException;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressOnErrorSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnErrorListener;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.ExhibiDetailResult;
import com.velnoza.cestation.ui.IView.IPictureView;
import com.velnoza.cestation.utils.NetStatusUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class PicturePresenter extends BasePresenter<IPictureView> {


    public PicturePresenter(Context context, IPictureView iView) {
        super(context, iView);
    }

    /**
     * Empty: this presenter cancels nothing on release.
     */
    @Override
    public void release() {

    }

    public void getExhibitionDetail(String NameEn) {
        if (NetStatusUtils.isConnected(context)) {
            SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    // Socket timeouts and connect failures show the same fixed network text. An
                    // ApiException shows a fixed prefix followed by its message. Any other error
                    // shows no toast.
                    if (e instanceof SocketTimeoutException) {
                        Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    } else if (e instanceof ConnectException) {
                        Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    } else if (e instanceof ApiException) {
                        Toast.makeText(context, "错误:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after the toast for every error type, so the view gets initError
                    // whenever this listener is called.
                    iView.initError();
                }
            };

            ProgressOnErrorSubscriber<ExhibiDetailResult> subscriber = new ProgressOnErrorSubscriber<ExhibiDetailResult>(onErrorListener, new SubscriberOnNextListener<ExhibiDetailResult>() {
                @Override
                public void onNext(ExhibiDetailResult exhibiDetailResult) {
                    iView.initDate(exhibiDetailResult);
                }
            }, context);

            HttpClick.getInstance().getExhibiTionDetail(subscriber, NameEn);
        } else {
            iView.initNoNet();
        }
    }

}
