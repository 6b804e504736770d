/*
 * Serializable pair of an OrganInfo and a NewsList, both null at first.
 */
package com.velnoza.cestation.modle;

public class CulOrganResult extends MBase {
    private OrganInfo OrganInfo;
    private NewsList NewsList;

    public com.velnoza.cestation.modle.OrganInfo getOrganInfo() {
        return OrganInfo;
    }

    public void setOrganInfo(com.velnoza.cestation.modle.OrganInfo organInfo) {
        // The field and the parameter differ only in letter case; renaming the parameter to match
        // the field would turn this line into a self-assignment.
        OrganInfo = organInfo;
    }

    public com.velnoza.cestation.modle.NewsList getNewsList() {
        return NewsList;
    }

    public void setNewsList(com.velnoza.cestation.modle.NewsList newsList) {
        NewsList = newsList;
    }
}
