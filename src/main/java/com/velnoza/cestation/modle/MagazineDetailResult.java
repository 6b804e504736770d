/*
 * Holds the back-issue data as a single MagazineDetailList object, not a list, alongside one url
 * string.
 */
package com.velnoza.cestation.modle;

/**
 * 杂志往期列表及分享/阅读地址
 */
public class MagazineDetailResult extends MBase {
    private MagazineDetailList Datalist;
    private String Url;

    public MagazineDetailList getDatalist() {
        return Datalist;
    }

    public String getUrl() {
        return Url;
    }
}
