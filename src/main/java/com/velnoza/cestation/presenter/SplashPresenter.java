/*
 * Presenter with nothing to release; it only runs the base init, which builds the view's layout.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.ui.IView.ISplashView;

/**
 * 扫一扫：只初始化布局
 */
public class SplashPresenter extends BasePresenter<ISplashView> {
    public SplashPresenter(Context context, ISplashView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }
}
