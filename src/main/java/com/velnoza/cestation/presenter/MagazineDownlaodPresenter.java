/*
 * Drives the user's downloaded magazines screen: it loads the user's magazine list page by page,
 * deletes a download, and fetches a PDF address for one list item. Each request checks
 * connectivity, passes a subscriber to HttpClick or HttpDownload, and sends the reply to an
 * IMagazineDownloadView callback. The delete and PDF calls carry the caller's list position, and
 * for the PDF call the list item too, through to the callback, so the view can update the correct
 * row when the asynchronous reply arrives.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.HttpDownload;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DownloadResult;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MyMagaModelResult;
import com.velnoza.cestation.modle.databody;
import com.velnoza.cestation.ui.IView.IMagazineDownloadView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class MagazineDownlaodPresenter extends BasePresenter<IMagazineDownloadView> {
    public MagazineDownlaodPresenter(Context context, IMagazineDownloadView iView) {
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
        iView.initWeb();
        iView.setOnClick();
    }

    /**
     * A failed request is shown as being offline. A result that CheckUtil treats as null or empty
     * is not forwarded, so the view is not updated.
     */
    public void getMyMagaModel(int memid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getMyMagaModel(new Subscriber<MyMagaModelResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(MyMagaModelResult myMagaModelResult) {
                    if (!CheckUtil.isNullOrEmpty(myMagaModelResult)) {
                        iView.resultData(myMagaModelResult);
                    }
                }
            }, memid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }

    /**
     * position is final so the anonymous listener can capture it; it is returned with the
     * DownloadResult and never sent to the server. DownloadIds is forwarded as one String, and its
     * format is up to the caller.
     */
    public void deleteMagazine(String head, int memid, String DownloadIds, final int position) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().deleteMagazinePostDownload(new ProgressSubscriber<>(new SubscriberOnNextListener<DownloadResult>() {
                @Override
                public void onNext(DownloadResult downloadResult) {
                    iView.deleteMagazine(downloadResult, position);
                }
            }, context), head, memid, DownloadIds);
        } else {
            // Being offline here is reported through initError with the wifi tip string, not
            // through notNet as in getMyMagaModel.
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    /**
     * The same JSON body build as on the detail screen, but the list item and its position are
     * echoed back through setPdfUrl. When offline nothing reaches the view, and the body has
     * already been serialised by then.
     */
    public void getPdfUrl(String magazineid, databody databody, final MagazineDetailDataList magazineDetailDataList, final int position) {
        String strentity = new Gson().toJson(databody);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strentity);
        if (NetStatusUtils.isConnected(context)) {
            HttpDownload.getInstance().getPDfUrl(new ProgressSubscriber<>(new SubscriberOnNextListener<Data>() {
                @Override
                public void onNext(Data dataBo) {
                    iView.setPdfUrl(dataBo, magazineDetailDataList, position);
                }
            }, context), magazineid, requestBody);
        }
    }
}
