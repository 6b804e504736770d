/*
 * Connects the profile view to BasePresenter with no requests of its own, so release has nothing
 * to cancel.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.ui.IView.IMineView;

public class MinePresenter extends BasePresenter {

    public MinePresenter(Context context, IMineView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }
}
