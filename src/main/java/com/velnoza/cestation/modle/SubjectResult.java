/*
 * Pairs a list of CateList entries with one SubList object on top of MBase; both are null until
 * set.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class SubjectResult extends MBase {
    private  List<CateList> CateList;

    private  SubList SubList;

    public SubList getSubList() {
        return SubList;
    }

    public void setSubList(SubList subList) {
        SubList = subList;
    }

    public List<CateList> getCateList() {
        return CateList;
    }

    public void setCateList(List<CateList> cateList) {
        CateList = cateList;
    }
}
