/*
 * Extends IBaseView with just two no-argument methods, setOnClick and initData.
 */
package com.velnoza.cestation.ui.IView;

public interface ILocalMyMagazineView  extends IBaseView{
    void  setOnClick();
    void  initData();
}
