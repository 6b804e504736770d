/*
 * Serves the magazine screen: it loads a category's magazine list page by page and passes delete
 * requests on to the view. The request checks connectivity, and any failure, including being
 * offline, is reported as notNet. Replies that CheckUtil treats as null or empty are not
 * forwarded. release cancels the subscription field inherited from BasePresenter when it is set.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.MagazineResult;
import com.velnoza.cestation.ui.IView.IMagazineView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class MagazinePresenter extends BasePresenter<IMagazineView> {

    public MagazinePresenter(Context context, IMagazineView iView) {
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
     * Follows the same request path as MagazineListPresenter.getMagazineList: the same HttpClick
     * call, the same empty-result filter, and notNet for both offline and error cases.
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

    /**
     * Makes no network call; it only asks the view to carry out deleteMagazine, and the position
     * argument is not passed on.
     */
    public void delete(int position) {
        iView.deleteMagazine();
    }
}
