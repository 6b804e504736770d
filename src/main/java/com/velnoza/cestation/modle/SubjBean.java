/*
 * One topic: its numeric id, title and cover image path, exposed through getters only.
 */
package com.velnoza.cestation.modle;

/**
 * 专题
 */
public class SubjBean extends MBase {
    private int Id;
    private String Title;
    private String ImgPath;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImgPath() {
        return ImgPath;
    }
}
