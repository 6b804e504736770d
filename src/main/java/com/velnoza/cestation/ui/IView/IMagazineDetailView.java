/*
 * Extends IBaseView with the largest set of callbacks in this package. Results arrive as
 * MagazineDetailResult, Data, JsonData<Result> or JsonData<DownloadIdResult>, and the rest take no
 * arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DownloadIdResult;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.MagazineDetailResult;
import com.velnoza.cestation.modle.Result;

public interface IMagazineDetailView extends  IBaseView {

    void  resultData(MagazineDetailResult data);
    void  initError(String msg);
    void  colResultData(MagazineDetailResult data);
    void setOnClick();
    void notNet();
    void setPdfUrl(Data data);
    void deleteStar(JsonData<Result> data);
    /**
     * The initDateStar in ICultureDetailView and INewsPaperDetailView takes a JsonData<Result>,
     * but this one takes a plain int.
     */
    void initDateStar(int num);
    void addStar(JsonData<Result> data);
    void initWeb();
    void downornotresult(JsonData<DownloadIdResult> data);
    void  gotoDownload();
    void  gotoLogin();
}
