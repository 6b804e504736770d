/*
 * Loads category video lists in the same way as VideoListPresenter, but init only sets up the web
 * view, with no click binding, and there is no delete. Being offline and request errors both call
 * notNet, and null or empty results are dropped. release unsubscribes the inherited subscription
 * when one is set.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.VideoResult;
import com.velnoza.cestation.ui.IView.IVideoListRootView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class VideoListRootPresnter extends BasePresenter<IVideoListRootView> {

	public VideoListRootPresnter(Context context, IVideoListRootView iView) {
		super(context, iView);
	}

	@Override
	public void init() {
		super.init();
		iView.initWeb();
	}

	@Override
	public void release() {
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	/**
	 * 数据分类列表
	 * @param catagoryid
	 * @param pageindex
	 * @param pagesize
     */
	public void getVideoList(int catagoryid, int pageindex, int pagesize) {
		// Paging values pass through unchanged, so the caller owns the current page.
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
					// An empty result produces neither resultData nor notNet.
					if (!CheckUtil.isNullOrEmpty(videoResult)) {
						iView.resultData(videoResult);
					}
				}
			}, catagoryid, pageindex, pagesize);
		} else {
			iView.notNet();
		}
	}

}
