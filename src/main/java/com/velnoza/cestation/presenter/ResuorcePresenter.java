/*
 * Fetches two things for an IResouceView: a first entity for regname through HttpClick.getIndex,
 * and a list through getRegList. Each method checks connectivity first and uses a plain subscriber
 * whose onError, like being offline, calls initNoNet, so the view cannot tell a failed request
 * from no connection. release unsubscribes the inherited subscription when it is set.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.ui.IView.IResouceView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class ResuorcePresenter extends BasePresenter<IResouceView> {
    public ResuorcePresenter(Context context, IResouceView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    public void getFirstEntity(String regname) {
        if (NetStatusUtils.isConnected(context)) {
            Subscriber<FristEntity> subscriber = new Subscriber<FristEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.initNoNet();
                }

                @Override
                public void onNext(FristEntity fristEntity) {
                    // The result goes to initDate as received, with no null or empty check, unlike
                    // getRegList.
                    iView.initDate(fristEntity);
                }
            };

            HttpClick.getInstance().getIndex(subscriber,regname);

        } else {
            iView.initNoNet();
        }
    }



    public void getRegList(){
        if (NetStatusUtils.isConnected(context)){
            Subscriber<RegListResult> subscriber=new Subscriber<RegListResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.initNoNet();
                }

                @Override
                public void onNext(RegListResult regListResult) {
                    // Null or empty lists are dropped without a call, leaving the view as it was.
                    if (!CheckUtil.isNullOrEmpty(regListResult)){
                        iView.regListData(regListResult);
                    }
                }
            };
            HttpClick.getInstance().getRegList(subscriber);
        }else {
            iView.initNoNet();
        }
    }

}
