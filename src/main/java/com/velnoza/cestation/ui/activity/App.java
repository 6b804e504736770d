/*
 * Application class, created before any activity. It stores itself as a static instance, starts
 * Fresco and opens the local database. Static helpers provide a shared video cache proxy and send
 * token and behaviour-log requests without handling the outcome. postMyDownload scans the database
 * for finished downloads and reports each one through postmagazineDownload.
 */
package com.velnoza.cestation.ui.activity;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.DownloadResult;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.modle.TokenInfo;

import java.io.File;
import java.util.List;

import rx.Subscriber;

/**
 * Application：图片库初始化，本地数据库，视频缓存代理，token、行为日志与下载上报
 */
public class App extends Application {
    /**
     * Set in onCreate; getInstance and getContext return null if called before then.
     */
    private static App instance;
    private DbUtils dbUtils;
    private HttpProxyCacheServer proxy;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        // Holds the local tables, including the downloaded-magazine rows that postMyDownload
        // reads.
        dbUtils = DbUtils.create(this, "cestation.db");
    }

    public DbUtils getDbUtils() {
        return dbUtils;
    }

    /**
     * 视频缓存代理（全局一个）
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        // Created on the first call and reused after that, so all callers share one proxy and its
        // cache.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    /**
     * 用secret获取访问token并保存
     */
    public static void getToken(String secret) {
        HttpClick.getInstance().getTokenInfo(new Subscriber<TokenInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TokenInfo tokenInfo) {
                // A response with an error keeps the stored token unchanged, and a failed request
                // is ignored too.
                if (tokenInfo.getError() == null) {
                    LoginData.setToken(getContext(), tokenInfo.getAccess_token());
                }
            }
        }, secret);
    }

    /**
     * 行为日志（json 为 Memloginfo），不关心结果
     */
    public static void getSystem(String token, int memid, String json) {
        // Every callback is empty, so the log is sent with no feedback on success or failure.
        HttpClick.getInstance().getSystem(new Subscriber<Result>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Result result) {
            }
        }, token, memid, json);
    }

    /**
     * 上报一本已下载完成的杂志
     */
    public void postmagazineDownload(String token, int memberId, int magazineId) {
        HttpClick.getInstance().getMagazinePostDownload(new Subscriber<DownloadResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DownloadResult downloadResult) {
            }
        }, token, memberId, magazineId);
    }

    /**
     * 上报会员本地已下载完成（文件达到记录的大小）的杂志；未登录不上报
     */
    public void postMyDownload(DbUtils dbUtils, int memid) {
        // memid 0 is the value BaseActivity uses when nobody is logged in, so nothing is reported.
        if (memid == 0) {
            return;
        }
        try {
            List<MagazineDetailDataList> magazineDetailDataLists = dbUtils.findAll(Selector.from(MagazineDetailDataList.class).where("memid", "=", memid));
            for (MagazineDetailDataList magazineDetailDataList : magazineDetailDataLists) {
                File file = new File(magazineDetailDataList.getPath());
                // A file at least as large as its recorded size counts as finished. For example, a
                // 5000000-byte record with 3000000 bytes on disk is still downloading and is
                // skipped.
                if (file.exists() && file.length() >= magazineDetailDataList.getFileSize()) {
                    // Sends one request per finished file. A non-numeric magazine id throws
                    // NumberFormatException, which this method does not catch.
                    postmagazineDownload(LoginData.getToken(this), memid, Integer.parseInt(magazineDetailDataList.getMagazineId()));
                }
            }
        } catch (DbException e) {
            // A database read failure is only printed, and nothing is reported.
            e.printStackTrace();
        }
    }
}
