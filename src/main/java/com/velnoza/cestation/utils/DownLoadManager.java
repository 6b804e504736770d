/*
 * A singleton that downloads one magazine file with RxDownload after asking for storage
 * permission. It posts percent progress to EventBus and shows a toast when the download finishes
 * or fails. The static context set by the latest getInstance call supplies the save path, the
 * permission request and the toasts.
 */
package com.velnoza.cestation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnoza.cestation.modle.DownProgress;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.ui.activity.App;
import com.lidroid.xutils.DbUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class DownLoadManager {
    private static DownLoadManager downLoadManager;
    /**
     * Replaced on every getInstance call, so a running download toasts through the most recent
     * caller's context.
     */
    private static Context context;
    private DbUtils dbUtil;
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public DownLoadManager() {
        dbUtil = App.getInstance().getDbUtils();
    }

    public static DownLoadManager getInstance(Context cxt) {
        context = cxt;
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager();
        }
        return downLoadManager;
    }

    /**
     * Does nothing if the download URL or the magazine name is empty. The file is saved as
     * magazineName + ".pep2" in the folder from FileUtils.getMagazinePath.
     */
    public void saveMagazine(int logintype, final MagazineDetailDataList magazineDetailDataList, final String magazineName, final String magazineId, int mem, final String download) {
        if (!TextUtils.isEmpty(download) && !TextUtils.isEmpty(magazineName)) {
            final String magazinePath = FileUtils.getMagazinePath(context, magazineId, magazineName);
            final RxDownload mRxDownload = RxDownload.getInstance()
                    .maxThread(10)
                    .defaultSavePath(magazinePath);
            // Chain order: ask for permission, switch to an io thread, run the transfer, then
            // deliver results on the main thread. A denial throws inside doOnNext and reaches
            // onError like any other failure.
            RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).doOnNext(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (!aBoolean) {
                        throw new RuntimeException("no permission");
                    }
                }
            }).observeOn(Schedulers.io())  //在io线程下载
                    .compose(
                            mRxDownload.transform(download,
                                    magazineName + ".pep2", null))
                    .observeOn(AndroidSchedulers.mainThread(), true).subscribe(new Observer<DownloadStatus>() {
                // Set by the first progress, which observeOn(..., true) delivers before any error.
                private boolean started;

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DownloadStatus value) {
                    started = true;
                    DownProgress downProgress = new DownProgress();
                    downProgress.setMagazineid(magazineId);
                    // Percent is computed in long arithmetic before the cast: 512000 of 2048000
                    // bytes gives 25.
                    downProgress.setProgress((int) (value.getDownloadSize() * 100 / value.getTotalSize()));
                    EventBus.getDefault().post(downProgress);
                }

                @Override
                public void onError(Throwable e) {
                    // The file given to transform. A non-empty one this download has not written to
                    // is treated as already downloaded; otherwise what it wrote is deleted.
                    File mFile = new File(magazinePath, magazineName + ".pep2");
                    if (!started && mFile.length() > 0) {
                        Toast.makeText(context, "您已经下载过", Toast.LENGTH_SHORT).show();
                    } else {
                        mFile.delete();
                        Toast.makeText(context, "下载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onComplete() {
                    // Called only after a successful transfer; progress events stop at that point.
                    Toast.makeText(context, magazineName + "已下载完成", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
