/*
 * Extends IBaseView with a SearchResult callback and three no-argument methods.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.SearchResult;

public interface ISearchResultView extends IBaseView {
    void  setOnClick();
    void searchData(SearchResult data);
    void  notNet();
    void initWeb();
}
