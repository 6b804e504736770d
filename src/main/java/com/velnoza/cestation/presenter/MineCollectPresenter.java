/*
 * Sets up the collection screen: init runs the base setup and then asks the view to attach its
 * click listeners. It makes no requests, so release has nothing to cancel.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.ui.IView.IMineCollectView;

public class MineCollectPresenter extends BasePresenter<IMineCollectView> {
    public MineCollectPresenter(Context context, IMineCollectView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    @Override
    public void init() {
        super.init();
        iView.setOnclick();
    }
}
