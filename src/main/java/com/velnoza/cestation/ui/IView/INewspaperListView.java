/*
 * Extends IBaseView with a PagerResult callback and three no-argument methods.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.PagerResult;

public interface INewspaperListView  extends IBaseView {
    void  setOnClick();
    void  resultData(PagerResult data);
    void  notNet();
    void  initWeb();
}
