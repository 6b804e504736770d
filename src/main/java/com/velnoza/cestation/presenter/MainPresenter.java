/*
 * Requests an access token for the main screen and, once one arrives, stores it and triggers a
 * search for the requested type. getToken does nothing when offline, and its error handler is
 * empty, so a failed token request leaves no trace in the view. init only asks the view to set up
 * its web content.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.TokenInfo;
import com.velnoza.cestation.ui.IView.IMainView;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class MainPresenter extends BasePresenter<IMainView> {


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
    }

    public MainPresenter(Context context, IMainView iView) {
        super(context, iView);
    }

    /**
     * base64 is passed to HttpClick.getToeknResult as the token request argument; type is final so
     * the anonymous subscriber can pass it to getSearchResult after the token is saved.
     */
    public void getToken(final String base64, final int type) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getToeknResult(new Subscriber<TokenInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(TokenInfo tokenInfo) {
                    // A reply counts as successful only when its error field is null. The access
                    // token is written to LoginData before getSearchResult runs, so that follow-up
                    // request can read the new token.
                    if (tokenInfo.getError() == null) {
                        LoginData.setToken(context, tokenInfo.getAccess_token());
                        getSearchResult(type);
                    }
                }
            }, base64);
        }
    }

    public void getSearchResult(int type) {

    }
}
