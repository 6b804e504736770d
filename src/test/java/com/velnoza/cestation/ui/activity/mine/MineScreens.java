package com.velnoza.cestation.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.modle.DownloadIdResult;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.MyMagaModel;
import com.velnoza.cestation.modle.MyMagaModelResult;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.ui.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;

import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the favourites and my-magazines tests share: the screen a Mine tab entry opens, the page of a
 * pager, and the member's collections and downloads on the stand-in server (through HttpClick).
 */
final class MineScreens {
    private MineScreens() {
    }

    /** Member id logged in the app's way (secret, token, the member), with the Mine tab's entry tapped. */
    static Intent fromMineTab(Context context, int memberId, int entryId) {
        Host.storeToken(context);
        MineTesting.logIn(context, memberId, "会员" + memberId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        tap(mine.getView().findViewById(entryId));
        return shadowOf(host).getNextStartedActivity();
    }

    /** The fragment of a pager's page, once its view exists. */
    static Fragment page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        final Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        Host.waitFor(() -> page.getView() != null);
        return page;
    }

    /** The member collects an item (type 1 culture, 2 video, 3 magazine issue, 4 newspaper issue, 5 article). */
    static void collect(Context context, int memberId, int type, int itemId) {
        final AtomicReference<JsonData<Result>> answer = new AtomicReference<>();
        HttpClick.getInstance().getCollection(new Host.Quiet<JsonData<Result>>() {
            @Override
            public void onNext(JsonData<Result> result) {
                answer.set(result);
            }
        }, LoginData.getToken(context), type, itemId, memberId);
        Host.waitFor(() -> answer.get() != null);
    }

    /** The member's collections of a type on the server (first page). */
    static List<ColectionBean.DataListBean> collections(int memberId, int type) {
        final AtomicReference<ColectionBean> answer = new AtomicReference<>();
        HttpClick.getInstance().getCollectionList(new Host.Quiet<ColectionBean>() {
            @Override
            public void onNext(ColectionBean result) {
                answer.set(result);
            }
        }, memberId, type, 1);
        Host.waitFor(() -> answer.get() != null);
        return answer.get().getDataList();
    }

    /** Registers an issue in the member's download centre, as the magazine screen does. */
    static void registerDownload(int memberId, int magazineId) {
        final AtomicReference<Object> answer = new AtomicReference<>();
        HttpClick.getInstance().getMagazineDownload(new Host.Quiet<JsonData<DownloadIdResult>>() {
            @Override
            public void onNext(JsonData<DownloadIdResult> result) {
                answer.set(result);
            }
        }, memberId, "" + magazineId);
        Host.waitFor(() -> answer.get() != null);
    }

    /** The member's download centre on the server. */
    static List<MyMagaModel> downloads(int memberId) {
        final AtomicReference<MyMagaModelResult> answer = new AtomicReference<>();
        HttpClick.getInstance().getMyMagaModel(new Host.Quiet<MyMagaModelResult>() {
            @Override
            public void onNext(MyMagaModelResult result) {
                answer.set(result);
            }
        }, memberId, 1, 50);
        Host.waitFor(() -> answer.get() != null);
        return answer.get().getModel() == null ? new ArrayList<MyMagaModel>() : answer.get().getModel();
    }
}
