/*
 * One page of the member's favourites: TotalPage for paging and a list of entries of different
 * content kinds.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 我的收藏分页列表
 */
public class ColectionBean extends MBase {
    private int TotalPage;//总页数
    private List<DataListBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * 收藏条目：Id 收藏记录id，ColId 收藏内容id
     */
    public static class DataListBean extends MBase {
        /**
         * Two ids per entry: Id refers to the favourite record itself and ColId to the item that
         * was favourited, so the two must not be swapped.
         */
        private int Id;
        private int ColId;
        private String Title;
        /**
         * Callers must know the entry's kind before treating SubTitle as a url, because for other
         * kinds it holds a summary.
         */
        private String SubTitle;//资讯、专题为地址，其他为简介
        private String ImgPath;
        private String OrgName;
        private String PublishTime;

        public int getId() {
            return Id;
        }

        public int getColId() {
            return ColId;
        }

        public String getTitle() {
            return Title;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public String getOrgName() {
            return OrgName;
        }

        public String getPublishTime() {
            return PublishTime;
        }
    }
}
