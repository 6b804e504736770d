package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.MagazineResult;

/**
 * Declares deleteMagazine with the same no-argument signature as INewsPaperView's deleteNewspaper.
 */
public interface IMagazineView extends  IBaseView{
void  setOnClick();
void  deleteMagazine();
void resultData(MagazineResult data);
void  notNet();
void  initWeb();
}
