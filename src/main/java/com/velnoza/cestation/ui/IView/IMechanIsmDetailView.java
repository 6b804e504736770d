/*
 * Extends IBaseView with callbacks that receive a CulOrganResult or an android.graphics.Bitmap.
 * Three more methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import android.graphics.Bitmap;

import com.velnoza.cestation.modle.CulOrganResult;

public interface IMechanIsmDetailView extends IBaseView {

void  setOnClick();
void resultData(CulOrganResult data);
void setImageBitmap(Bitmap bitmap);
void notNet();
void initWeb();
}
