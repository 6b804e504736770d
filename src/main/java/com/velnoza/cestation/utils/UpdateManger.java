/*
 * Checks the server for a newer app version, offers it in a dialog, downloads the package with a
 * progress dialog and hands it to the system installer. One shared instance holds the state:
 * getInstance replaces the application context on every call, and init stores the activity and the
 * tip flag that the later callbacks read. Callers must call getInstance, then init, then update,
 * because the dialog and the download are built on the activity that init stored. Data flows from
 * the server's version info through isNewer, then showUpdateDialog, download and install.
 */
package com.velnoza.cestation.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.DataResult;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import rx.Subscriber;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * 版本更新：向服务器查询最新版本，比当前版本新就弹框介绍新版本，确认后下载安装包，下载完交给系统安装
 */
public class UpdateManger {
    /**
     * 版本类型：1 为 Android
     */
    private static final int VERSION_TYPE = 1;
    /**
     * Created on the first getInstance call and reused afterwards, so its fields carry over from
     * one caller to the next.
     */
    private static UpdateManger updateManger;
    /**
     * The application context, not an activity; it is used for toasts and the package lookup,
     * which need no window.
     */
    private Context context;
    /**
     * Set only by init; dialogs need a window, so the update dialog and the progress dialog are
     * built on this activity.
     */
    private Activity activity;
    /**
     * 手动检查时为 true：已是最新版本或查询失败也提示
     */
    private boolean isShowTip;
    /**
     * Made anew for each download; the download callbacks update and dismiss the one made last.
     */
    private ProgressDialog progressDialog;

    /**
     * Every call overwrites the stored context with the application context of the one passed in,
     * so the shared instance always uses the latest caller's application.
     */
    public static UpdateManger getInstance(Context context) {
        if (updateManger == null) {
            updateManger = new UpdateManger();
        }
        updateManger.context = context.getApplicationContext();
        return updateManger;
    }

    /**
     * 当前版本名，如 "1.0"
     */
    public String getVersionName() {
        try {
            // The version name of the installed package; on NameNotFoundException the method
            // returns an empty string instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param activity  弹框所在的页面
     * @param isShowTip 已是最新版本时是否提示
     */
    public void init(Activity activity, boolean isShowTip) {
        this.activity = activity;
        this.isShowTip = isShowTip;
    }

    public void update() {
        // The answer arrives through these callbacks; errors and "already latest" only show a
        // toast when isShowTip is set, so an automatic check stays silent.
        HttpClick.getInstance().updateApp(new Subscriber<DataResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isShowTip) {
                    Toast.makeText(context, R.string.tip_wifi, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(DataResult dataResult) {
                // Only a strictly newer server version opens the dialog; an equal version goes to
                // the "latest" tip.
                if (isNewer(dataResult.getVersion(), getVersionName())) {
                    showUpdateDialog(dataResult);
                } else if (isShowTip) {
                    Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 逐段比较版本号，如 "1.10" 比 "1.9" 新；不是数字的段按 0 算
     */
    private static boolean isNewer(String version, String current) {
        // Splits on literal dots and compares part by part: "1.10" against "1.9" gives 1 = 1, then
        // 10 > 9, so true; "1.0" against "1" pads the shorter one with 0 and ends equal, so false.
        String[] newParts = version.split("\\.");
        String[] oldParts = current.split("\\.");
        for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
            int newPart = i < newParts.length ? toNumber(newParts[i]) : 0;
            int oldPart = i < oldParts.length ? toNumber(oldParts[i]) : 0;
            // The first part that differs decides the result; later parts are never looked at.
            if (newPart != oldPart) {
                return newPart > oldPart;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        try {
            // Surrounding spaces are trimmed, so "2 " reads as 2; text such as "beta", or a number
            // too large for an int, reads as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final DataResult dataResult) {
        // The title fills the server's version into the string resource, and the message is the
        // server's introduction text.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, dataResult.getVersion()))
                .setMessage(dataResult.getIntroduction())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The download starts only from the positive button; the negative button
                        // just closes the dialog.
                        download(dataResult.getDownUrl());
                    }
                })
                .setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 下载安装包到应用的 update 目录，进度显示在进度框里
     */
    private void download(String url) {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback is an
        // update folder in internal storage.
        File dir = activity.getExternalFilesDir("update");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "update");
        }
        // The file name is whatever follows the last slash, e.g. ".../app-2.1.apk" gives
        // "app-2.1.apk"; a URL without a slash gives lastIndexOf -1, so the whole URL is used.
        final File apk = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(activity.getString(R.string.update_downloading));
        // A maximum of 100 makes each progress value a percentage.
        progressDialog.setMax(100);
        // The dialog cannot be dismissed by the user; only the error and completion callbacks
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The download runs on the io scheduler, and its callbacks are moved to the main thread
        // because they touch the dialog and start an activity.
        Observable.just(url).subscribeOn(Schedulers.io())
                .compose(RxDownload.getInstance().transform(url, apk.getName(), dir.getAbsolutePath()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DownloadStatus status) {
                        // Skipped while the total size is not yet known, to avoid dividing by
                        // zero; multiplying before dividing keeps integer precision, e.g.
                        // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                        if (status.getTotalSize() > 0) {
                            progressDialog.setProgress((int) (status.getDownloadSize() * 100 / status.getTotalSize()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.update_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                        // The installer is started only after the whole file has arrived.
                        install(apk);
                    }
                });
    }

    /**
     * 安装交给系统的安装程序
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes ACTION_VIEW resolve to the system's package
        // installer.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
