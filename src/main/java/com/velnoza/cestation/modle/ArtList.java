/*
 * One page of topic articles plus the total page count, which tells callers whether more pages
 * exist.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 专题文章分页列表
 */
public class ArtList extends MBase {
    private int TotalPage;//总页数
    private List<ArtBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<ArtBean> getDataList() {
        return DataList;
    }
}
