/*
 * Serializable holder that combines a list of CateList entries with one NewsList; neither is
 * copied on set or get.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class CultureResult extends MBase{
    /**
     * Null until setCateList is called, so code that iterates it must handle that case.
     */
    private List<CateList> CateList;
    private NewsList NewsList;

    public List<com.velnoza.cestation.modle.CateList> getCateList() {
        return CateList;
    }

    public void setCateList(List<com.velnoza.cestation.modle.CateList> cateList) {
        CateList = cateList;
    }

    public com.velnoza.cestation.modle.NewsList getNewsList() {
        return NewsList;
    }

    public void setNewsList(com.velnoza.cestation.modle.NewsList newsList) {
        NewsList = newsList;
    }
}
