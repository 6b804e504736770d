/*
 * One page of magazine issues of type DataList plus the total page count for paging.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 杂志分页列表
 */
public class magazinelist extends MBase {
    private int TotalPage;//总页数
    private List<DataList> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataList> getDataList() {
        return DataList;
    }
}
