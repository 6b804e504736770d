/*
 * Wraps a Retrofit proxy of the GankRetrofit interface so that server responses reach an RxJava
 * Subscriber on the Android main thread. A static OkHttp builder and one Retrofit instance are set
 * up once at class load. The proxy and the HttpClick singleton are created lazily under one shared
 * lock. Each public method asks the proxy for an Observable and may map it through HttpResultFunc,
 * which unwraps the JsonData envelope and turns error statuses into ApiException. It then hands
 * the Observable to toSubscribe. Methods whose subscriber takes JsonData skip that unwrapping and
 * leave the status checks to the caller.
 */
package com.velnoza.cestation.http;

import com.velnoza.cestation.modle.ArtResult;
import com.velnoza.cestation.modle.CataReult;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.modle.CulOrganResult;
import com.velnoza.cestation.modle.CultureResult;
import com.velnoza.cestation.modle.DataResult;
import com.velnoza.cestation.modle.DownloadIdResult;
import com.velnoza.cestation.modle.DownloadResult;
import com.velnoza.cestation.modle.ExhibiDetailResult;
import com.velnoza.cestation.modle.ExhibiResult;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.HotResult;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.MagazineCatlogResult;
import com.velnoza.cestation.modle.MagazineDetailResult;
import com.velnoza.cestation.modle.MagazineDownBean;
import com.velnoza.cestation.modle.MagazineResult;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.modle.MyMagaModelResult;
import com.velnoza.cestation.modle.OrgResult;
import com.velnoza.cestation.modle.PagerResult;
import com.velnoza.cestation.modle.PastResult;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.modle.SearchResult;
import com.velnoza.cestation.modle.ShakeResult;
import com.velnoza.cestation.modle.SpecialResult;
import com.velnoza.cestation.modle.SubjectResult;
import com.velnoza.cestation.modle.TokenInfo;
import com.velnoza.cestation.modle.VideoDetails;
import com.velnoza.cestation.modle.VideoResult;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpClick {
    /**
     * Base URL read from the cestation.api system property, with a built-in default. It is read
     * only once, when the retrofit field is built, so assigning Host later does not change where
     * requests go.
     */
    public static String Host = System.getProperty("cestation.api", "http://api.example/");
    /**
     * One lock shared by getVelnozaRetrofitInstance and getInstance, so both lazy initialisations
     * are serialised against each other.
     */
    protected static final Object monitor = new Object();

    private static HttpClick httpClick;
    /**
     * Created on first use, then reused by every request method.
     */
    private static GankRetrofit gankRetrofit;
    private static OkHttpClient.Builder builder;


    static {

        // Java runs static initialisers in textual order, so this block must stay above the
        // retrofit field. Otherwise builder would still be null when retrofit calls
        // builder.build(). Connecting may take up to 15 seconds, and reading or writing up to 60
        // seconds each.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
            builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);
        }
    }


    /**
     * Built once at class load from the configured client and Host. ResponseConvertFactory parses
     * response bodies, and RxJavaCallAdapterFactory lets GankRetrofit methods return Observables.
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .client(builder.build())
            .baseUrl(Host)
            .addConverterFactory(ResponseConvertFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    /**
     * Returns the single GankRetrofit proxy, creating it under monitor on the first call so that
     * concurrent callers cannot build two.
     */
    public static GankRetrofit getVelnozaRetrofitInstance() {
        synchronized (monitor) {
            if (gankRetrofit == null) {
                gankRetrofit = retrofit.create(GankRetrofit.class);
            }
            return gankRetrofit;
        }

    }

    /**
     * Lazily creates the singleton. HttpClick has no instance fields, so every instance-level
     * request goes through the static proxy.
     */
    public static HttpClick getInstance() {
        synchronized (monitor) {
            if (httpClick == null) {
                httpClick = new HttpClick();
            }
            return httpClick;
        }

    }

    private HttpClick() {
    }


    /**
     * Subscribing starts the request. The network work and the unsubscription run on the io
     * scheduler, while the subscriber's onNext, onError and onCompleted run on the Android main
     * thread, where UI code may be touched.
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

 //访问token
    public void getToeknResult(Subscriber<TokenInfo> subscriber, String authorization) {
        // The authorization string is sent exactly as given, with no Basic prefix added, and the
        // grant type is fixed to client_credentials. No HttpResultFunc mapping is applied, so the
        // parsed response goes straight to the subscriber.
        Observable observable = getVelnozaRetrofitInstance().getToken(authorization, "client_credentials");
        toSubscribe(observable, subscriber);

    }

    //热点
    public void getHotResult(Subscriber<HotResult> subscriber) {
        // HttpResultFunc strips the JsonData envelope. A status of -1 or -20 reaches the
        // subscriber as an ApiException in onError instead of a value in onNext.
        Observable observable = getVelnozaRetrofitInstance().getHotSearch()
                .map(new HttpResultFunc<HotResult>());
        toSubscribe(observable, subscriber);

    }

    //搜索
    public void getSearchResult(Subscriber<SearchResult> subscriber, String key, int type, int pageindex, int pagesize) {
        Observable observable = getVelnozaRetrofitInstance().getSearchResult(key, type, pageindex, pagesize)
                .map(new HttpResultFunc<SearchResult>());
        toSubscribe(observable, subscriber);

    }


    //获取地市活动数据
    public void getCultureInfo(Subscriber<CultureResult> subscriber, String region_name, int activitycategory_id, int pageindex, int pagesize) {
        Observable observable = getVelnozaRetrofitInstance().getCultureInfo(region_name, activitycategory_id, pageindex, pagesize)
                .map(new HttpResultFunc<CultureResult>());
        toSubscribe(observable, subscriber);

    }

     //省内城市
    public void getRegList(Subscriber<RegListResult> subscriber) {
        Observable observable = getVelnozaRetrofitInstance().getRegList()
                .map(new HttpResultFunc<RegListResult>());
        toSubscribe(observable, subscriber);

    }


    //文化单位首页
    public void getCultureOrgan(Subscriber<OrgResult> subscriber, String region_name, int category_id, int pageindex, int pagesize) {
        Observable observable = getVelnozaRetrofitInstance().getCulOrgan(region_name, category_id, pageindex, pagesize)
                .map(new HttpResultFunc<OrgResult>());
        toSubscribe(observable, subscriber);

    }

     //文化单位详情
    public void getCultureOrganDetail(Subscriber<CulOrganResult> subscriber, int organizeid, int pageindex, int pagesize) {
        Observable observable = getVelnozaRetrofitInstance().getCulOrganDetail(organizeid, pageindex, pagesize)
                .map(new HttpResultFunc<CulOrganResult>());
        toSubscribe(observable, subscriber);

    }


    //获取视频列表
    public void getVideoList(Subscriber<VideoResult> subscriber, int categoryId, int pageindex, int pagesize) {
        Observable observable = getVelnozaRetrofitInstance().getVideoList(categoryId, pageindex, pagesize)
                .map(new HttpResultFunc<VideoResult>());
        toSubscribe(observable, subscriber);

    }

    //首页可订阅期刊
    public void getPaperInfo(Subscriber<PagerResult> subscriber, int categoryId, int pageindex, int pagesize) {
        Observable observable = getVelnozaRetrofitInstance().getPaperInfo(categoryId, pageindex, pagesize)
                .map(new HttpResultFunc<PagerResult>());
        toSubscribe(observable, subscriber);

    }

     //报刊详情
    public void getPaperDetailInfo(Subscriber<PastResult> subscriber, int paperId, int page, int pgsize) {
        Observable observable = getVelnozaRetrofitInstance().getPastInfo(paperId, page, pgsize)
                .map(new HttpResultFunc<PastResult>());
        toSubscribe(observable, subscriber);

    }
    //报刊详情订阅
    public void getColPaperDetailInfo(Subscriber<PastResult> subscriber, int pastId) {
        // Mapped to PastResult the same way as getPaperDetailInfo, but it takes only the past id
        // and no paging values.
        Observable observable = getVelnozaRetrofitInstance().getColPaper(pastId)
                .map(new HttpResultFunc<PastResult>());
        toSubscribe(observable, subscriber);

    }


    //获取目录
    public void getCataResult(Subscriber<CataReult> subscriber, int period_id) {
        Observable observable = getVelnozaRetrofitInstance().getCataReult(period_id)
                .map(new HttpResultFunc<CataReult>());
        toSubscribe(observable, subscriber);

    }


    //设置订阅
    public void getPagerNews(Subscriber<JsonData<Result>> subscriber, int member_id, int past_id) {
        // Not mapped, so the subscriber receives the whole JsonData and must inspect its status
        // itself. Error statuses arrive through onNext, not as an ApiException.
        Observable<JsonData<Result>> jsonDataObservable = getVelnozaRetrofitInstance().getPagerNews(member_id, past_id);
        toSubscribe(jsonDataObservable, subscriber);

    }

    //活动预告
    public void getSubjectList(Subscriber<SubjectResult> subscriber, int subjectcategory, int pageindex, int pagesize) {
        Observable observable = getVelnozaRetrofitInstance().getSubjectList(subjectcategory, pageindex, pagesize)
                .map(new HttpResultFunc<SubjectResult>());
        toSubscribe(observable, subscriber);

    }

     //活动预告详情
    public void getSubjectDetail(Subscriber<ArtResult> subscriber, int id, int pageindex, int pgsize) {
        Observable observable = getVelnozaRetrofitInstance().getSubjectDetail(id, pageindex, pgsize)
                .map(new HttpResultFunc<ArtResult>());
        toSubscribe(observable, subscriber);

    }

    public void getIndex(Subscriber<FristEntity> subscriber, String plug_in) {
        Observable observable = getVelnozaRetrofitInstance().getIndex(plug_in)
                .map(new HttpResultFunc<FristEntity>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Sends the same getIndex request as getIndex and unwraps it in the same way.
     */
    public void getToken(Subscriber<FristEntity> subscriber, String plug_in) {
        Observable observable = getVelnozaRetrofitInstance().getIndex(plug_in)
                .map(new HttpResultFunc<FristEntity>());
        toSubscribe(observable, subscriber);
    }

    //展览展示列表
    public void getExhibiTion(Subscriber<ExhibiResult> subscriber, int pageindex, int pagesize, int showcount) {
        Observable observable = getVelnozaRetrofitInstance().getExhibition(pageindex, pagesize, showcount)
                .map(new HttpResultFunc<ExhibiResult>());
        toSubscribe(observable, subscriber);
    }

    //展览展示详情
    public void getExhibiTionDetail(Subscriber<ExhibiDetailResult> subscriber, String exhibition_id) {
        Observable observable = getVelnozaRetrofitInstance().getExhibitionDetail(exhibition_id)
                .map(new HttpResultFunc<ExhibiDetailResult>());
        toSubscribe(observable, subscriber);
    }

    public void getSpecialinfo(Subscriber<SpecialResult> subscriber, int pageIndex) {
        // Page size is fixed at 10; only the page index comes from the caller.
        Observable observable = getVelnozaRetrofitInstance().getSpecialinfo(pageIndex, 10)
                .map(new HttpResultFunc<SpecialResult>());
        toSubscribe(observable, subscriber);

    }

    //视频播放
    public void getVideo(Subscriber<VideoDetails> subscriber, int video_id, int member_id) {
        Observable observable = getVelnozaRetrofitInstance().getVideo(video_id, member_id)
                .map(new HttpResultFunc<VideoDetails>());
        toSubscribe(observable, subscriber);

    }


    //获取期刊列表
    public void getMagazineList(Subscriber<MagazineResult> subscriber, int case_id, int pageIndex, int pageSize) {
        Observable observable = getVelnozaRetrofitInstance().getMagazineList(case_id, pageIndex, pageSize)
                .map(new HttpResultFunc<MagazineResult>());
        toSubscribe(observable, subscriber);

    }


    //获取期刊目录
    public void getMagazineDetailList(Subscriber<MagazineDetailResult> subscriber, int brandId, int memberId, int pageindex, int pgSize) {
        Observable observable = getVelnozaRetrofitInstance().getMagazineDetailList(brandId, memberId, pageindex, pgSize)
                .map(new HttpResultFunc<MagazineDetailResult>());
        toSubscribe(observable, subscriber);

    }

    //新增期刊订阅收藏
    public void getColMagazine(Subscriber<MagazineDetailResult> subscriber, int memberId, int brandId) {
        Observable observable = getVelnozaRetrofitInstance().getColMagazineDetail(memberId, brandId)
                .map(new HttpResultFunc<MagazineDetailResult>());
        toSubscribe(observable, subscriber);

    }

    //获取期刊大目录列表
    public void getMagazineCatlogList(Subscriber<MagazineCatlogResult> subscriber, int MagazineId, int pageIndex) {
        Observable observable = getVelnozaRetrofitInstance().getMagazineCatlog(MagazineId, pageIndex)
                .map(new HttpResultFunc<MagazineCatlogResult>());
        toSubscribe(observable, subscriber);

    }


    //获取期刊下载地址列表
    public void getMagazineDownload(Subscriber<JsonData<DownloadIdResult>> subscriber, int MemberId, String MagazineId) {
        // Raw envelope, like getPagerNews: the subscriber checks the status of the
        // DownloadIdResult wrapper itself.
        Observable<JsonData<DownloadIdResult>> jsonDataObservable = getVelnozaRetrofitInstance().getMagazineDownload(MemberId, MagazineId);
        toSubscribe(jsonDataObservable, subscriber);

    }


    //获取我的书架列表
    public void getMyMagaModel(Subscriber<MyMagaModelResult> subscriber, int memberid, int pageindex, int pagesize) {

        Observable observable = getVelnozaRetrofitInstance().getMyMagaModel(memberid, pageindex, pagesize)
                .map(new HttpResultFunc<MyMagaModelResult>());
        toSubscribe(observable, subscriber);

    }

    //获取期刊期下载地址列表
    public void getMagazinePostDownload(Subscriber<DownloadResult> subscriber, String header, int MemberId, int MagazineId) {
        // The caller passes the bare token and "Bearer " is prepended here. A value that already
        // carries the prefix would therefore be sent as "Bearer Bearer …".
        Observable observable = getVelnozaRetrofitInstance().getMagazinePostDownload("Bearer " + header, MemberId, MagazineId)
                .map(new HttpResultFunc<DownloadResult>());
        toSubscribe(observable, subscriber);

    }

    //删除阅读数据
    public void deleteMagazinePostDownload(Subscriber<DownloadResult> subscriber, String header, int MemberId, String Ids) {
        Observable observable = getVelnozaRetrofitInstance().deleteMagazinePostDownload("Bearer " + header, MemberId, Ids)
                .map(new HttpResultFunc<DownloadResult>());
        toSubscribe(observable, subscriber);

    }

    //新增收藏
    public void getCollection(Subscriber<JsonData<Result>> subscriber, String header, int colType, int col_type_id, int memId) {
        Observable<JsonData<Result>> jsonDataObservable = getVelnozaRetrofitInstance().getCollection("Bearer " + header, colType, col_type_id, memId);
        toSubscribe(jsonDataObservable, subscriber);

    }


    //删除收藏
    public void deleteCollection(Subscriber<JsonData<Result>> subscriber, String header, int colId, int memId) {
        // Same Bearer prefixing and raw-envelope delivery as getCollection.
        Observable<JsonData<Result>> jsonDataObservable = getVelnozaRetrofitInstance().deleteCollection("Bearer " + header, colId, memId);
        toSubscribe(jsonDataObservable, subscriber);

    }

    public void getTokenInfo(Subscriber<TokenInfo> subscriber, String header) {
        // Prefixes the header with "Basic " and requests the client_credentials grant, so the
        // caller supplies only the credential part. Like getToeknResult, the response is delivered
        // without unwrapping.
        Observable observable = getVelnozaRetrofitInstance().getToken("Basic " + header, "client_credentials");
        toSubscribe(observable, subscriber);
    }

    public void getSystem(Subscriber<Result> subscriber, String header, int memberid, String jsondata) {
        // The JSON text is wrapped in brackets to form a one-element array. For example, jsondata
        // {"id":3} is sent as [{"id":3}]. A string that is already an array would end up nested
        // one level deeper.
        Observable observable = getVelnozaRetrofitInstance().getSystem("Bearer " + header, memberid, "[" + jsondata + "]")
                .map(new HttpResultFunc<Result>());
        toSubscribe(observable, subscriber);
    }


    /**
     * Overloaded with the two-String getMember below, and Java picks between them by argument
     * list. This overload sends the account fields along with a Bearer header and unwraps the
     * result to Memberinfo.
     */
    public void getMember(Subscriber<Memberinfo> subscriber, String header, int type, String userName, String passWord, String nickName, String photo) {
        Observable observable = getVelnozaRetrofitInstance().getMember("Bearer " + header, type, userName, passWord, nickName, photo)
                .map(new HttpResultFunc<Memberinfo>());
        toSubscribe(observable, subscriber);

    }


    //获取收藏列表
    public void getCollectionList(Subscriber<ColectionBean> subscriber, int memberId, int typeId, int pageIndex) {
        // Page size is fixed at 12 per request.
        Observable observable = getVelnozaRetrofitInstance().getCollectionList(memberId, typeId, pageIndex, 12)
                .map(new HttpResultFunc<ColectionBean>());
        toSubscribe(observable, subscriber);

    }

    //文化单位收藏
    public void getNews(Subscriber<JsonData<Result>> subscriber, int MemberId, int id) {
        // Raw envelope, like getPagerNews. No Bearer header argument is passed, unlike
        // getCollection.
        Observable<JsonData<Result>> jsonDataObservable = getVelnozaRetrofitInstance().getCulNews(MemberId,id);
        toSubscribe(jsonDataObservable, subscriber);

    }

    public void getSubjects(Subscriber<JsonData<Result>> subscriber, int MemberId, int id) {
        Observable<JsonData<Result>> jsonDataObservable = getVelnozaRetrofitInstance().getSubjects(MemberId,id);
        toSubscribe(jsonDataObservable, subscriber);
    }


    //杂志下载
    public void downloadMagazine(Subscriber<JsonData<MagazineDownBean>> subscriber, int MemberId, String idList) {
        // Raw envelope carrying MagazineDownBean; idList is forwarded as a single string.
        Observable<JsonData<MagazineDownBean>> jsonDataObservable = getVelnozaRetrofitInstance().getMagazineDown(MemberId, idList);
        toSubscribe(jsonDataObservable, subscriber);
    }

    //摇一摇
    public void getMember(Subscriber<ShakeResult> subscriber, String region_name, String guid) {

        // Calls the proxy's two-argument getMember overload and unwraps the result to ShakeResult.
        Observable observable = getVelnozaRetrofitInstance().getMember(region_name, guid)
                .map(new HttpResultFunc<ShakeResult>());
        toSubscribe(observable, subscriber);

    }


    /**
     * 升级检测
     */
    public void updateApp(Subscriber<DataResult> subscriber) {
        Observable observable = getVelnozaRetrofitInstance().getUpdateCheck(1)
                .map(new HttpResultFunc<DataResult>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 意见反馈
     */
    public void uploadAdvices(Subscriber<JsonData> subscriber, String header, List<MultipartBody.Part> partList) {
        // Not mapped through HttpResultFunc. The multipart parts are sent as given with a Bearer
        // header, and the subscriber receives the raw JsonData.
        Observable observable = getVelnozaRetrofitInstance().uploadPics("Bearer " + header,partList);
        toSubscribe(observable, subscriber);
    }


    /**
     * Shared unwrapping step for the mapped requests. Statuses -1 and -20 throw an ApiException
     * carrying the status and message, and RxJava turns that throw into onError. Any other status,
     * such as 0 or 1, returns getResult() as the value passed to onNext.
     */
    private class HttpResultFunc<T> implements Func1<JsonData<T>, T> {
        @Override
        public T call(JsonData<T> httpResult) {
            if (httpResult.getStatus() == -1 || httpResult.getStatus() == -20) {
                throw new ApiException(httpResult.getStatus(), httpResult.getMessage());
            }
            return httpResult.getResult();

        }

    }


}
