/*
 * Exhibition detail: a title plus its list of pictures, where each picture carries only an image
 * path.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 展览图片
 */
public class ExhibiDetailResult extends MBase {
    private String Title;
    private List<PiclistBean> piclist;

    public String getTitle() {
        return Title;
    }

    public List<PiclistBean> getPiclist() {
        return piclist;
    }

    /**
     * 图片
     */
    public static class PiclistBean extends MBase {
        private String ImgPath;

        public String getImgPath() {
            return ImgPath;
        }
    }
}
