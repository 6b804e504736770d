/*
 * xUtils table entity for one magazine entry, also used as the element type of
 * MagazineDetailList's DataList. Descriptive fields (brand, title, issue, thumbnails, dates,
 * press) sit beside DownloadStatus, Downloadid, fileSize, path and the localimport and
 * networkerror flags. Every field is a plain get/set pair with no checks, so keeping values such
 * as DownloadStatus and path consistent is left to callers.
 */
package com.velnoza.cestation.modle;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table
public class MagazineDetailDataList implements Serializable {
    private String BrandId;
    private String MagazineId;
    private String Title;
    private String Issue;
    private String Thumbnail_small;
    private String Thumbnail;
    private String PublishDate;
    private String Introduction;
    private String Magdes;
    private String Press;
    private int DownloadStatus;
    private int hasArtFile;
    private int CollectionId;
    /**
     * Primary key of the table, so each stored row needs a distinct MagaMemid; two objects with
     * the same value refer to one stored row.
     */
    @Id
    private String MagaMemid;
    private int Downloadid;
    private String Url;
    /**
     * A long, unlike the int fileSize in MagazineDetailList. Copying from there widens freely, but
     * copying back needs a cast that truncates: 3000000000L becomes -1294967296.
     */
    private long fileSize;
    private String path;
    private int memid;
    /**
     * New instances start with localimport and networkerror false and the int fields at 0, Java's
     * defaults, until the setters change them.
     */
    private boolean localimport;
    private boolean networkerror;

    public String getMagaMemid() {
        return MagaMemid;
    }

    public void setMagaMemid(String magaMemid) {
        MagaMemid = magaMemid;
    }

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

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getMagazineId() {
        return MagazineId;
    }

    public void setMagazineId(String MagazineId) {
        this.MagazineId = MagazineId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String Issue) {
        this.Issue = Issue;
    }

    public String getThumbnail_small() {
        return Thumbnail_small;
    }

    public void setThumbnail_small(String Thumbnail_small) {
        this.Thumbnail_small = Thumbnail_small;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String PublishDate) {
        this.PublishDate = PublishDate;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public String getMagdes() {
        return Magdes;
    }

    public void setMagdes(String Magdes) {
        this.Magdes = Magdes;
    }

    public String getPress() {
        return Press;
    }

    public void setPress(String Press) {
        this.Press = Press;
    }

    public int getDownloadStatus() {
        return DownloadStatus;
    }

    /**
     * The field and the parameter differ only in case, so no this. is needed; a parameter renamed
     * to DownloadStatus would assign itself and leave the field unchanged.
     */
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

    public void setCollectionId(int CollectionId) {
        this.CollectionId = CollectionId;
    }

    public int getDownloadid() {
        return Downloadid;
    }

    public void setDownloadid(int Downloadid) {
        this.Downloadid = Downloadid;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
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
