/*
 * Presenter for a local magazine list that, on init, asks the view to load its data and set its
 * click handlers, and deletes collection entries on request. A delete is skipped when the device
 * is offline, and the view then gets the tip_wifi text through initError.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.ui.IView.ILocalMagazineView;
import com.velnoza.cestation.utils.NetStatusUtils;

public class LocalMagezinePresenter extends BasePresenter<ILocalMagazineView> {
    public LocalMagezinePresenter(Context context, ILocalMagazineView iView) {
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
        iView.initData();
        iView.setOnClick();
    }

    /**
     * postion is handed back with the server reply so the view knows which entry the delete was
     * for, and the reply reaches deleteCollect whatever its status.
     */
    public void deleteCollection(String head, int colection, int memid, final int postion) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().deleteCollection(new ProgressSubscriber<>(new SubscriberOnNextListener<JsonData<Result>>() {
                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    iView.deleteCollect(resultJsonData, postion);
                }
            }, context), head, colection, memid);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }

    }
}
