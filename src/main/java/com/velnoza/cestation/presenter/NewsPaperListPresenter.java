/*
 * Loads a paged list of papers for a category and feeds it to an INewspaperListView, checking
 * connectivity before each request. Being offline and any request error both end in notNet, and
 * null or empty results are dropped. init prepares the view's web content and click handlers after
 * the base setup, and release cancels the inherited subscription when one is set.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.PagerResult;
import com.velnoza.cestation.ui.IView.INewspaperListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class NewsPaperListPresenter extends BasePresenter<INewspaperListView> {

    public NewsPaperListPresenter(Context context, INewspaperListView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription!=null){
            subscription.unsubscribe();
        }
    }

    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnClick();
    }

    public void getPageList(int cateid,int pageindex,int pagesize){
        if (NetStatusUtils.isConnected(context)){
            Subscriber<PagerResult>subscriber=new Subscriber<PagerResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(PagerResult pagerResult) {
                    // CheckUtil.isNullOrEmpty filters out null or empty results, so resultData is
                    // called only with data.
                    if (!CheckUtil.isNullOrEmpty(pagerResult)){
                        iView.resultData(pagerResult);
                    }
                }
            };
            HttpClick.getInstance().getPaperInfo(subscriber,cateid,pageindex,pagesize);
        }else {
            iView.notNet();
        }
    }

}
