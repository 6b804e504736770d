/*
 * Holds the detail of one video together with a list of recommended videos. The video field is a
 * VideoBean, which carries its own list of SectionlistBean sections; rmdlist holds RmdlistBean
 * entries. All three nested classes are static, so each can be created without an outer
 * VideoDetails instance, and all extend MBase. VideoBean and RmdlistBean share fourteen fields
 * with the same names and types; VideoBean adds CollectionId and sectionlist. Every method simply
 * reads or writes one field, so nothing here keeps the parts consistent with each other.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class VideoDetails extends MBase {

    /**
     * The main video. Its sections live inside it (VideoBean.sectionlist), not at this top level.
     */
    private VideoBean video;

    /**
     * Recommended entries use RmdlistBean, which has neither CollectionId nor sections.
     */
    private List<RmdlistBean> rmdlist;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public List<RmdlistBean> getRmdlist() {
        return rmdlist;
    }

    /**
     * Stores the given list reference itself, so the caller and this object share one list, and
     * later changes to it show up here.
     */
    public void setRmdlist(List<RmdlistBean> rmdlist) {
        this.rmdlist = rmdlist;
    }

    /**
     * Full record of one video: ids (Id, CollectionId, CateId), title and image, source name and
     * link, introduction, times as strings, sort position, status, total duration, click count and
     * its sections. EpisodeCount is a stored number, not derived from sectionlist, so the two can
     * disagree; for example, an EpisodeCount of 10 with three sections set stays 10.
     */
    public static class VideoBean extends MBase {
        private int Id;
        /**
         * Present only here, not in RmdlistBean; it stays 0 when never set.
         */
        private int CollectionId;
        private int CateId;
        private String Title;
        private String ImgPath;
        private int EpisodeCount;
        private String SourceName;
        private String SourceUrl;
        private String Introduction;
        /**
         * PublishTime and CreateTime are strings; their format is whatever was set, and nothing
         * here parses them.
         */
        private String PublishTime;
        private String CreateTime;
        /**
         * SortId and Status are plain ints. This class neither sorts by SortId nor gives Status
         * values a meaning.
         */
        private int SortId;
        private int Status;
        /**
         * Stored as given, not summed from the sections, so it changes only through
         * setTotalDuration.
         */
        private int TotalDuration;
        private int ClickNum;

        /**
         * Each SectionlistBean carries its own VideoId field, which this class never compares with
         * Id.
         */
        private List<SectionlistBean> sectionlist;

        public int getCollectionId() {
            return CollectionId;
        }

        public void setCollectionId(int collectionId) {
            CollectionId = collectionId;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getCateId() {
            return CateId;
        }

        public void setCateId(int CateId) {
            this.CateId = CateId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public void setImgPath(String ImgPath) {
            this.ImgPath = ImgPath;
        }

        public int getEpisodeCount() {
            return EpisodeCount;
        }

        public void setEpisodeCount(int EpisodeCount) {
            this.EpisodeCount = EpisodeCount;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public String getSourceUrl() {
            return SourceUrl;
        }

        public void setSourceUrl(String SourceUrl) {
            this.SourceUrl = SourceUrl;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getSortId() {
            return SortId;
        }

        public void setSortId(int SortId) {
            this.SortId = SortId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getTotalDuration() {
            return TotalDuration;
        }

        public void setTotalDuration(int TotalDuration) {
            this.TotalDuration = TotalDuration;
        }

        public int getClickNum() {
            return ClickNum;
        }

        public void setClickNum(int ClickNum) {
            this.ClickNum = ClickNum;
        }

        public List<SectionlistBean> getSectionlist() {
            return sectionlist;
        }

        /**
         * Keeps the passed list reference rather than a copy, so edits made through either
         * reference affect both.
         */
        public void setSectionlist(List<SectionlistBean> sectionlist) {
            this.sectionlist = sectionlist;
        }

        /**
         * One section of a video: its own Id, a VideoId and an EpisodeId, a VideoPath, a title, a
         * BeginTime string and an author. BeginTime is text, so any ordering by it compares or
         * parses strings. The enclosing list keeps the order in which it was set.
         */
        public static class SectionlistBean extends MBase {
            private int Id;
            private int VideoId;
            /**
             * Separate from Id, and not tied to VideoBean.EpisodeCount by any code here.
             */
            private int EpisodeId;
            /**
             * An unchecked string; null or empty is stored like any other value.
             */
            private String VideoPath;
            private String Title;
            private String BeginTime;
            private String Author;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getVideoId() {
                return VideoId;
            }

            public void setVideoId(int VideoId) {
                this.VideoId = VideoId;
            }

            public int getEpisodeId() {
                return EpisodeId;
            }

            public void setEpisodeId(int EpisodeId) {
                this.EpisodeId = EpisodeId;
            }

            public String getVideoPath() {
                return VideoPath;
            }

            public void setVideoPath(String VideoPath) {
                this.VideoPath = VideoPath;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(String BeginTime) {
                this.BeginTime = BeginTime;
            }

            public String getAuthor() {
                return Author;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
            }
        }
    }
     /**
      * Recommended-video entry with the same fourteen fields as VideoBean, but without
      * CollectionId and sectionlist. Because it is a separate class, a RmdlistBean cannot be
      * passed where a VideoBean is expected; moving data across means copying field by field.
      */
     public static class RmdlistBean extends MBase {
        private int Id;
        private int CateId;
        private String Title;
        private String ImgPath;
        private int EpisodeCount;
        private String SourceName;
        private String SourceUrl;
        private String Introduction;
        private String PublishTime;
        private String CreateTime;
        private int SortId;
        /**
         * Status, SortId and ClickNum mirror VideoBean's ints and default to 0 when unset.
         */
        private int Status;
        private int TotalDuration;
        private int ClickNum;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getCateId() {
            return CateId;
        }

        public void setCateId(int CateId) {
            this.CateId = CateId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public void setImgPath(String ImgPath) {
            this.ImgPath = ImgPath;
        }

        public int getEpisodeCount() {
            return EpisodeCount;
        }

        public void setEpisodeCount(int EpisodeCount) {
            this.EpisodeCount = EpisodeCount;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public String getSourceUrl() {
            return SourceUrl;
        }

        public void setSourceUrl(String SourceUrl) {
            this.SourceUrl = SourceUrl;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getSortId() {
            return SortId;
        }

        public void setSortId(int SortId) {
            this.SortId = SortId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getTotalDuration() {
            return TotalDuration;
        }

        public void setTotalDuration(int TotalDuration) {
            this.TotalDuration = TotalDuration;
        }

        public int getClickNum() {
            return ClickNum;
        }

        public void setClickNum(int ClickNum) {
            this.ClickNum = ClickNum;
        }
    }
}
