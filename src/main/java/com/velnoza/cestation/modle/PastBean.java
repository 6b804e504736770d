/*
 * Holds one past-issue entry: its own Id, the PaperId of its newspaper, the paper's name, a column
 * title and an image path. These five fields match the first five of PaperBean in name and type,
 * without any time fields. Each accessor reads or writes one field.
 */
package com.velnoza.cestation.modle;

/**
 * @说明：往期数据
 */

public class PastBean extends MBase{
    private int Id;
    /**
     * 报纸ID
     */
    private int PaperId;
    /**
     * 报纸名字
     */
    private String PaperTitle;
    /**
     * 栏目标题
     */
    private String NumTitle;
    /**
     * 图片地址
     */
    private String ImgPath;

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
}
