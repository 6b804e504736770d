/*
 * One page of special issues with the total page count. Each entry has an id, title, url and image
 * path.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 专刊分页列表
 */
public class SpecialResult extends MBase {
    private int TotalPage;//总页数
    private List<DataListBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * 专刊
     */
    public static class DataListBean extends MBase {
        private int Id;
        private String Title;
        private String Url;
        private String ImgPath;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getUrl() {
            return Url;
        }

        public String getImgPath() {
            return ImgPath;
        }
    }
}
