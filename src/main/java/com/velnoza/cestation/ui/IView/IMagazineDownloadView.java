/*
 * Extends IBaseView. resultData takes a MyMagaModelResult, deleteMagazine pairs a DownloadResult
 * with a list position, and setPdfUrl receives three values in one call.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DownloadResult;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MyMagaModelResult;

public interface IMagazineDownloadView  extends  IBaseView {
    void resultData(MyMagaModelResult data);
    void  deleteMagazine(DownloadResult result,int position);
    void setOnClick();
    void initError(String msg);
    void notNet();
    /**
     * Takes the same Data type as IMagazineDetailView's setPdfUrl, plus a MagazineDetailDataList
     * and an int.
     */
    void setPdfUrl(Data data,MagazineDetailDataList dataList,int numbers);
    void  initWeb();
}
