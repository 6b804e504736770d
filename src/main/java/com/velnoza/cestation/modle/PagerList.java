/*
 * One page of newspapers (PaperBean) plus the total page count that bounds further page requests.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 报纸分页列表
 */
public class PagerList extends MBase {
    private int TotalPage;//总页数
    private List<PaperBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<PaperBean> getDataList() {
        return DataList;
    }
}
