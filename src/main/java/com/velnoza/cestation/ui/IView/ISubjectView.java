/*
 * Extends IBaseView. resultData takes a SubjectResult, detailData takes an ArtResult and
 * setImageBitmap takes an android.graphics.Bitmap, while four methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import android.graphics.Bitmap;

import com.velnoza.cestation.modle.ArtResult;
import com.velnoza.cestation.modle.SubjectResult;

public interface ISubjectView  extends IBaseView {
    void  setOnClick();
    void deletesubject();
    void  resultData(SubjectResult result);
    void detailData(ArtResult result);
    void  notNet();
    void  initWeb();
    void setImageBitmap(Bitmap bitmap);
}
