/*
 * Same shape as CollectEvent: a Serializable value with an int collectType and an isDelete flag,
 * both given to the only constructor.
 */
package com.velnoza.cestation.modle;

public class MagazineEvent extends MBase{
    private int collectType;
   private boolean isDelete;

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Named setDelete, so JavaBeans sees the flag as property "delete".
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public MagazineEvent(int collectType, boolean isDelete) {
        this.collectType = collectType;
        this.isDelete = isDelete;
    }
}
