/*
 * One entry of a magazine's table of contents: its title and the url it opens.
 */
package com.velnoza.cestation.modle;

/**
 * 杂志目录条目
 */
public class MagazineCatlogList extends MBase {
    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }
}
