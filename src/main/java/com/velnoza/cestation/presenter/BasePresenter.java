/*
 * Base for presenters that holds the context and view. init calls the view's initView, so
 * subclasses add their steps after super.init().
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.ui.IView.IBaseView;

import rx.Subscription;

/**
 * 所有Presenter的基类：保存context与view，init 先初始化布局
 */
public abstract class BasePresenter<V extends IBaseView> {
    protected Context context;
    protected V iView;
    /**
     * A subclass can store a running request here so that release can unsubscribe it.
     */
    protected Subscription subscription;

    public BasePresenter(Context context, V iView) {
        this.context = context;
        this.iView = iView;
    }

    public void init() {
        iView.initView();
    }

    public abstract void release();
}
