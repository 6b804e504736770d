/*
 * Extends IBaseView. submitFeedback, uploadSuccess and uploadFail each take one String, and
 * setOnclick takes none.
 */
package com.velnoza.cestation.ui.IView;

public interface IFeedBackView extends IBaseView{
    void setOnclick();
    void  submitFeedback(String contentEdit);
    void  uploadSuccess(String message);
    void  uploadFail(String fail);
}
