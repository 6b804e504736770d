/*
 * Extends IBaseView with one CataReult callback and three no-argument methods.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.CataReult;

public interface INewsPaperCatlogView extends IBaseView{
    void resultData(CataReult data);
    void setOnClick();
    void notNet();
    void initWeb();

}
