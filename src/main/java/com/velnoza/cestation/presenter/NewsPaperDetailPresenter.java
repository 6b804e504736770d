/*
 * Drives a newspaper detail screen. Each public method checks connectivity first, then hands a
 * subscriber to HttpClick, whose callbacks push results or errors into the INewsPaperDetailView
 * held by BasePresenter. Detail loads use ProgressSubscriber and report being offline through
 * notNet. The collection calls use plain subscribers and report being offline through initError
 * with the tip_wifi string. Collection responses whose status is -1 or -20 become an ApiException
 * instead of reaching the view's success method, and release cancels the inherited subscription.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.widget.Toast;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.ApiException;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.PastResult;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.ui.IView.INewsPaperDetailView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class NewsPaperDetailPresenter extends BasePresenter<INewsPaperDetailView>{


    public NewsPaperDetailPresenter(Context context, INewsPaperDetailView iView) {
        super(context, iView);
    }

    /**
     * Unsubscribes the subscription inherited from BasePresenter, and does nothing when it is
     * null.
     */
    @Override
    public void release() {
        if (subscription!=null){
            subscription.unsubscribe();
        }
    }

    /**
     * Runs the base setup first, then asks the view to set up its web content and then its click
     * handlers, in that order.
     */
    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnClick();
    }


    /**
     * Fetches one page of a paper's detail, passing pageindex and pagesize unchanged to
     * HttpClick.getPaperDetailInfo. Only an onNext listener is given here, and it hands the
     * PastResult straight to resultData.
     */
    public void getPaperDetail(int paperid ,int pageindex,int pagesize){
        if (NetStatusUtils.isConnected(context)){
            ProgressSubscriber<PastResult> subscriber = new ProgressSubscriber<PastResult>(new SubscriberOnNextListener<PastResult>() {
                @Override
                public void onNext(PastResult pastResult) {
                    iView.resultData(pastResult);
                }
            },context);

            HttpClick.getInstance().getPaperDetailInfo(subscriber,paperid,pageindex,pagesize);
        }else {
            // Offline, no request is made and the view is told through notNet.
            iView.notNet();
        }
    }


    /**
     * Adds a collection (star) entry for videoId in category on behalf of memid, forwarding head
     * to HttpClick.getCollection as it is.
     */
    public void getCollection(String head,int category,int videoId,int memid){
        if (NetStatusUtils.isConnected(context)){
            Subscriber<JsonData<Result>> subscriber = new Subscriber<JsonData<Result>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An ApiException gets a toast of its message. Other failures, such as network
                    // errors, show the same tip_wifi text as being offline.
                    if (e instanceof ApiException){
                        // When the error message contains this fixed server text, App.getToken is
                        // called with the secret from LoginData.getScret before the toast is
                        // shown.
                        if (e.getMessage().contains("请求地址未注册")){
                            App.getInstance().getToken(LoginData.getScret(context));
                        }
                        Toast.makeText(App.getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }else {
                        iView.initError(context.getString(R.string.tip_wifi));
                    }
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    // Status -1 or -20 counts as a failure: an ApiException carrying that status
                    // and message is thrown and addStar is not called. Any other status, for
                    // example 0, goes to addStar.
                    if (resultJsonData.getStatus()==-1||resultJsonData.getStatus()==-20){
                        throw new ApiException(resultJsonData.getStatus(),resultJsonData.getMessage());
                    }else {
                        iView.addStar(resultJsonData);
                    }
                }
            };
            HttpClick.getInstance().getCollection(subscriber,head,category,videoId,memid);
        }else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }


    /**
     * Removes collection entry colection for memid through HttpClick.deleteCollection. Its error
     * and status handling match getCollection, with deleteStar as the success call.
     */
    public void deleteCollection(String head,int colection,int memid){
        if (NetStatusUtils.isConnected(context)){
            Subscriber<JsonData<Result>> subscriber = new Subscriber<JsonData<Result>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException){
                        if (e.getMessage().contains("请求地址未注册")){
                            App.getInstance().getToken(LoginData.getScret(context));
                        }
                        Toast.makeText(App.getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }else {
                        iView.initError(context.getString(R.string.tip_wifi));
                    }
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    if (resultJsonData.getStatus()==-1||resultJsonData.getStatus()==-20){
                        throw new ApiException(resultJsonData.getStatus(),resultJsonData.getMessage());
                    }else {
                        iView.deleteStar(resultJsonData);
                    }
                }
            };
            HttpClick.getInstance().deleteCollection(subscriber,head,colection,memid);
        }else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    /**
     * Fetches data for memid and pastid via HttpClick.getPagerNews and passes the raw JsonData to
     * initDateStar without checking its status. Every error, whatever its type, shows tip_wifi
     * through initError.
     */
    public void getPaperNews(int memid,int pastid){
        if (NetStatusUtils.isConnected(context)){
            Subscriber<JsonData<Result>> subscriber =new Subscriber<JsonData<Result>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                  iView.initError(context.getString(R.string.tip_wifi));
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    iView.initDateStar(resultJsonData);
                }
            };
            HttpClick.getInstance().getPagerNews(subscriber,memid,pastid);
        }else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    /**
     * Loads a collected paper by id through getColPaperDetailInfo and hands the result to
     * colResultData. Being offline goes to notNet, as in getPaperDetail.
     */
    public void getCollectPaperDetails(int id){
        if (NetStatusUtils.isConnected(context)){
            ProgressSubscriber<PastResult>subscriber=new ProgressSubscriber<>(new SubscriberOnNextListener<PastResult>() {
                @Override
                public void onNext(PastResult pastResult) {
                    iView.colResultData(pastResult);
                }
            },context);

            HttpClick.getInstance().getColPaperDetailInfo(subscriber,id);
        }else {
            iView.notNet();
        }
    }



}
