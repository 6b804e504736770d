/*
 * Presenter for a detail page that adds or removes a collection mark and loads news or subject
 * data into the view. The two collection calls use plain Subscribers that turn status -1 or -20
 * into an ApiException. They handle an ApiException by showing its message as a toast, first
 * calling App.getToken with LoginData.getScret(context) when the message contains a set text. The
 * two loading calls use ProgressSubscriber with only an onNext listener, and both report to
 * initDateStar. Every call is skipped when the device is offline, and the view then gets the
 * tip_wifi text through initError.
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
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.ui.IView.ICultureDetailView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class CultureDetailPresenter extends BasePresenter<ICultureDetailView> {

    public CultureDetailPresenter(Context context, ICultureDetailView iView) {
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
        // Unlike the list presenters, init only sets up the web part and requests no click setup.
        iView.initWeb();
    }

    public void getCollection(String head, int category, int videoId, int memid) {
        if (NetStatusUtils.isConnected(context)) {
            /**
             * 收藏
             */
            HttpClick.getInstance().getCollection(new Subscriber<JsonData<Result>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Errors that are not an ApiException, such as IO failures, are dropped with
                    // no toast and no view call.
                    if (e instanceof ApiException) {
                        // When the message contains this text, App.getToken runs before the toast
                        // is shown, and the current request is not retried.
                        if (e.getMessage().contains("请求地址未注册")) {
                            App.getToken(LoginData.getScret(context));
                        }
                        // The toast uses the application context from App rather than the
                        // presenter's context.
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    // Status -1 or -20 is raised as an ApiException, so addStar is never reached
                    // for it; any other status, including other failure codes, goes to the view.
                    if (resultJsonData.getStatus() == -1 || resultJsonData.getStatus() == -20) {
                        throw new ApiException(resultJsonData.getStatus(), resultJsonData.getMessage());
                    }

                    iView.addStar(resultJsonData);
                }
            }, head, category, videoId, memid);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    public void deleteCollection(String head, int colection, int memid) {
        if (NetStatusUtils.isConnected(context)) {
            /**
             * 取消收藏
             */
            HttpClick.getInstance().deleteCollection(new Subscriber<JsonData<Result>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        if (e.getMessage().contains("请求地址未注册")) {
                            App.getToken(LoginData.getScret(context));
                        }
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    if (resultJsonData.getStatus() == -1 || resultJsonData.getStatus() == -20) {
                        // This is the same status check used when adding, so deleteStar only
                        // receives other statuses.
                        throw new ApiException(resultJsonData.getStatus(), resultJsonData.getMessage());
                    }
                    iView.deleteStar(resultJsonData);
                }
            }, head, colection, memid);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    public void getNews(int memid, int newsId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getNews(new ProgressSubscriber<>(new SubscriberOnNextListener<JsonData<Result>>() {
                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    // News and subjects both feed initDateStar, so the callback alone does not
                    // tell the view which call produced the result.
                    iView.initDateStar(resultJsonData);
                }
            }, context), memid, newsId);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    public void getSubjects(int memid, int subId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getSubjects(new ProgressSubscriber<>(new SubscriberOnNextListener<JsonData<Result>>() {
                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    iView.initDateStar(resultJsonData);
                }
            }, context), memid, subId);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

}
