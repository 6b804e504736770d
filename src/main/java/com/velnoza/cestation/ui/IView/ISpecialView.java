/*
 * Extends IBaseView with initDate, which takes a SpecialResult, and a no-argument initNoNet.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.SpecialResult;

  public interface  ISpecialView extends IBaseView {
      void  initDate(SpecialResult result);
      void  initNoNet();
}
