/*
 * Extends IBaseView with a MagazineResult callback and three no-argument methods.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.MagazineResult;

public interface IMagazineListView extends  IBaseView {
    void resultData(MagazineResult magazineResult);
    void setOnClick();
    void notNet();
    void  initWeb();
}
