/*
 * Holds a list of NewsBean entries, a list of DataList entries and a GuId string on top of MBase.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class ShakeResult extends MBase{

    private List<NewsBean> NewsList;
    private List<DataList> QiKanList;
    private String GuId;

    /**
     * The accessors are named getNewList/setNewList while the field is NewsList, so lookups by
     * field name and by accessor name use different names.
     */
    public List<NewsBean> getNewList() {
        return NewsList;
    }

    public void setNewList(List<NewsBean> newList) {
        NewsList = newList;
    }

    public List<DataList> getQiKanList() {
        return QiKanList;
    }

    public void setQiKanList(List<DataList> qiKanList) {
        QiKanList = qiKanList;
    }

    public String getGuId() {
        return GuId;
    }

    public void setGuId(String guId) {
        GuId = guId;
    }
}
