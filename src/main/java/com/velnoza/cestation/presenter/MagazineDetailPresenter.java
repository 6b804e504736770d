/*
 * Connects the magazine detail screen to its network calls: loading a brand's magazine list,
 * loading one collected magazine, adding or removing a collection star, asking about download
 * state and fetching a PDF address. Each request method first checks connectivity through
 * NetStatusUtils, passes a subscriber to the HttpClick or HttpDownload singleton, and hands the
 * result to one IMagazineDetailView callback. The collection calls use plain RxJava subscribers so
 * they can treat some status codes as errors, show a toast and request a new token. The other
 * calls use ProgressSubscriber with the context. showDialog builds a two-button prompt whose
 * positive label also decides which view action runs.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.ApiException;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.HttpDownload;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DownloadIdResult;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.MagazineDetailResult;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.modle.databody;
import com.velnoza.cestation.ui.IView.IMagazineDetailView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class MagazineDetailPresenter extends BasePresenter<IMagazineDetailView> {
    public MagazineDetailPresenter(Context context, IMagazineDetailView iView) {
        super(context, iView);
    }

    /**
     * Cancels the subscription field inherited from BasePresenter; the null check lets release run
     * even if no subscription was ever stored there.
     */
    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * super.init runs first, before the view sets up its web content and click listeners.
     */
    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnClick();
    }

    /**
     * The result goes to colResultData, not resultData, so the view can tell this single-magazine
     * load apart from the paged list load below.
     */
    public void getColMagazineList(int memid, int id) {
        // Offline requests never reach HttpClick; the view gets notNet instead, which differs from
        // the collection calls that report through initError.
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getColMagazine(new ProgressSubscriber<>(new SubscriberOnNextListener<MagazineDetailResult>() {
                @Override
                public void onNext(MagazineDetailResult result) {
                    iView.colResultData(result);
                }
            }, context), memid, id);
        } else {
            iView.notNet();
        }
    }

    /**
     * pageindex and pgsize pass through unchanged, so the caller owns the paging state and must
     * advance the page index itself.
     */
    public void getMagazineDetailList(int brandid, int memid, int pageindex, int pgsize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getMagazineDetailList(new ProgressSubscriber<>(new SubscriberOnNextListener<MagazineDetailResult>() {
                @Override
                public void onNext(MagazineDetailResult result) {
                    iView.resultData(result);
                }
            }, context), brandid, memid, pageindex, pgsize);
        } else {
            iView.notNet();
        }
    }


    /**
     * head, category, videoId and memid pass through unchanged to HttpClick.getCollection; a
     * successful response ends up in iView.addStar.
     */
    public void getCollection(String head, int category, int videoId, int memid) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getCollection(new Subscriber<JsonData<Result>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        // Only an ApiException whose message contains this fixed text starts a
                        // fresh token request with the secret stored in LoginData; every
                        // ApiException, matched or not, is still shown as a short toast, and other
                        // error types are dropped without any feedback.
                        if (e.getMessage().contains("请求地址未注册")) {
                            App.getInstance().getToken(LoginData.getScret(context));
                        }
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    // A status of -1 or -20 is thrown as an ApiException so it follows the same
                    // toast and token path as a transport error; RxJava sends an exception thrown
                    // in onNext on to onError when the subscriber is wrapped by
                    // Observable.subscribe. For example, status -20 with a message shows that
                    // message as a toast, while status 0 or any other value reaches addStar.
                    if (resultJsonData.getStatus() == -1 || resultJsonData.getStatus() == -20) {
                        throw new ApiException(resultJsonData.getStatus(), resultJsonData.getMessage());
                    } else {
                        iView.addStar(resultJsonData);
                    }
                }
            }, head, category, videoId, memid);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    /**
     * Mirrors getCollection, with the same status and error handling, but sends the collection id
     * and reports success through deleteStar.
     */
    public void deleteCollection(String head, int colection, int memid) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().deleteCollection(new Subscriber<JsonData<Result>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        if (e.getMessage().contains("请求地址未注册")) {
                            App.getInstance().getToken(LoginData.getScret(context));
                        }
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    if (resultJsonData.getStatus() == -1 || resultJsonData.getStatus() == -20) {
                        throw new ApiException(resultJsonData.getStatus(), resultJsonData.getMessage());
                    } else {
                        iView.deleteStar(resultJsonData);
                    }
                }
            }, head, colection, memid);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    /**
     * MagazineId is a String here, unlike the int ids used by the other calls, and the reply is
     * passed unchanged to downornotresult.
     */
    public void getMagazineDownload(int memid, String MagazineId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getMagazineDownload(new ProgressSubscriber<>(new SubscriberOnNextListener<JsonData<DownloadIdResult>>() {
                @Override
                public void onNext(JsonData<DownloadIdResult> downloadResult) {
                    iView.downornotresult(downloadResult);
                }
            }, context), memid, MagazineId);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    public void getPdfUrl(String magazineid, databody databody) {
        // The body is serialised with Gson into a UTF-8 JSON request before connectivity is
        // checked, so this work still happens when the device is offline.
        String strentity = new Gson().toJson(databody);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strentity);
        // When there is no connection nothing is reported to the view, unlike the other request
        // methods in this presenter.
        if (NetStatusUtils.isConnected(context)) {
            HttpDownload.getInstance().getPDfUrl(new ProgressSubscriber<>(new SubscriberOnNextListener<Data>() {
                @Override
                public void onNext(Data dataBo) {
                    iView.setPdfUrl(dataBo);
                }
            }, context), magazineid, requestBody);
        }
    }


    /**
     * content becomes the dialog message and text becomes the positive button label; the negative
     * button only dismisses.
     */
    public void showDialog(final String content, final String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.prompt)).setMessage(content)
                .setNegativeButton(context.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .setPositiveButton(text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The label is checked with contains against the string resources
                                // in the order login, download, delete, and the first match wins.
                                // For example, a label that includes the goto_login text calls
                                // gotoLogin even if it also includes the download text; a label
                                // that matches none of them only dismisses.
                                if (text.contains(context.getString(R.string.goto_login))) {
                                    iView.gotoLogin();
                                } else if (text.contains(context.getString(R.string.goto_download))) {
                                    iView.gotoDownload();
                                } else if (text.contains(context.getString(R.string.goto_delete))) {
                                    iView.gotoDownload();
                                } else {
                                    dialogInterface.dismiss();
                                }

                            }
                        }).show();

    }


}
