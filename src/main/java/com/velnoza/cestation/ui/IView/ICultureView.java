/*
 * Extends IBaseView with one CultureResult callback and four no-argument methods that an
 * implementer must provide.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.CultureResult;

public interface ICultureView extends IBaseView {

    void setOnClick();
    void resultData(CultureResult data);
    void notNet();
    void  deleteCulture();
    void initWeb();
}
