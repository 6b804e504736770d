/*
 * Extends IBaseView. deleteCollect pairs a JsonData<Result> with an int position, initError takes
 * a message string, and four further methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;

public interface ILocalMagazineView extends  IBaseView {
    void  setOnClick();
    void deleteCollect(JsonData<Result> resultJsonData,int position);
    void  initData();
    void  errorLayout();
    void  loadLocalMagezine();
    void initError(String msg);
}
