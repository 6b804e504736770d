/*
 * Extends IBaseView. resultData and colResultData both take a PastResult, addStar, deleteStar and
 * initDateStar take a JsonData<Result>, initError takes a message string, and three methods take
 * nothing.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.PastResult;
import com.velnoza.cestation.modle.Result;

public interface INewsPaperDetailView extends  IBaseView{
    void  resultData(PastResult data);
    void  setOnClick();
    void notNet();
    void  colResultData(PastResult  data);
    void addStar(JsonData<Result> data);
    void deleteStar(JsonData<Result> data);
    void  initDateStar(JsonData<Result> data);
    void  initError(String msg);
    void initWeb();

}
