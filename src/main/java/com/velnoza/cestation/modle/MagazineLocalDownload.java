/*
 * Holds one downloaded magazine as a row for the xUtils database. @Table marks the class as an
 * entity, and @Id makes MagazineId its primary key, so there is at most one row per magazine id,
 * whatever memid holds. Every field is a primitive or a String, which also keeps instances usable
 * with Java serialization. There is no logic: each getter or setter reads or writes one field. No
 * constructor is declared, so the default no-argument one is the one any reflective loader calls.
 */
package com.velnoza.cestation.modle;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table
public class MagazineLocalDownload implements Serializable{

    /**
     * A long rather than an int, so sizes past Integer.MAX_VALUE bytes (about 2 GB) still fit.
     */
    private long fileSize;//文件大小

    private String path;//文件本地路径

    private int memid;//用户ID;
    /**
     * Primary key. memid is not part of it, so the same magazine id for two different users maps
     * to one key.
     */
    @Id
    private String MagazineId;//杂志ID

    private String Title;//杂志名称

    private String Issue;//杂志期号

    private String Thumbnail_small;//缩略图（用于首页及收藏页面显示）

    private String Thumbnail;//缩略图（用于详情页缩略图）

    private String PublishDate;//发行日期

    private String Introduction;

    private String Magdes;

    private String Press;

    private int DownloadStatus;//下载状态

    /**
     * Kept as an int rather than a boolean, so it can hold more than two values; this class gives
     * none of them a meaning.
     */
    private int hasArtFile;

    private int CollectionId;

    private String Url;//下载地址

    private int Downloadid;//下载ID

    /**
     * Boolean fields get is-prefixed getters (isLocalimport, isNetworkerror) and default to false
     * until set.
     */
    private boolean localimport;

    private boolean networkerror;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    /**
     * Declared after its own accessors, but it is an ordinary instance field. By xUtils' default,
     * fields map to columns by name, so renaming it changes the stored schema.
     */
    private String BrandId;


    public String getMagazineId() {
        return MagazineId;
    }

    public void setMagazineId(String magazineId) {
        MagazineId = magazineId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issue) {
        Issue = issue;
    }

    public String getThumbnail_small() {
        return Thumbnail_small;
    }

    public void setThumbnail_small(String thumbnail_small) {
        Thumbnail_small = thumbnail_small;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getMagdes() {
        return Magdes;
    }

    public void setMagdes(String magdes) {
        Magdes = magdes;
    }

    public String getPress() {
        return Press;
    }

    public void setPress(String press) {
        Press = press;
    }

    public int getDownloadStatus() {
        return DownloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        DownloadStatus = downloadStatus;
    }

    public int getHasArtFile() {
        return hasArtFile;
    }

    public void setHasArtFile(int hasArtFile) {
        this.hasArtFile = hasArtFile;
    }

    public int getCollectionId() {
        return CollectionId;
    }

    public void setCollectionId(int collectionId) {
        CollectionId = collectionId;
    }

    public int getDownloadid() {
        return Downloadid;
    }

    public void setDownloadid(int downloadid) {
        Downloadid = downloadid;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isLocalimport() {
        return localimport;
    }

    public void setLocalimport(boolean localimport) {
        this.localimport = localimport;
    }

    public boolean isNetworkerror() {
        return networkerror;
    }

    public void setNetworkerror(boolean networkerror) {
        this.networkerror = networkerror;
    }
}
