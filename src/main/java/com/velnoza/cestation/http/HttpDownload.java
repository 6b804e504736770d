/*
 * Requests PDF addresses through its own Retrofit proxy, separate from HttpClick's, aimed at a
 * host taken from the cestation.download system property. The setup mirrors HttpClick: a client
 * built once at class load, and a lazily created proxy and singleton under one lock. toSubscribe
 * moves the call to the io scheduler and the results to the main thread. The envelope, however, is
 * DownloadData, and it has different error statuses.
 */
package com.velnoza.cestation.http;

import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DownloadData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description: 下载管理类
 */
public class HttpDownload {

    /**
     * Read only once, when retrofit is built; changing it afterwards does not move requests.
     */
    public static String Host = System.getProperty("cestation.download", "http://public.bratevel.com");
    protected static final Object monitor = new Object();

    private static HttpDownload httpDownload;
    private static GankRetrofit gankRetrofit;
    private static OkHttpClient.Builder builder;


    static {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
            // Only the connect timeout is set, so read and write timeouts keep OkHttp's defaults.
            // This block must stay above the retrofit field for the same initialisation-order
            // reason as in HttpClick.
            builder.connectTimeout(15, TimeUnit.SECONDS);
        }
    }


    private static Retrofit retrofit = new Retrofit.Builder()
            .client(builder.build())
            .baseUrl(Host)
            .addConverterFactory(ResponseConvertFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    public static GankRetrofit getVelnozaRetrofitInstance() {
        synchronized (monitor) {
            if (gankRetrofit == null) {
                gankRetrofit = retrofit.create(GankRetrofit.class);
            }
            return gankRetrofit;
        }

    }

    public static HttpDownload getInstance() {
        synchronized (monitor) {
            if (httpDownload == null) {
                httpDownload = new HttpDownload();
            }
            return httpDownload;
        }

    }

    private HttpDownload() {
    }


    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }


    /**
     * 获取PDF地址
     */
    public void getPDfUrl(Subscriber<Data> subscriber, String ids, RequestBody requestBody) {
        // ids and the request body are forwarded as given, and HttpResultFunc unwraps the reply to
        // Data.
        Observable observable = getVelnozaRetrofitInstance().getPDfUrl(ids,requestBody)
                .map(new HttpDownload.HttpResultFunc<Data>());
        toSubscribe(observable, subscriber);
    }


    /**
     * Unlike HttpClick's version, status 0 counts as a failure here along with -20, and the
     * message comes from getError. A status of -1 is not an error here and returns getData().
     */
    private class HttpResultFunc<T> implements Func1<DownloadData<T>, T> {
        @Override
        public T call(DownloadData<T> httpResult) {
            if (httpResult.getStatus() == 0 || httpResult.getStatus() == -20) {
                throw new ApiException(httpResult.getStatus(), httpResult.getError());
            }
            return httpResult.getData();

        }

    }


}
