/*
 * Adds no methods to IBaseView, so an implementer needs to provide only initView.
 */
package com.velnoza.cestation.ui.IView;

public interface ISplashView extends IBaseView{
}
