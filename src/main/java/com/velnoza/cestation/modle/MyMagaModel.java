/*
 * Represents one entry in a member's own magazine list, linking MemId to MagazineId with a title,
 * issue, image address, creation and expiry times and a status. It holds data only: each accessor
 * reads or writes a single field, and no value is checked or derived. Times are plain strings, and
 * nothing here parses them.
 */
package com.velnoza.cestation.modle;

/**
 * @说明：我的杂志
 */

public class MyMagaModel extends MBase{

    /**
     * The record's own identifier, separate from MagazineId; the two are independent values.
     */
    private int Id;
    /**
     * 杂志ID
     */
    private int MagazineId;
    /**
     * 用户ID
     */
    private int MemId;
    /**
     * 标题
     */
    private String Title;
    /**
     * 期刊号
     */
    private String Issue;
    /**
     * 创建时间
     */
    private String CreateTime;
    /**
     * 过期时间
     */
    private String ExpireTime;
    /**
     * 状态（未激活，激活）
     */
    private int Status;

    /**
     * 图片地址
     */
    private String Thumbnail;

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * MagazineId is an int here but a String in MagazineLocalDownload, so matching the two needs a
     * conversion.
     */
    public int getMagazineId() {
        return MagazineId;
    }

    public void setMagazineId(int magazineId) {
        MagazineId = magazineId;
    }

    public int getMemId() {
        return MemId;
    }

    public void setMemId(int memId) {
        MemId = memId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issue) {
        Issue = issue;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
