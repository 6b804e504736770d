/*
 * Loads shake results for the logged-in user and shows whichever list the server returned. A
 * request goes out only when the device reports a connection; otherwise the view shows its error
 * layout. The guid field links successive calls: each response's GuId is stored and sent with the
 * next request.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.util.Log;

import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.ShakeResult;
import com.velnoza.cestation.ui.IView.IShakeView;
import com.velnoza.cestation.utils.NetStatusUtils;

public class ShakePresenter extends BasePresenter<IShakeView> {

    /**
     * Public and kept across calls. Whatever it holds when a request starts is what the server
     * receives, and every response overwrites it.
     */
    public String guid = " ";

    public ShakePresenter(Context context, IShakeView iView) {
        super(context, iView);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void release() {

    }

    /**
     *获取数据
     */
    public void requestWebData() {
        // Logs the guid and registration name that are about to be sent.
        Log.i("http_guid",guid + " " + LoginData.getregname(context));
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getMember(new ProgressSubscriber<ShakeResult>(new SubscriberOnNextListener<ShakeResult>() {
                @Override
                public void onNext(ShakeResult shakeResult) {
                    guid = shakeResult.getGuId();
                    // News takes priority over magazines, so a non-empty news list is shown even
                    // if magazines also came back. The empty layout appears only when both lists
                    // are null or empty.
                    if (shakeResult.getNewList() != null && shakeResult.getNewList().size() > 0) {
                        iView.setNewsData(shakeResult.getNewList());
                    } else if (shakeResult.getQiKanList() != null && shakeResult.getQiKanList().size() > 0) {
                        iView.setMagazineData(shakeResult.getQiKanList());
                    } else {
                        iView.setemptyLayout();
                    }
                }
            }, context), LoginData.getregname(context), guid);
        } else {
            iView.setErrorLayout();
        }
    }
}
