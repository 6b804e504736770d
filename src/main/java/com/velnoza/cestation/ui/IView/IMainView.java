/*
 * Extends IBaseView with two no-argument methods, initWeb and showDialog.
 */
package com.velnoza.cestation.ui.IView;

public interface IMainView extends  IBaseView{
    void  initWeb();
    void  showDialog();

}
