/*
 * Supports the organisation list screen: it loads the region list, loads organisations filtered by
 * region name and category page by page, and shows a notice dialog for a location that cannot be
 * found. Both requests check connectivity, report any failure or being offline as notNet, and skip
 * replies that CheckUtil treats as null or empty. Region data goes to regListData and organisation
 * data goes to resultData, so the view can fill both lists from one presenter.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.OrgResult;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.ui.IView.IMechanIsmListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class MechanIsmListPresenter extends BasePresenter<IMechanIsmListView> {
    public MechanIsmListPresenter(Context context, IMechanIsmListView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (null != subscription) {
            subscription.unsubscribe();
        }

    }


    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnClick();
    }

    /**
     * Shows a one-button prompt with the cannot_location message; the ensure button only dismisses
     * it, and the view is not called.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.prompt)).setMessage(context.getString(R.string.cannot_location))
                .setPositiveButton(context.getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();

    }

    /**
     * Takes no arguments, so it always asks for the full region list; a non-empty result is handed
     * to regListData.
     */
    public void getRegList() {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getRegList(new Subscriber<RegListResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(RegListResult regListResult) {
                    if (!CheckUtil.isNullOrEmpty(regListResult)) {
                        iView.regListData(regListResult);
                    }
                }
            });
        } else {
            iView.notNet();
        }
    }

    /**
     * regname is forwarded as given; how an empty or null name filters the results is decided by
     * HttpClick or the server. A non-empty OrgResult goes to resultData.
     */
    public void getOrgan(String regname, int cateid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getCultureOrgan(new Subscriber<OrgResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(OrgResult orgResult) {
                    if (!CheckUtil.isNullOrEmpty(orgResult)) {
                        iView.resultData(orgResult);
                    }
                }
            }, regname, cateid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }
}
