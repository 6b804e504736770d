/*
 * Holds one topic article as read from a response: id, title, url, image path, source name and
 * publish time, exposed only through getters.
 */
package com.velnoza.cestation.modle;

/**
 * 专题文章
 */
public class ArtBean extends MBase {
    private int Id;
    private String Title;
    private String Url;
    private String ImgPath;
    private String SourceName;//来源
    private String PublishTime;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getPublishTime() {
        return PublishTime;
    }
}
