/*
 * Extends IBaseView. hotData receives a HotResult, and the other three methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.HotResult;

public interface ISearchView extends IBaseView {
    void setOnClick();
    void hotData(HotResult data);
    void  initWeb();
    void  dissmissDialogEnsure();
}
