/*
 * One page of cultural organisations plus the total page count used to decide whether to load
 * more.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 文化单位分页列表
 */
public class OrgList extends MBase {
    private int TotalPage;//总页数
    private List<OrgBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<OrgBean> getDataList() {
        return DataList;
    }
}
