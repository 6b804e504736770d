/*
 * Drives a subject screen. At init it sets up the web view and click handlers; it then loads a
 * page of subjects or of one subject's articles, and downloads a default image as a bitmap. The
 * list and detail requests share one pattern: being offline and any request error both call
 * notNet. A result reaches the view only when CheckUtil does not treat it as null or empty.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.ArtResult;
import com.velnoza.cestation.modle.SubjectResult;
import com.velnoza.cestation.ui.IView.ISubjectView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

import rx.Subscriber;

public class SubjectPresenter extends BasePresenter<ISubjectView> {


    public SubjectPresenter(Context context, ISubjectView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // Guarded because the inherited subscription may be unset.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnClick();
    }

    public void getSubjectList(int cateid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getSubjectList(new Subscriber<SubjectResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(SubjectResult subjectResult) {
                    // An empty result is dropped silently: neither resultData nor notNet is
                    // called, so the view keeps its previous state.
                    if (!CheckUtil.isNullOrEmpty(subjectResult)) {
                        iView.resultData(subjectResult);
                    }
                }
            }, cateid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }


    public void getSubjectDetail(int subid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getSubjectDetail(new Subscriber<ArtResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(ArtResult artResult) {
                    // Uses the same filter as the list, so an empty detail result produces no
                    // callback.
                    if (!CheckUtil.isNullOrEmpty(artResult)) {
                        iView.detailData(artResult);
                    }
                }
            }, subid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }

    /**
     * 默认图片
     *
     * @param url
     */
    public void getBitmap(String url) {
        // Fetched with OkHttpUtils rather than HttpClick. Errors are ignored, so the view's image
        // changes only when a bitmap arrives.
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

    /**
     * The position argument is not forwarded; the view decides what to remove.
     */
    public void delete(final int position) {
        iView.deletesubject();
    }
}
