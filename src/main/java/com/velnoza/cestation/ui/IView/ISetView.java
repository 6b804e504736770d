/*
 * Extends IBaseView. submitFeedback, uploadSuccess and uploadFail repeat IFeedBackView's
 * signatures, each taking one String, and six further methods take none.
 */
package com.velnoza.cestation.ui.IView;

public interface ISetView extends  IBaseView{
    void  onclick();
    void feedBack();
    void  clearCache();
    void  updateApp();
    void submitFeedback(String contentEdit);
    void  uploadSuccess(String message);
    void  uploadFail(String fail);
    void  setCache();
    void logout();
}
