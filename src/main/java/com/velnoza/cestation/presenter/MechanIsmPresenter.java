/*
 * Loads organisations for the organisation screen by region name, category and page, and passes
 * delete requests on to the view. The request checks connectivity first, reports being offline or
 * any error as notNet, and passes only replies that CheckUtil does not treat as null or empty to
 * resultData.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.OrgResult;
import com.velnoza.cestation.ui.IView.IMechanIsmView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class MechanIsmPresenter extends BasePresenter<IMechanIsmView> {
    public MechanIsmPresenter(Context context, IMechanIsmView iView) {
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
     * Makes the same HttpClick.getCultureOrgan call as MechanIsmListPresenter.getOrgan, with the
     * same empty-result filter and notNet reporting.
     */
    public void getOrgan(String regname, int cateid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getCultureOrgan(new Subscriber<OrgResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(OrgResult orgResult) {
                    if (!CheckUtil.isNullOrEmpty(orgResult)) {
                        iView.resultData(orgResult);
                    }
                }
            }, regname, cateid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }

    /**
     * Makes no request; it only calls deleteMechanism on the view, and the position argument is
     * not passed on.
     */
    public void delete(int position) {
        iView.deleteMechanism();
    }
}
