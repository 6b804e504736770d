/*
 * Presenter for a culture list page that loads the region list and pages of culture entries for a
 * region and category, and can also show a simple alert. Each network call checks connectivity
 * first and treats being offline and any request error alike, by calling notNet on the view. When
 * CheckUtil reports a result as null or empty, it is dropped without telling the view.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.CultureResult;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.ui.IView.ICultureListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;

import rx.Subscriber;

public class CultureListPresenter extends BasePresenter<ICultureListView> {
    public CultureListPresenter(Context context, ICultureListView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null) {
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
     * Builds and shows a one-button alert from string resources; the button only dismisses the
     * dialog and no request is made.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.prompt))
                .setMessage(context.getString(R.string.cannot_location))
                .setPositiveButton(context.getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void getRegList() {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getRegList(new Subscriber<RegListResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any failure of the region request ends in notNet, the same as being offline.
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
     * regname, cateid, pageindex and pagesize go to HttpClick.getCultureInfo unchanged, which is
     * the same request CulturePresenter sends, and no range check is done here.
     */
    public void getCultureList(String regname, int cateid, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {

            HttpClick.getInstance().getCultureInfo(new Subscriber<CultureResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    iView.notNet();
                }

                @Override
                public void onNext(CultureResult cultureResult) {
                    // When the result is null or empty, resultData is not called and the view gets
                    // no other callback for that page.
                    if (!CheckUtil.isNullOrEmpty(cultureResult)) {
                        iView.resultData(cultureResult);
                    }

                }
            }, regname, cateid, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }
}
