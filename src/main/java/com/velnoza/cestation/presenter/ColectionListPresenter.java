/*
 * Presenter that loads a member's paged collection list and deletes single collection entries,
 * passing the results to an ICollectionListView. Each request first checks the network through
 * NetStatusUtils, and when the device is offline the request is skipped and the view is told
 * directly. init calls the base init first, then asks the view to set up its web part and then its
 * click handlers. release cancels whatever is held in the subscription field shared from
 * BasePresenter.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.ui.IView.ICollectionListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class ColectionListPresenter extends BasePresenter<ICollectionListView> {
    public ColectionListPresenter(Context context, ICollectionListView iView) {
        super(context, iView);
    }

    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnclick();
    }

    @Override
    public void release() {
        // The null check covers the case where no subscription was ever stored.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void getCollectionList(int memid, int column, int pageindex) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getCollectionList(new Subscriber<ColectionBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Every request failure, not only a lost connection, reaches the view as
                    // notNet.
                    iView.notNet();
                }

                @Override
                public void onNext(ColectionBean colectionBean) {
                    // Null or empty results are dropped, so the view gets neither data nor an
                    // error call for them.
                    if (!CheckUtil.isNullOrEmpty(colectionBean)) {
                        iView.resultData(colectionBean);
                    }
                }
            }, memid, column, pageindex);

        } else {
            iView.notNet();
        }
    }

    /**
     * postion is final so the callback can hand it back, letting the view know which row the
     * delete was for.
     */
    public void deleteCollection(String head, int colection, int memid, final int postion) {
        if (NetStatusUtils.isConnected(context)) {
            // ProgressSubscriber gets the context along with the listener, and only onNext is
            // supplied, so error handling is left to ProgressSubscriber.
            HttpClick.getInstance().deleteCollection(new ProgressSubscriber<>(new SubscriberOnNextListener<JsonData<Result>>() {
                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    iView.deleteCollect(resultJsonData, postion);
                }
            }, context), head, colection, memid);
        } else {
            // An offline delete shows the tip_wifi text through initError rather than through
            // notNet.
            iView.initError(context.getString(R.string.tip_wifi));
        }

    }
}
