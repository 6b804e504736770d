/*
 * Holds one VideoList and a list of Catogry entries on top of MBase; both lowercase fields stay
 * null until set.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class VideoResult extends MBase{

    private VideoList videolist;
    private List<Catogry> catogry;

    public List<Catogry> getCatogry() {
        return catogry;
    }

    public void setCatogry(List<Catogry> catogry) {
        this.catogry = catogry;
    }

    public VideoList getVideolist() {
        return videolist;
    }

    public void setVideolist(VideoList videolist) {
        this.videolist = videolist;
    }
}
