/*
 * Fetches the catalogue for one past issue, selected by pastid, and sends it to an
 * INewsPaperCatlogView. The request checks connectivity first and reports being offline as notNet.
 * The reply goes through a ProgressSubscriber built with the context, whose listener passes it to
 * resultData.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.CataReult;
import com.velnoza.cestation.ui.IView.INewsPaperCatlogView;
import com.velnoza.cestation.utils.NetStatusUtils;

public class NewsPaperCatlogPresenter extends BasePresenter<INewsPaperCatlogView> {
    public NewsPaperCatlogPresenter(Context context, INewsPaperCatlogView iView) {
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
     * Unlike the list presenters, this method does not filter an empty reply and has no handler of
     * its own for errors, so error handling is left to ProgressSubscriber.
     */
    public void getCataResult(int pastid) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getCataResult(new ProgressSubscriber<>(new SubscriberOnNextListener<CataReult>() {
                @Override
                public void onNext(CataReult cataReult) {
                    iView.resultData(cataReult);
                }
            }, context), pastid);
        } else {
            iView.notNet();
        }
    }
}
