/*
 * Loads a cultural organisation's detail screen. getCultureOrganDetail fetches one page of the
 * organisation and its news through HttpClick and passes non-empty results to the view, and
 * getBitmap downloads the header image. Both report only through the view, and release
 * unsubscribes a stored request if there is one.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.CulOrganResult;
import com.velnoza.cestation.ui.IView.IMechanIsmDetailView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;
import rx.Subscriber;

/**
 * 文化单位详情：单位信息与资讯列表，头部背景图
 */
public class MechanIsmDetailPresenter extends BasePresenter<IMechanIsmDetailView> {
    public MechanIsmDetailPresenter(Context context, IMechanIsmDetailView iView) {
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

    public void getCultureOrganDetail(int orgid, int pageindex, int pagesize) {
        // With no connection, the request is skipped and the view shows its offline state, the
        // same as after a failed request.
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getCultureOrganDetail(new Subscriber<CulOrganResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any failure, not only a lost connection, is shown to the user as the offline
                    // state.
                    iView.notNet();
                }

                @Override
                public void onNext(CulOrganResult culOrganResult) {
                    // A null or empty result is dropped silently, leaving the view unchanged.
                    if (!CheckUtil.isNullOrEmpty(culOrganResult)) {
                        iView.resultData(culOrganResult);
                    }
                }
            }, orgid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }

    /**
     * 头部背景图
     */
    public void getBitmap(String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        iView.setImageBitmap(response);
                    }
                });
    }
}
