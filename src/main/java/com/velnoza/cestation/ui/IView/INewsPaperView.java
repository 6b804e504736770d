package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.PagerResult;

/**
 * Declares deleteNewspaper with the same no-argument signature as IMagazineView's deleteMagazine.
 */
public interface INewsPaperView  extends  IBaseView{
    void  setOnClick();
    void resultData(PagerResult data);
    void  deleteNewspaper();
    void  notNet();
    void initWeb();

}
