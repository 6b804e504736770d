/*
 * Extends IBaseView without adding any methods, so an implementer provides only initView.
 */
package com.velnoza.cestation.ui.IView;

public interface IMineView extends IBaseView {

}
