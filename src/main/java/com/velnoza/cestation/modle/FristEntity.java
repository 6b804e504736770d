/*
 * Home page payload bundling four lists from one response: videos, magazines, news items and
 * carousel notices.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 首页数据
 */
public class FristEntity extends MBase {
    private List<VideosBean> videos;
    /**
     * Uses the slimmer MagazinelistBean, which has one thumbnail where DataList has two sizes.
     */
    private List<MagazinelistBean> magazinelist;
    private List<NewsBean> news;
    private List<NoticelistBean> noticelist;//轮播公告

    public List<VideosBean> getVideos() {
        return videos;
    }

    public List<MagazinelistBean> getMagazinelist() {
        return magazinelist;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public List<NoticelistBean> getNoticelist() {
        return noticelist;
    }

    /**
     * 轮播公告
     */
    public static class NoticelistBean extends MBase {
        private String Title;
        private String Url;
        private String ImgPath;
        private String Introduction;

        public String getTitle() {
            return Title;
        }

        public String getUrl() {
            return Url;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public String getIntroduction() {
            return Introduction;
        }
    }
}
