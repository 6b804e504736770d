/*
 * Extends IBaseView with callbacks that receive either a CultureResult or a RegListResult. The
 * remaining three methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.CultureResult;
import com.velnoza.cestation.modle.RegListResult;

public interface ICultureListView extends IBaseView{
    void setOnClick();
    void notNet();
    void resultData(CultureResult data);
    void  regListData(RegListResult data);
    void initWeb();


}
