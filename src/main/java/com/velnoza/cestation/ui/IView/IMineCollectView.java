/*
 * Extends IBaseView with two no-argument methods, setOnclick and initWeb.
 */
package com.velnoza.cestation.ui.IView;

public interface IMineCollectView extends IBaseView{
    void  setOnclick();
    void  initWeb();
}
