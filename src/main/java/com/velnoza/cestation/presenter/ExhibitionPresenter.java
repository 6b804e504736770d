/*
 * Presenter that loads a page of exhibitions into an IExhibitionView, reporting failures with a
 * toast and initError and an offline device with initNoNet. release does nothing, and the request
 * is not kept in the shared subscription field.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.widget.Toast;

import com.velnoza.cestation.http.ApiException;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.ExhibiResult;
import com.velnoza.cestation.ui.IView.IExhibitionView;
import com.velnoza.cestation.utils.NetStatusUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ExhibitionPresenter extends BasePresenter<IExhibitionView>{
    public ExhibitionPresenter(Context context, IExhibitionView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
    }
    public void getExhibition(final int pageindex,int pagesize,int showcount) {
            if (NetStatusUtils.isConnected(context)) {
                Subscriber<ExhibiResult> subscriber = new Subscriber<ExhibiResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Timeouts and refused connections show the same network message, an
                        // ApiException shows its own message after a prefix, and any other error
                        // shows no toast.
                        if (e instanceof SocketTimeoutException) {
                            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof ConnectException) {
                            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                        }else if (e instanceof ApiException) {
                            Toast.makeText(context, "错误:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // initError runs for every error type, after any toast.
                        iView.initError();
                    }

                    @Override
                    public void onNext(ExhibiResult exhibiResult) {
                        // The result goes to the view with no null or status check.
                        iView.initDate(exhibiResult);
                    }
                };
                // pageindex, pagesize and showcount are sent unchanged.
                HttpClick.getInstance().getExhibiTion(subscriber, pageindex, pagesize, showcount);
            } else {
                iView.initNoNet();
            }
    }
}
