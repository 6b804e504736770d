/*
 * One page of videos (VideosBean) plus the total page count used to stop paging.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 视频分页列表
 */
public class VideoList extends MBase {
    private int TotalPage;//总页数
    private List<VideosBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<VideosBean> getDataList() {
        return DataList;
    }
}
