/*
 * Extends IBaseView. checkRdrId and checkPassword return boolean, initMember receives a
 * Memberinfo, and the remaining methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.Memberinfo;

public interface ILoginView  extends IBaseView{

  void  setOnclick();
  boolean checkRdrId();
  boolean checkPassword();
  void  submitData();
  void  initMember(Memberinfo m);
  void  initNoNet();
}
