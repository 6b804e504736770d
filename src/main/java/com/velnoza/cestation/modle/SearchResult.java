/*
 * Search response with four result lists (news, videos, magazines, newspapers), four matching
 * recommendation lists prefixed rmd, and a total page count.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 搜索结果（rmd 开头为推荐）
 */
public class SearchResult extends MBase {
    private List<NewsBean> news;
    private List<VideosBean> video;
    private List<DataList> magazinelist;
    private List<PaperBean> paper;
    /**
     * The rmd lists match the result lists type for type, so the same item views can show both.
     */
    private List<NewsBean> rmdnews;
    private List<VideosBean> rmdvideos;
    private List<DataList> rmdMagazine;
    private List<PaperBean> rmdPaper;
    /**
     * A single TotalPage covers the whole response rather than each list separately.
     */
    private int TotalPage;

    public List<NewsBean> getNews() {
        return news;
    }

    public List<VideosBean> getVideo() {
        return video;
    }

    public List<DataList> getMagazinelist() {
        return magazinelist;
    }

    public List<PaperBean> getPaper() {
        return paper;
    }

    public List<NewsBean> getRmdnews() {
        return rmdnews;
    }

    public List<VideosBean> getRmdvideos() {
        return rmdvideos;
    }

    public List<DataList> getRmdMagazine() {
        return rmdMagazine;
    }

    public List<PaperBean> getRmdPaper() {
        return rmdPaper;
    }

    public int getTotalPage() {
        return TotalPage;
    }
}
