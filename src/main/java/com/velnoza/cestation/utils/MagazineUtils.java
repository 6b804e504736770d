/*
 * Records a downloaded magazine in the app's xUtils database. It stamps the detail record with the
 * member id, decrypted URL, path and size, copies those fields into a MagazineLocalDownload, and
 * saves or updates both rows.
 */
package com.velnoza.cestation.utils;

import android.content.Context;

import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.ui.activity.App;
import com.bratevel.common.des.DES;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class MagazineUtils {
    private static MagazineUtils magazineUtils;
    private static Context context;
    private DbUtils dbUtil;

    /**
     * The instance is built once; context is replaced on every call.
     */
    public static MagazineUtils getInstance(Context cxt) {
        if (magazineUtils == null) {
            magazineUtils = new MagazineUtils();
        }
        context = cxt;
        return magazineUtils;
    }

    public MagazineUtils() {
        dbUtil = App.getInstance().getDbUtils();
    }

    /**
     * A null detail record means nothing is saved.
     */
    public void saveMagazine(int mem, String path, String urlall, long fileSize, MagazineDetailDataList magazineDetailDataList) {
        if (magazineDetailDataList != null) {
            // Built from the magazine id and mem, so the same magazine saved for different members
            // yields different values here.
            magazineDetailDataList.setMagaMemid(magazineDetailDataList.getMagazineId() + mem);
            magazineDetailDataList.setMemid(mem);
            // Stores the DES-decrypted form of urlall; the copy below reads it back, so both rows
            // hold the decrypted URL.
            magazineDetailDataList.setUrl(DES.decryptDES(urlall));
            magazineDetailDataList.setPath(path);
            magazineDetailDataList.setFileSize(fileSize);
            // A save always clears the network-error mark on both rows.
            magazineDetailDataList.setNetworkerror(false);
            // Created after the setters so it picks up the new member id, path, size and URL.
            MagazineLocalDownload magazineLocalDownload = new MagazineLocalDownload();
            magazineLocalDownload.setMagazineId(magazineDetailDataList.getMagazineId());
            magazineLocalDownload.setFileSize(magazineDetailDataList.getFileSize());
            magazineLocalDownload.setPath(magazineDetailDataList.getPath());
            magazineLocalDownload.setMemid(magazineDetailDataList.getMemid());
            magazineLocalDownload.setBrandId(magazineDetailDataList.getBrandId());
            magazineLocalDownload.setTitle(magazineDetailDataList.getTitle());
            magazineLocalDownload.setIssue(magazineDetailDataList.getIssue());
            magazineLocalDownload.setThumbnail_small(magazineDetailDataList.getThumbnail_small());
            magazineLocalDownload.setThumbnail(magazineDetailDataList.getThumbnail());
            magazineLocalDownload.setPublishDate(magazineDetailDataList.getPublishDate());
            magazineLocalDownload.setIntroduction(magazineDetailDataList.getIntroduction());
            magazineLocalDownload.setMagdes(magazineDetailDataList.getMagdes());
            magazineLocalDownload.setPress(magazineDetailDataList.getPress());
            magazineLocalDownload.setHasArtFile(magazineDetailDataList.getHasArtFile());
            magazineLocalDownload.setCollectionId(magazineDetailDataList.getCollectionId());
            magazineLocalDownload.setDownloadid(magazineDetailDataList.getDownloadid());
            magazineLocalDownload.setUrl(magazineDetailDataList.getUrl());
            magazineLocalDownload.setLocalimport(magazineDetailDataList.isLocalimport());
            magazineLocalDownload.setNetworkerror(magazineDetailDataList.isNetworkerror());
            // Both saves share one try: if the detail row fails, the local row is skipped, and the
            // error is only printed, so callers cannot tell that the save failed.
            try {
                dbUtil.saveOrUpdate(magazineDetailDataList);
                dbUtil.saveOrUpdate(magazineLocalDownload);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
