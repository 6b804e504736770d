/*
 * Extends IBaseView. Only initDate carries data, an ExhibiResult; the other two methods take no
 * arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.ExhibiResult;

public interface IExhibitionView extends IBaseView {
    void  initDate(ExhibiResult result);
    void  initError();
    void initNoNet();
}
