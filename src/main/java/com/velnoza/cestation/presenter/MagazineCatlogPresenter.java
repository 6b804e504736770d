/*
 * Presenter that loads one page of a magazine's table of contents into an IMagazineCatlogView.
 * Requests go through ProgressOnErrorSubscriber, which is given an error listener, a result
 * listener and the context. Both a request error and an offline device reach the view as notNet.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressOnErrorSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnErrorListener;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.MagazineCatlogResult;
import com.velnoza.cestation.ui.IView.IMagazineCatlogView;
import com.velnoza.cestation.utils.NetStatusUtils;

public class MagazineCatlogPresenter extends BasePresenter<IMagazineCatlogView> {

    public MagazineCatlogPresenter(Context context, IMagazineCatlogView iView) {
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
     * MagazineId and pageindex are sent unchanged, and no range check is done.
     */
    public void getCataResult(int MagazineId, int pageindex) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getMagazineCatlogList(new ProgressOnErrorSubscriber<>(new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }
            }, new SubscriberOnNextListener<MagazineCatlogResult>() {
                @Override
                public void onNext(MagazineCatlogResult magazineCatlogResult) {
                    // The result goes to the view with no null or empty check, unlike the list
                    // presenters that use CheckUtil.
                    iView.resultData(magazineCatlogResult);
                }
            },context), MagazineId, pageindex);

        } else {
            iView.notNet();
        }
    }
}
