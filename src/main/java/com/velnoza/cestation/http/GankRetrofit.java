/*
 * Declares the HTTP calls as a Retrofit interface. Each method maps to a path relative to the
 * Retrofit instance's base URL and returns an RxJava 1 Observable whose request is made on
 * subscription. Most answers are wrapped in JsonData<T>; getToken returns a bare TokenInfo and
 * getPDfUrl a DownloadData<Data>. GET calls send their arguments as query parameters and form
 * POSTs as url-encoded fields, and any Authorization header takes the string the caller passes on
 * each call.
 */
package com.velnoza.cestation.http;

import com.velnoza.cestation.modle.ArtResult;
import com.velnoza.cestation.modle.CataReult;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.modle.CulOrganResult;
import com.velnoza.cestation.modle.CultureResult;
import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DataResult;
import com.velnoza.cestation.modle.DownloadData;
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's backend (HttpClick) and the PDF-URL service (HttpDownload).
 */
public interface GankRetrofit {

    /**
     * POSTs the form field grant_type with the caller's Authorization header; the answer is a bare
     * TokenInfo, not a JsonData wrapper.
     */
    @FormUrlEncoded
    @POST("token")
    Observable<TokenInfo> getToken(@Header("Authorization") String authorization, @Field("grant_type") String grant_type);

    @GET("api/Search/GetHotSearch")
    Observable<JsonData<HotResult>> getHotSearch();

