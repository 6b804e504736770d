/*
 * Extends IBaseView. setNewsData takes a List of NewsBean and setMagazineData takes a List of
 * DataList, while four more methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.DataList;
import com.velnoza.cestation.modle.NewsBean;

import java.util.List;

public interface IShakeView  extends IBaseView {
    void startAnimation();
    void  setErrorLayout();
    void setNewsData(List<NewsBean> newsBeans);
    void  setMagazineData(List<DataList> dataLists);
    void  initSensor();
    void setemptyLayout();

}
