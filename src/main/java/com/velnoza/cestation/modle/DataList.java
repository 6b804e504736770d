/*
 * One magazine issue as listed in magazine pages and search results. It carries the brand id,
 * title, issue label, and a thumbnail in two sizes.
 */
package com.velnoza.cestation.modle;

/**
 * 杂志（品牌）
 */
public class DataList extends MBase {
    private String BrandId;
    private String Title;
    private String Issue;//期号
    private String Thumbnail;
    private String Thumbnail_small;

    public String getBrandId() {
        return BrandId;
    }

    public String getTitle() {
        return Title;
    }

    public String getIssue() {
        return Issue;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getThumbnail_small() {
        return Thumbnail_small;
    }
}
