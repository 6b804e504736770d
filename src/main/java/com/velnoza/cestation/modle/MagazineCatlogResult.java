/*
 * One page of magazine table-of-contents entries plus the total page count used to stop paging.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 杂志目录分页列表
 */
public class MagazineCatlogResult extends MBase {
    private int TotalPage;//总页数
    private List<MagazineCatlogList> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<MagazineCatlogList> getDataList() {
        return DataList;
    }
}
