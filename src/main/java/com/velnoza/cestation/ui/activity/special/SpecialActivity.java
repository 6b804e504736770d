/*
 * Shows a pull-to-refresh grid of special topics, loaded page by page through SpecialPresenter.
 * initView sets up the grid with two columns on pads and one otherwise, then requests page 1. The
 * presenter answers through initDate or initNoNet. The refresh callbacks and these answers share
 * the page and totalSize fields: pulling down resets to page 1, pulling up advances only while
 * page is below totalSize, and a failed later page is rolled back. Tapping an item opens
 * CultureDetailActivity, and onDestroy reports the visit for a logged-in user.
 */
package com.velnoza.cestation.ui.activity.special;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.SpecialResult;
import com.velnoza.cestation.presenter.SpecialPresenter;
import com.velnoza.cestation.ui.IView.ISpecialView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.adapter.SpecialAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SpecialActivity extends BaseActivity<SpecialPresenter> implements ISpecialView, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.prlistview_culture)
    PullToRefreshGridView prlistviewCulture;
    private ILoadingLayout upLabels;
    private ILoadingLayout downLabels;

    private SpecialPresenter specialPresenter;
    private SpecialAdapter specialAdapter;

    /**
     * page is the last page requested. totalSize is the page count taken from the first page's
     * result; it starts at 1, so pulling up before any data arrives only shows "没有数据了".
     */
    private int page = 1;
    private int totalSize = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initPresenter() {
        specialPresenter = new SpecialPresenter(this, this);
        specialPresenter.init();
    }

    @OnClick({R.id.iv_back})
    public void backAcitivy() {
        finish();
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.special);
        // getLoadingLayoutProxy(false, true) returns the end (pull-up) labels, and (true, false)
        // returns the start (pull-down) labels.
        upLabels = prlistviewCulture.getLoadingLayoutProxy(false, true);
        downLabels = prlistviewCulture.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");

        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        GridView gridView = prlistviewCulture.getRefreshableView();
        if (isPad) {
            gridView.setNumColumns(2);
            specialAdapter = new SpecialAdapter(this, R.layout.item_special_pad);
        } else {
            gridView.setNumColumns(1);
            specialAdapter = new SpecialAdapter(this, R.layout.item_special);

        }
        prlistviewCulture.setOnRefreshListener(this);
        // The refreshing header shows while the first page loads; initDate or initNoNet ends it
        // with onRefreshComplete.
        prlistviewCulture.setRefreshing(true);
        prlistviewCulture.setAdapter(specialAdapter);
        // Page 1 is requested directly, matching the initial value of page, without going through
        // onPullDownToRefresh.
        specialPresenter.getSpecialinfo(1);
        setOnClick();
    }

    @Override
    public void initDate(SpecialResult specialResult) {
        prlistviewCulture.onRefreshComplete();
        layoutError.setVisibility(View.GONE);
        // Page 1 replaces the adapter data and records totalSize; for example, totalSize 3 allows
        // two pull-ups, for pages 2 and 3. An empty first page shows the empty layout and keeps
        // the previous totalSize.
        if (page == 1) {
            if (specialResult.getDataList().size() > 0) {
                totalSize = specialResult.getTotalPage();
                specialAdapter.setData(specialResult.getDataList());
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // Every later page is appended, even when its list is empty.
            specialAdapter.addMoreData(specialResult.getDataList());
        }
    }

    @Override
    public void initNoNet() {
        prlistviewCulture.onRefreshComplete();
        if (page == 1) {
            findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
        } else {
            // Roll back the page that failed to load
            page--;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.tip_wifi), Toast.LENGTH_LONG).show();
        }
    }

    private void setOnClick() {
        prlistviewCulture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CultureDetailActivity.actionStart(SpecialActivity.this, specialAdapter.getItem(position).getTitle(), specialAdapter.getItem(position).getUrl(), specialAdapter.getItem(position).getId(), 6, false, specialAdapter.getItem(position).getImgPath());
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Paging is reset before the reload so that initDate treats the answer as a fresh page 1.
        page = 1;
        specialPresenter.getSpecialinfo(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // From page 2 with totalSize 3, page becomes 3 and is requested; once page reaches 3, the
        // else branch runs.
        if (page < totalSize) {
            page++;
            // This restores the label, which the else branch may have switched to "没有数据了".
            upLabels.setRefreshingLabel("正在加载");
            specialPresenter.getSpecialinfo(page);
        } else {
            upLabels.setRefreshingLabel("没有数据了");
            // No request is made, so nothing would end the refresh. A one-second timer ends it on
            // the main thread, which also leaves the "没有数据了" label visible briefly.
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            prlistviewCulture.onRefreshComplete();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A visit record is sent through App.getSystem only when a token is stored; it is
        // serialized with Gson and carries Current_TIME and the current time.
        if (!"".equals(LoginData.getToken(this))) {
            App.getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 6, 1, 0, 2, Current_TIME, getCurrentTime())));

        }
    }
}
