/*
 * Requests a paged paper list for a category and passes it to an INewsPaperView, checking
 * connectivity first; offline goes straight to notNet without a request. init runs the base setup,
 * then initWeb and setOnClick. release unsubscribes the inherited subscription when it is not
 * null.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.PagerResult;
import com.velnoza.cestation.ui.IView.INewsPaperView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class NewsPaperPresenter extends BasePresenter<INewsPaperView> {

    public NewsPaperPresenter(Context context, INewsPaperView iView) {
        super(context, iView);
    }

    /**
     * Does nothing when no subscription was set.
     */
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
     * A failed request is shown as being offline, and null or empty results are dropped.
     */
    public void getPaperInfo(int cateid,int pageindex,int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            Subscriber<PagerResult> subscriber = new Subscriber<PagerResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(PagerResult pagerResult) {
                    if (!CheckUtil.isNullOrEmpty(pagerResult)){
                        iView.resultData(pagerResult);
                    }
                }
            };
            HttpClick.getInstance().getPaperInfo(subscriber,cateid,pageindex,pagesize);
        } else {
            iView.notNet();
        }
    }


    /**
     * position is not read; the call only forwards to the view's deleteNewspaper.
     */
    public void delete(int position){
        iView.deleteNewspaper();
    }
}
