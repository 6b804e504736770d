/*
 * Serializable wrapper for one Url string, set through setUrl.
 */
package com.velnoza.cestation.modle;

public class Intro extends MBase {
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
