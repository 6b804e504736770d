/*
 * Holds one video record as plain fields, with one getter and one setter for each field and no
 * logic, so values pass through unchecked; the class extends MBase.
 */
package com.velnoza.cestation.modle;

public class VideosBean extends MBase {

    /**
     * Fields keep capital-first names, and each setter takes a lower-case parameter of the same
     * name, so the plain assignment needs no this.
     */
    private int Id ;
    private int CateId;
    private String Title ;
    /**
     * ImgPath, SourceName, SourceUrl and Introduction are kept as the exact strings given and stay
     * null until set.
     */
    private String ImgPath ;
    private int EpisodeCount ;
    private String SourceName ;
    private String SourceUrl ;
    private String Introduction ;
    /**
     * PublishTime and CreateTime are stored as raw strings, and nothing here parses them or checks
     * their format.
     */
    private String PublishTime;
    private String CreateTime;
    private int SortId ;
    /**
     * SortId, Status, ClickNum and GrabId are plain ints that stay 0 until a setter runs, and
     * nothing here limits their range.
     */
    private int Status ;
    private int TotalDuration;     //播放时间
    private int ClickNum ;
    private int GrabId ;
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCateId() {
        return CateId;
    }

    public void setCateId(int cateId) {
        CateId = cateId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public int getEpisodeCount() {
        return EpisodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        EpisodeCount = episodeCount;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int sortId) {
        SortId = sortId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        TotalDuration = totalDuration;
    }

    public int getClickNum() {
        return ClickNum;
    }

    public void setClickNum(int clickNum) {
        ClickNum = clickNum;
    }

    public int getGrabId() {
        return GrabId;
    }

    public void setGrabId(int grabId) {
        GrabId = grabId;
    }
}
