/*
 * Serializable record with the same six fields as CateList plus OldCateId, each exposed as a plain
 * get/set pair.
 */
package com.velnoza.cestation.modle;

public class Catogry extends MBase {
    private int Id;
    private String CateName;
    private String CateCode;
    private int CateType;
    private boolean IsDel;
    private int SortId;
    private int OldCateId;

    public int getOldCateId() {
        return OldCateId;
    }

    public void setOldCateId(int oldCateId) {
        OldCateId = oldCateId;
    }

    public int getId() {
        return Id;
    }

    /**
     * The parameters share the field names, so the this. qualifier is what makes each setter write
     * the field; without it the parameter would be assigned to itself.
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCateName() {
        return CateName;
    }

    public void setCateName(String CateName) {
        this.CateName = CateName;
    }

    public String getCateCode() {
        return CateCode;
    }

    public void setCateCode(String CateCode) {
        this.CateCode = CateCode;
    }

    public int getCateType() {
        return CateType;
    }

    public void setCateType(int CateType) {
        this.CateType = CateType;
    }

    /**
     * The JavaBeans property name here is "isDel", because the getter is isIsDel.
     */
    public boolean isIsDel() {
        return IsDel;
    }

    public void setIsDel(boolean IsDel) {
        this.IsDel = IsDel;
    }

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int SortId) {
        this.SortId = SortId;
    }
}
