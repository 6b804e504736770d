/*
 * Bundles one Intro object with one PastList on top of MBase; each field stays null until its
 * setter is called.
 */
package com.velnoza.cestation.modle;

public class PastResult extends MBase{

    private Intro Intro;
    /**
     * 往期数据
     */
    private PastList PastList;

    public Intro getIntro() {
        return Intro;
    }

    public void setIntro(Intro intro) {
        Intro = intro;
    }

    public PastList getPastList() {
        return PastList;
    }

    public void setPastList(PastList pastList) {
        PastList = pastList;
    }
}
