/*
 * Extends IBaseView. addCollect and deleteCollect each take a JsonData<Result> with no position
 * argument, initDate takes a VideoDetails, initError takes a String, and seven methods take
 * nothing.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.modle.VideoDetails;

public interface IVideoDetailsView extends IBaseView {
    void setOnclick();
    void  initError(String result);
    void setEmpty();
    void setVideoAreaSize();
    void  deleteCollect(JsonData<Result> resultJsonData);
    void  initDate(VideoDetails data);
    void  addCollect(JsonData<Result> resultJsonData);
    void  seelessInfo();
    void  seeMoreInfo();
    void  initWeb();
    void  addIntent();
}
