/*
 * Serializable wrapper around a list of CataList entries; the list stays null until setCataList
 * runs.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class CataReult extends MBase{
    private List<CataList> CataList;

    public List<com.velnoza.cestation.modle.CataList> getCataList() {
        return CataList;
    }

    public void setCataList(List<com.velnoza.cestation.modle.CataList> cataList) {
        CataList = cataList;
    }
}
