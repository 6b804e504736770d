/*
 * Root contract that every interface in this package extends, requiring only initView.
 */
package com.velnoza.cestation.ui.IView;

public interface IBaseView {
//初始化布局
    public void initView();

}
