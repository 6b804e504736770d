/*
 * Carries a list of CateList entries and one magazinelist object on top of MBase; both fields stay
 * null until their setters are called.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class MagazineResult extends MBase {
    private List<CateList> catalist;
    private magazinelist magazinelist;

    public List<CateList> getCatalist() {
        return catalist;
    }

    public void setCatalist(List<CateList> catalist) {
        this.catalist = catalist;
    }

    public magazinelist getMagazinelist() {
        return magazinelist;
    }

    public void setMagazinelist(magazinelist magazinelist) {
        this.magazinelist = magazinelist;
    }
}
