/*
 * Loads one category's magazine list a page at a time for an IMagazineListView. Connectivity is
 * checked first, and both being offline and any request error are shown to the view as notNet. A
 * reply that CheckUtil treats as null or empty is not passed to resultData, so the view keeps what
 * it already shows.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.MagazineResult;
import com.velnoza.cestation.ui.IView.IMagazineListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class MagazineListPresenter extends BasePresenter<IMagazineListView> {
    public MagazineListPresenter(Context context, IMagazineListView iView) {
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

    /**
     * cateid, pageindex and pagesize are forwarded unchanged; the caller owns the paging state.
     * onCompleted does nothing, so the view hears nothing about the end of a request beyond
     * resultData or notNet.
     */
    public void getMagazineList(int cateid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getMagazineList(new Subscriber<MagazineResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(MagazineResult magazineResult) {
                    if (!CheckUtil.isNullOrEmpty(magazineResult)) {
                        iView.resultData(magazineResult);
                    }
                }
            }, cateid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }

}
