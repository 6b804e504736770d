/*
 * Serializable holder pairing a SubjBean with an ArtList; both start null and change only through
 * the setters.
 */
package com.velnoza.cestation.modle;

public class ArtResult extends MBase{
    private SubjBean SubInfo;
    private ArtList ArtList;

    public SubjBean getSubInfo() {
        return SubInfo;
    }

    public void setSubInfo(SubjBean subInfo) {
        SubInfo = subInfo;
    }

    public com.velnoza.cestation.modle.ArtList getArtList() {
        return ArtList;
    }

    public void setArtList(com.velnoza.cestation.modle.ArtList artList) {
        ArtList = artList;
    }
}
