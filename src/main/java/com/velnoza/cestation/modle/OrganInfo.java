/*
 * Holds one organisation record: name, icon path, the category and region it belongs to by id, a
 * sort position, an introduction and a deletion flag. CateId and RegId are plain ints, and this
 * class does not resolve them to other records. It neither filters on IsDel nor sorts by SortId;
 * both are left to whatever reads these objects.
 */
package com.velnoza.cestation.modle;

/**
 * 组织机构
 */
public class OrganInfo extends MBase {

    private int Id;
    /**
     * 组织机构名称
     */
    private String Name;
    /**
     * 图标地址
     */
    private String ImgPath;
    /**
     * 业务分类Id
     */
    private int CateId;
    /**
     * 所属区域id
     */
    private int RegId;
    /**
     * 排序
     */
    private int SortId;
    /**
     * 介绍
     */
    private String Introduction;
    /**
     * 是否删除
     */
    private boolean IsDel;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public int getCateId() {
        return CateId;
    }

    public void setCateId(int cateId) {
        CateId = cateId;
    }

    public int getRegId() {
        return RegId;
    }

    public void setRegId(int regId) {
        RegId = regId;
    }

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int sortId) {
        SortId = sortId;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    /**
     * The getter is named isIsDel: the boolean is prefix followed by the field name, which itself
     * begins with Is.
     */
    public boolean isIsDel() {
        return IsDel;
    }

    public void setIsDel(boolean isDel) {
        IsDel = isDel;
    }
}
