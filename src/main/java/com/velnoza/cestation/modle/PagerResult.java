/*
 * Holds a list of CateList entries and one PagerList, stored in a field named PaperList, on top of
 * MBase.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class PagerResult extends MBase{

    private List<CateList> CateList;

    private PagerList PaperList;

    public List<CateList> getCateList() {
        return CateList;
    }

    public void setCateList(List<CateList> cateList) {
        CateList = cateList;
    }

    /**
     * The accessors are named getPagerList/setPagerList while the field is PaperList. Anything
     * that maps by field name sees PaperList; anything that maps by accessor sees PagerList.
     */
    public PagerList getPagerList() {
        return PaperList;
    }

    public void setPagerList(PagerList PaperList) {
        this.PaperList = PaperList;
    }
}
