/*
 * Extends IBaseView. resultData takes an OrgResult, regListData takes a RegListResult, and the
 * other three methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.OrgResult;
import com.velnoza.cestation.modle.RegListResult;

public interface IMechanIsmListView extends  IBaseView {
    void setOnClick();
    void  resultData(OrgResult data);
    void notNet();
    void  initWeb();
    void  regListData(RegListResult data);
}
