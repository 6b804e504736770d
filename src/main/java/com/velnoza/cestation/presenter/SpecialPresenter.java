/*
 * Fetches one page of special-topic data and hands it to the view unchanged. A plain Subscriber is
 * used, so being offline and any request error both end in the same initNoNet call, and completion
 * does nothing.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.SpecialResult;
import com.velnoza.cestation.ui.IView.ISpecialView;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class SpecialPresenter extends BasePresenter<ISpecialView> {

    public SpecialPresenter(Context context, ISpecialView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * pageIndex is passed through unchanged, with no range check here.
     */
    public void getSpecialinfo(int pageIndex){
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getSpecialinfo(new Subscriber<SpecialResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.initNoNet();
                }

                @Override
                public void onNext(SpecialResult specialResult) {
                    iView.initDate(specialResult);
                }

            }, pageIndex);
        } else {
            iView.initNoNet();
        }

    }
}
