/*
 * One page of news items plus the total page count, which tells callers whether more pages exist.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 文化资讯分页列表
 */
public class NewsList extends MBase {
    private int TotalPage;//总页数
    private List<NewsBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<NewsBean> getDataList() {
        return DataList;
    }
}
