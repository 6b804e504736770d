/*
 * Serializable record of an Id, CateName, CateCode, CateType, IsDel flag and SortId, each exposed
 * as a plain get/set pair with no checks.
 */
package com.velnoza.cestation.modle;

public class CateList extends MBase{
    private int Id;
    private String CateName;
    private String CateCode;
    private int CateType;
    private boolean IsDel;
    private int SortId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCateName() {
        return CateName;
    }

    public void setCateName(String cateName) {
        CateName = cateName;
    }

    public String getCateCode() {
        return CateCode;
    }

    public void setCateCode(String cateCode) {
        CateCode = cateCode;
    }

    public int getCateType() {
        return CateType;
    }

    public void setCateType(int cateType) {
        CateType = cateType;
    }

    /**
     * Because the accessors are named isDel and setDel, JavaBeans introspection reports IsDel as
     * property "del". In Catogry, isIsDel reports it as "isDel".
     */
    public boolean isDel() {
        return IsDel;
    }

    public void setDel(boolean del) {
        IsDel = del;
    }

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int sortId) {
        SortId = sortId;
    }
}
