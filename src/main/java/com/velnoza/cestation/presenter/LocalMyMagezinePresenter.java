/*
 * Drives the local magazine import screen only through the view, in this order: layout, then data,
 * then click handlers. There is no request to release.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.ui.IView.ILocalMyMagazineView;

/**
 * 导入本地杂志：列出已下载完成的杂志文件
 */
public class LocalMyMagezinePresenter extends BasePresenter<ILocalMyMagazineView> {
    public LocalMyMagezinePresenter(Context context, ILocalMyMagazineView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    @Override
    public void init() {
        super.init();
        iView.initData();
        iView.setOnClick();
    }
}
