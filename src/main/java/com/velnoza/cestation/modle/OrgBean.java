/*
 * One cultural organisation with its numeric id, display name and image path, read-only after
 * parsing.
 */
package com.velnoza.cestation.modle;

/**
 * 文化单位
 */
public class OrgBean extends MBase {
    private int Id;
    private String Name;
    private String ImgPath;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImgPath() {
        return ImgPath;
    }
}
