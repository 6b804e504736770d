/*
 * Presenter that sends the member login data and hands the returned Memberinfo to the view, or
 * calls initNoNet when the device is offline; release does nothing.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.IView.ILoginView;
import com.velnoza.cestation.utils.NetStatusUtils;

public class LoginPresenter extends BasePresenter<ILoginView> {
    public LoginPresenter(Context context, ILoginView iView) {
        super(context, iView);
    }

    @Override
    public void init() {
        super.init();
        iView.setOnclick();
    }

    @Override
    public void release() {

    }

    public void getMember(String header, int memType, String openId, String openSecret, String nickname, String pic) {
        if(NetStatusUtils.isConnected(context)){
           // All six arguments go to HttpClick.getMember unchanged, and ProgressSubscriber gets
           // only an onNext listener, so error handling is left to ProgressSubscriber.
           HttpClick.getInstance().getMember(new ProgressSubscriber(new SubscriberOnNextListener<Memberinfo>() {
               @Override
               public void onNext(Memberinfo memberinfo) {
                   iView.initMember(memberinfo);
               }
           },context),header,memType,openId,openSecret,nickname,pic);
        }else {
            iView.initNoNet();
        }

    }

}
