/*
 * Presenter that loads culture entries into an ICultureView and keeps the running request in the
 * shared subscription field so that release can stop it. A failed request and an offline device
 * both reach the view as notNet. delete makes no request and only asks the view to run
 * deleteCulture.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.CultureResult;
import com.velnoza.cestation.ui.IView.ICultureView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class CulturePresenter extends BasePresenter<ICultureView> {
    public CulturePresenter(Context context, ICultureView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnClick();
    }

    public void getCultureInfo(String regname, int cateid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            Subscriber<CultureResult> subscriber = new Subscriber<CultureResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(CultureResult cultureResult) {
                    // Null or empty results give the view no callback.
                    if (!CheckUtil.isNullOrEmpty(cultureResult)) {
                        iView.resultData(cultureResult);
                    }

                }
            };
            // Kept so that release() can cancel it.
            subscription = subscriber;
            // The reference is stored before the request starts, so calling release during the
            // request can still cancel it; each new call replaces the stored reference.
            HttpClick.getInstance().getCultureInfo(subscriber, regname, cateid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }

    public void delete(final int position) {
        iView.deleteCulture();

    }
}
