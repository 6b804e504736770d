/*
 * Loads one page of a video category and passes it to the view. At init it sets up the web view
 * and click handlers, and it forwards delete requests by position. Being offline and request
 * errors both call notNet. Results that CheckUtil treats as null or empty are dropped without any
 * callback.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.VideoResult;
import com.velnoza.cestation.ui.IView.IVideoListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class VideoListPresenter extends BasePresenter<IVideoListView> {


    public VideoListPresenter(Context context, IVideoListView iView) {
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
        // Guarded because the inherited subscription may be unset.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 数据分类列表
     *
     * @param catagoryid
     * @param pageindex
     * @param pagesize
     */
    public void getVideoList(int catagoryid, int pageindex, int pagesize) {
        // catagoryid, pageindex and pagesize go to HttpClick unchanged. No paging state is kept
        // here, so the caller tracks the page index.
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getVideoList(new Subscriber<VideoResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(VideoResult videoResult) {
                    if (!CheckUtil.isNullOrEmpty(videoResult)) {
                        iView.resultData(videoResult);
                    }
                }
            }, catagoryid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }


    /**
     * Only forwards the position; the view performs the removal.
     */
    public void delete(int position) {
        iView.deleteVideo(position);
    }
}
