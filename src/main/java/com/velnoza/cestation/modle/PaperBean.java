/*
 * Holds one newspaper entry: its own Id, the PaperId of the paper it belongs to, titles, image
 * paths, and creation and publish times kept as strings. It has two title fields, PaperTitle and
 * Ttile, each with its own accessors, so setting one leaves the other unchanged. Every method
 * reads or writes the field it is named after, and no value is checked.
 */
package com.velnoza.cestation.modle;

public class PaperBean extends MBase {
    private int Id;
    private int PaperId;
    private String PaperTitle;
    private String NumTitle;
    private String ImgPath;
    private String CreateTime;
    private String PublishTime;
    private String NumImg;
    /**
     * The accessors keep this exact field name (getTtile/setTtile), so callers must use it as it
     * stands.
     */
    private String Ttile;  //报纸标题

    public String getTtile() {
        return Ttile;
    }

    public void setTtile(String ttile) {
        Ttile = ttile;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPaperId() {
        return PaperId;
    }

    public void setPaperId(int paperId) {
        PaperId = paperId;
    }

    public String getPaperTitle() {
        return PaperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        PaperTitle = paperTitle;
    }

    public String getNumTitle() {
        return NumTitle;
    }

    public void setNumTitle(String numTitle) {
        NumTitle = numTitle;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getNumImg() {
        return NumImg;
    }

    public void setNumImg(String numImg) {
        NumImg = numImg;
    }
}
