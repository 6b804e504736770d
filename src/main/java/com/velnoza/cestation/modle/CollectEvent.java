/*
 * Serializable value that carries an int collectType and an isDelete flag, both given to the
 * constructor.
 */
package com.velnoza.cestation.modle;

public class CollectEvent extends MBase{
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

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs
     * both values.
     */
    public CollectEvent(int collectType, boolean isDelete) {
        this.collectType = collectType;
        this.isDelete = isDelete;
    }
}
