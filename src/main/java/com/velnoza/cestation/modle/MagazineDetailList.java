/*
 * Serializable result that combines paging counters (PageIndex, PageSize, TotalPage, TotalCount),
 * descriptive fields, many named like those in MagazineDetailDataList, and a DataList of
 * MagazineDetailDataList entries. Nothing here keeps the counters consistent with the list; every
 * field is an independent get/set pair.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class MagazineDetailList extends MBase {
    private int PageIndex;
    private int PageSize;
    private int TotalPage;
    private int TotalCount;
    /**
     * Holds at most 2147483647; MagazineDetailDataList keeps its same-named field as a long.
     */
    private int fileSize;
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
    private int Price;
    private int hasArtFile;
    /**
     * Typed Object, so it holds whatever value was assigned; callers must check with instanceof
     * before casting, because a wrong cast throws ClassCastException.
     */
    private Object PdfUrl;
    private int CollectionId;
    private int Downloadid;
    /**
     * Stored and returned by reference, so edits made through getDataList change this object's
     * list.
     */
    private List<MagazineDetailDataList> DataList;

    public List<com.velnoza.cestation.modle.MagazineDetailDataList> getDataList() {
        return DataList;
    }

    /**
     * No this. is needed because dataList and DataList are separate identifiers that differ only
     * in case.
     */
    public void setDataList(List<com.velnoza.cestation.modle.MagazineDetailDataList> dataList) {
        DataList = dataList;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    /**
     * From here on, the setter parameters reuse the field names, so this. is required to reach the
     * field.
     */
    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage) {
        this.TotalPage = TotalPage;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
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

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public int getHasArtFile() {
        return hasArtFile;
    }

    public void setHasArtFile(int hasArtFile) {
        this.hasArtFile = hasArtFile;
    }

    public Object getPdfUrl() {
        return PdfUrl;
    }

    public void setPdfUrl(Object PdfUrl) {
        this.PdfUrl = PdfUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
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


}
