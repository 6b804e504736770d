/*
 * Loads a category's paper list page by page through HttpClick.getPaperInfo for the user's
 * magazine list screen. Connectivity is checked first, being offline or any request error is
 * reported as notNet, and replies that CheckUtil treats as null or empty are not passed to
 * resultData.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.PagerResult;
import com.velnoza.cestation.ui.IView.IMineMagazineListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class MineMagazineListPresenter extends BasePresenter<IMineMagazineListView> {
    public MineMagazineListPresenter(Context context, IMineMagazineListView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (null != subscription) {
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
     * cateid, pageindex and pagesize are forwarded unchanged, so the caller must advance the page
     * index to load more.
     */
    public void getPageList(int cateid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getPaperInfo(new Subscriber<PagerResult>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(PagerResult pagerResult) {
                    if (!CheckUtil.isNullOrEmpty(pagerResult)) {
                        iView.resultData(pagerResult);
                    }
                }
            }, cateid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }
}
