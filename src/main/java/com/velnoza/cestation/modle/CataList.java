/*
 * Serializable holder for a PastId, a Title and a list of Catalog entries.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class CataList extends MBase{
    private String PastId;
    private String Title;
    private List<Catalog> Catalog;

    public String getPastId() {
        return PastId;
    }

    public void setPastId(String pastId) {
        PastId = pastId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<com.velnoza.cestation.modle.Catalog> getCatalog() {
        return Catalog;
    }

    public void setCatalog(List<com.velnoza.cestation.modle.Catalog> catalog) {
        // The list is stored as given, not copied, so later changes to the caller's list show
        // through getCatalog.
        Catalog = catalog;
    }
}
