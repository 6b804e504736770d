/*
 * Serves two response shapes: a page of past issues through TotalPage and DataList, or one
 * favourited issue through the flat id and title fields.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 往期报纸分页列表；收藏的单期也用它（Id、PaperId、PaperTitle、NumTitle、ImgPath）
 */
public class PastList extends MBase {
    private int TotalPage;//总页数
    private List<PastBean> DataList;
    /**
     * These flat fields describe a single issue; a list response is read through DataList instead.
     */
    private int Id;
    private int PaperId;
    private String PaperTitle;
    private String NumTitle;//期号
    private String ImgPath;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<PastBean> getDataList() {
        return DataList;
    }

    public int getId() {
        return Id;
    }

    public int getPaperId() {
        return PaperId;
    }

    public String getPaperTitle() {
        return PaperTitle;
    }

    public String getNumTitle() {
        return NumTitle;
    }

    public String getImgPath() {
        return ImgPath;
    }
}
