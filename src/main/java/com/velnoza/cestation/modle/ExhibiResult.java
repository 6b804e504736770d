/*
 * One page of exhibitions with the total page count. Each exhibition has an identifying English
 * name, a title, start and end times, and its own pictures.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 展览分页列表
 */
public class ExhibiResult extends MBase {
    private int TotalPage;//总页数
    private List<DataListBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * 展览
     */
    public static class DataListBean extends MBase {
        private String NameEn;//展览标识
        private String Title;
        /**
         * Start and end times stay raw strings; no date parsing happens in this class.
         */
        private String StartTime;
        private String EndTime;
        private List<PiclistBean> piclist;

        public String getNameEn() {
            return NameEn;
        }

        public String getTitle() {
            return Title;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public List<PiclistBean> getPiclist() {
            return piclist;
        }

        /**
         * 展览图片
         */
        public static class PiclistBean extends MBase {
            private String ImgPath;

            public String getImgPath() {
                return ImgPath;
            }
        }
    }
}
