package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.MagazineResult;

/**
 * Declares deleteNewspaper with the same no-argument signature as INewsPaperView.
 */
public interface IMagazineView extends  IBaseView{
void  setOnClick();
void  deleteNewspaper();
void resultData(MagazineResult data);
void  notNet();
void  initWeb();
}
