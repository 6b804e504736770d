/*
 * A newspaper catalog entry: the title to show and the url it opens.
 */
package com.velnoza.cestation.modle;

/**
 * 报纸目录条目
 */
public class Catalog extends MBase {
    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }
}
