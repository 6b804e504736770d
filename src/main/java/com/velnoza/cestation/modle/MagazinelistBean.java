/*
 * Magazine entry on the home page: brand id, title, issue label and one thumbnail. Unlike
 * DataList, it has no small-thumbnail field.
 */
package com.velnoza.cestation.modle;

/**
 * 首页杂志
 */
public class MagazinelistBean extends MBase {
    private String BrandId;
    private String Title;
    private String Issue;
    private String Thumbnail;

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
}
