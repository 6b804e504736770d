/*
 * One page of topics (SubjBean) plus the total page count that tells when paging ends.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 专题分页列表
 */
public class SubList extends MBase {
    private int TotalPage;//总页数
    private List<SubjBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<SubjBean> getDataList() {
        return DataList;
    }
}