    /**
     * key goes out URL-encoded as a query parameter; pageindex and pagesize page the results as in
     * the other list calls.
     */
    @GET("api/Search/GetSearchResult")
    Observable<JsonData<SearchResult>> getSearchResult(@Query("key") String key, @Query("type") int type, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    /**
     * region_name is a name string, such as the one LoginData.getregname keeps, not a numeric id.
     */
    @GET("api/Culture/GetCultureInfo")
    Observable<JsonData<CultureResult>> getCultureInfo(@Query("region_name") String region_name, @Query("activitycategory_id") int activitycategory_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Region/GetRegList")
    Observable<JsonData<RegListResult>> getRegList();

    @GET("api/Organ/GetCulOrgan")
    Observable<JsonData<OrgResult>> getCulOrgan(@Query("region_name") String region_name, @Query("category_id") int category_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Organ/GetCulOrganDetail")
    Observable<JsonData<CulOrganResult>> getCulOrganDetail(@Query("organizeid") int organizeid, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Video/GetVideoList")
    Observable<JsonData<VideoResult>> getVideoList(@Query("category_id") int category_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Paper/GetPaperInfo")
    Observable<JsonData<PagerResult>> getPaperInfo(@Query("category_id") int category_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Paper/GetPastInfo")
    Observable<JsonData<PastResult>> getPastInfo(@Query("paper_id") int paper_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    /**
     * Returns the same PastResult type as getPastInfo, but for a single past_id and with no
     * paging.
     */
    @GET("api/Paper/GetColPaper")
    Observable<JsonData<PastResult>> getColPaper(@Query("past_id") int past_id);

    @GET("api/Paper/GetCataList")
    Observable<JsonData<CataReult>> getCataReult(@Query("period_id") int period_id);

    /**
     * Asks api/Collection/GetPaperState for one member and one past_id; the payload is the generic
     * Result.
     */
    @GET("api/Collection/GetPaperState")
    Observable<JsonData<Result>> getPagerNews(@Query("member_id") int member_id, @Query("past_id") int past_id);

    @GET("api/Subject/GetSubjectList")
    Observable<JsonData<SubjectResult>> getSubjectList(@Query("subjectcategory") int subjectcategory, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Subject/GetSubjectDetail")
    Observable<JsonData<ArtResult>> getSubjectDetail(@Query("id") int id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Index/GetIndex")
    Observable<JsonData<FristEntity>> getIndex(@Query("plug_in") String plug_in);

    /**
     * Takes showcount alongside pageindex and pagesize; all three go out as query parameters.
     */
    @GET("api/Exhibition/GetExhibition")
    Observable<JsonData<ExhibiResult>> getExhibition(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize, @Query("showcount") int showcount);

    /**
     * The id is a String here, while most other ids in this interface are ints.
     */
    @GET("api/Exhibition/GetExhibitionDetail")
    Observable<JsonData<ExhibiDetailResult>> getExhibitionDetail(@Query("exhibition_id") String exhibition_id);

    @GET("api/Special/GetSpecialInfo")
    Observable<JsonData<SpecialResult>> getSpecialinfo(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Video/GetVideo")
    Observable<JsonData<VideoDetails>> getVideo(@Query("video_id") int video_id, @Query("member_id") int member_id);

    @GET("api/Magazine/GetMagazineList")
    Observable<JsonData<MagazineResult>> getMagazineList(@Query("case_id") int case_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Magazine/GetMagazineDetailList")
    Observable<JsonData<MagazineDetailResult>> getMagazineDetailList(@Query("brand_id") int brand_id, @Query("member_id") int member_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Magazine/GetColMagazineDetail")
    Observable<JsonData<MagazineDetailResult>> getColMagazineDetail(@Query("member_id") int member_id, @Query("magazine_id") int magazine_id);

    @GET("api/Magazine/GetMagazineCatlog")
    Observable<JsonData<MagazineCatlogResult>> getMagazineCatlog(@Query("magazine_id") int magazine_id, @Query("pageindex") int pageindex);

    /**
     * magazine_id is a String here but an int in PostDownload below; Retrofit writes both as text
     * in the form body.
     */
    @FormUrlEncoded
    @POST("api/Download/GetMagazineDownload")
    Observable<JsonData<DownloadIdResult>> getMagazineDownload(@Field("member_id") int member_id, @Field("magazine_id") String magazine_id);

    @GET("api/Download/GetMyMagaModel")
    Observable<JsonData<MyMagaModelResult>> getMyMagaModel(@Query("member_id") int member_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("api/Download/PostDownload")
    Observable<JsonData<DownloadResult>> getMagazinePostDownload(@Header("Authorization") String authorization, @Field("member_id") int member_id, @Field("magazine_id") int magazine_id);

    /**
     * ids goes out as one form field, exactly as the caller builds it.
     */
    @FormUrlEncoded
    @POST("api/Download/DeleteDownload")
    Observable<JsonData<DownloadResult>> deleteMagazinePostDownload(@Header("Authorization") String authorization, @Field("member_id") int member_id, @Field("ids") String ids);

    /**
     * Sends col_type, col_id and member_id as form fields; deleteCollection below is given a
     * single id instead of col_type and col_id.
     */
    @FormUrlEncoded
    @POST("api/Collection/AddCollection")
    Observable<JsonData<Result>> getCollection(@Header("Authorization") String authorization, @Field("col_type") int col_type, @Field("col_id") int col_id, @Field("member_id") int member_id);

    @FormUrlEncoded
    @POST("api/Collection/DeleteCollection")
    Observable<JsonData<Result>> deleteCollection(@Header("Authorization") String authorization, @Field("id") int id, @Field("member_id") int member_id);

    @FormUrlEncoded
    @POST("api/System/PostLog")
    Observable<JsonData<Result>> getSystem(@Header("Authorization") String authorization, @Field("member_id") int member_id, @Field("logs") String logs);

    /**
     * Sends type, username, password, nickname and photo as form fields; the payload is a
     * Memberinfo.
     */
    @FormUrlEncoded
    @POST("api/Member/Login")
    Observable<JsonData<Memberinfo>> getMember(@Header("Authorization") String authorization, @Field("type") int type, @Field("username") String username, @Field("password") String password, @Field("nickname") String nickname, @Field("photo") String photo);

    @GET("api/Collection/GetCollectionList")
    Observable<JsonData<ColectionBean>> getCollectionList(@Query("member_id") int member_id, @Query("type_id") int type_id, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    @GET("api/Collection/GetNewsState")
    Observable<JsonData<Result>> getCulNews(@Query("member_id") int member_id, @Query("id") int id);

    @GET("api/Collection/GetSubjectState")
    Observable<JsonData<Result>> getSubjects(@Query("member_id") int member_id, @Query("id") int id);

    @FormUrlEncoded
    @POST("api/Download/GetMagazineDown")
    Observable<JsonData<MagazineDownBean>> getMagazineDown(@Field("member_id") int member_id, @Field("ids") String ids);

    /**
     * Shares the name getMember with the login call above; Java tells the two apart by their
     * parameter lists, and this one GETs api/Shake/GetShake.
     */
    @GET("api/Shake/GetShake")
    Observable<JsonData<ShakeResult>> getMember(@Query("region_name") String region_name, @Query("guid") String guid);

    @GET("api/Update/GetUpdateCheck")
    Observable<JsonData<DataResult>> getUpdateCheck(@Query("version_type") int version_type);

    /**
     * Each MultipartBody.Part in parts becomes one part of the body as the caller built it; the
     * raw JsonData return type gives the converter no payload type.
     */
    @Multipart
    @POST("api/Feedback/UploadPics")
    Observable<JsonData> uploadPics(@Header("Authorization") String authorization, @Part List<MultipartBody.Part> parts);

    /**
     * The id replaces {id} in the path, URL-encoded; the body is a ready-made RequestBody sent as
     * is.
     */
    @POST("api/magazine/pdf/{id}")
    Observable<DownloadData<Data>> getPDfUrl(@Path("id") String id, @Body RequestBody body);
}
