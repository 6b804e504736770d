/*
 * Extends IBaseView with three callbacks that each receive a JsonData<Result>, plus initError,
 * which takes a message string, and a no-argument initWeb.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;

public interface ICultureDetailView  extends  IBaseView{
    void  initDateStar(JsonData<Result> data);
    void  initError(String msg);
    void addStar(JsonData<Result> data);
    void deleteStar(JsonData<Result> data);
    void  initWeb();

}
