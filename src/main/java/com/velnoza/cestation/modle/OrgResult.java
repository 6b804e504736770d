/*
 * Pairs a list of CateList entries with one OrgList object on top of MBase; both fields are null
 * until set.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class OrgResult extends MBase{
    private  List<CateList> CateList;

    private OrgList OrgList;

    public List<CateList> getCateList() {
        return CateList;
    }

    public void setCateList(List<CateList> cateList) {
        CateList = cateList;
    }

    public OrgList getOrgList() {
        return OrgList;
    }

    public void setOrgList(OrgList orgList) {
        OrgList = orgList;
    }
}
