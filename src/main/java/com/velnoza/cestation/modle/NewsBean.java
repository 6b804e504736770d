/*
 * One news item, used by the home page, news pages and search results. CateId tells a plain news
 * item apart from a topic article.
 */
package com.velnoza.cestation.modle;

/**
 * 文化资讯（CateId：1 资讯，2 专题文章）
 */
public class NewsBean extends MBase {
    private int Id;
    private int CateId;
    private String Title;
    private String Url;//详情页地址
    private String ImgPath;
    private String OrgName;//来源单位
    /**
     * Kept as the raw string, so any display formatting has to happen outside this class.
     */
    private String PublishTime;//发布时间 yyyy-MM-ddTHH:mm:ss

    public int getId() {
        return Id;
    }

    public int getCateId() {
        return CateId;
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

    public String getOrgName() {
        return OrgName;
    }

    public String getPublishTime() {
        return PublishTime;
    }
}
