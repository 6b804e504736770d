/*
 * Extends IBaseView. resultData takes a PagerResult, the same type that INewspaperListView
 * receives, and three methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.PagerResult;

public interface IMineMagazineListView extends IBaseView {
    void  setOnClick();
    void  resultData(PagerResult result);
    void  notNet();
    void  initWeb();
}
