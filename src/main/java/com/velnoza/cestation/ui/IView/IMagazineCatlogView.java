/*
 * Extends IBaseView with one MagazineCatlogResult callback and three no-argument methods.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.MagazineCatlogResult;

public interface IMagazineCatlogView extends  IBaseView {
    void resultData(MagazineCatlogResult magazineCatlogResult);
    void setOnClick();
    void notNet();
    void  initWeb();

}
