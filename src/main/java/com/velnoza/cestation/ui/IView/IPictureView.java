/*
 * Extends IBaseView. initDate receives an ExhibiDetailResult, and the other two methods take no
 * arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.ExhibiDetailResult;

public interface IPictureView extends  IBaseView{
    void  initDate(ExhibiDetailResult detailResult);
    void initError();
    void initNoNet();
}
