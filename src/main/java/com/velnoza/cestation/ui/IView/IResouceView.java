/*
 * Extends IBaseView. initDate takes a FristEntity, regListData takes a RegListResult, and
 * initNoNet and initWeb take nothing.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.RegListResult;

public interface IResouceView extends IBaseView{
    void initDate(FristEntity frist);
    void  initNoNet();
    void  regListData(RegListResult data);
    void  initWeb();
}
