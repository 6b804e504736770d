/*
 * Describes a single region despite the class name: id, name, latitude and longitude as doubles, a
 * region code kept as a string, a sort position and a deletion flag. RegListResult holds a list of
 * these. Setter parameters share the field names, so each setter assigns through this.
 */
package com.velnoza.cestation.modle;

public class RegList extends MBase {
    private int Id;
    /**
     * 区域名称
     */
    private String RegName;
    /**
     * 纬度
     */
    private double Lat;
    /**
     * 经度
     */
    private double Lnt;
    /**
     * 区域编码
     */
    private String RegCode;
    /**
     * 排序
     */
    private int SortId;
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

    public String getRegName() {
        return RegName;
    }

    public void setRegName(String RegName) {
        this.RegName = RegName;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLnt() {
        return Lnt;
    }

    public void setLnt(double Lnt) {
        this.Lnt = Lnt;
    }

    public String getRegCode() {
        return RegCode;
    }

    public void setRegCode(String RegCode) {
        this.RegCode = RegCode;
    }

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int SortId) {
        this.SortId = SortId;
    }

    /**
     * Named isIsDel for the same reason as in OrganInfo: the is prefix plus the field name IsDel.
     */
    public boolean isIsDel() {
        return IsDel;
    }

    public void setIsDel(boolean IsDel) {
        this.IsDel = IsDel;
    }
}
