/*
 * Extends IBaseView with callbacks that take a ColectionBean result, an error message string, or a
 * JsonData<Result> paired with an int pos. The other three methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;

public interface ICollectionListView extends IBaseView{
    void  setOnclick();
    void  resultData(ColectionBean data);
    void  deleteCollect(JsonData<Result> resultJsonData,int pos);
    void  initError(String msg);
    void notNet();
    void initWeb();
}
