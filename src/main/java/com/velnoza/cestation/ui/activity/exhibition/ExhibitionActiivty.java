/*
 * Shows a paged exhibition list in a pull-to-refresh ListView. initView sets the header and footer
 * labels, picks a pad or phone row layout and showcount, and asks for page 1. A pull-down resets
 * page to 1; a pull-up asks for the next page while page is below totalSize. Results come back
 * through initDate, initError or initNoNet. Taps on child views of a row open PictureActivity with
 * a fixed index and the row's getNameEn value. On destroy a Memloginfo record is sent as Gson JSON
 * through App.getSystem.
 */
package com.velnoza.cestation.ui.activity.exhibition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.ExhibiResult;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.presenter.ExhibitionPresenter;
import com.velnoza.cestation.ui.IView.IExhibitionView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.ExhibiAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：展览列表
 */
public class ExhibitionActiivty extends BaseActivity<ExhibitionPresenter> implements IExhibitionView, PullToRefreshBase.OnRefreshListener2, BGAOnItemChildClickListener {


    @BindView(R.id.iv_back)
    ImageView         ivBack;
    @BindView(R.id.tv_title)
    TextView          tvTitle;
    @BindView(R.id.tv_click_update)
    TextView          tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout      layoutError;
    @BindView(R.id.layout_empty)
    LinearLayout      layoutEmpty;
    @BindView(R.id.prlistview_culture)
    PullToRefreshListView      prlistviewCulture;
    private ILoadingLayout   upLabels;   //FooterLayout
    private ILoadingLayout   downLabels;   //HeaderLayout
    /**
     * One-based number of the page last asked for; it goes up before a pull-up request and back
     * down when that request fails.
     */
    private int page     = 1;
    private int pagesize = 10;
    /**
     * Sent with every request; initView sets it to 7 on a pad and 4 otherwise.
     */
    private int showcount =4;
    private ExhibiAdapter        exhibiAdapter;
    /**
     * Page count from the last non-empty page-1 response. Starting at 1 means a pull-up before any
     * result finds 1 < 1 false and loads nothing.
     */
    private int             totalSize=1;
    private ExhibitionPresenter exhibitionPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exhibition;
    }

    @Override
    protected void initPresenter() {
        exhibitionPresenter = new ExhibitionPresenter(this, this);
        exhibitionPresenter.init();
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.exhibition);
        // The two flags select which ends get the labels: (false, true) is the footer used by
        // pull-up, (true, false) the header used by pull-down.
        upLabels = prlistviewCulture.getLoadingLayoutProxy(false, true);
        downLabels = prlistviewCulture.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        if(isPad){
            showcount=7;
            exhibiAdapter=new ExhibiAdapter(this,R.layout.item_exhibition_pad);
        }else{
            showcount=4;
            exhibiAdapter = new ExhibiAdapter(ExhibitionActiivty.this, R.layout.item_exhibition);
        }
        exhibiAdapter.setOnItemChildClickListener(this);
        prlistviewCulture.setOnRefreshListener(this);
        // The header spinner shows during the first request; every result callback ends it with
        // onRefreshComplete.
        prlistviewCulture.setRefreshing(true);
        prlistviewCulture.setAdapter(exhibiAdapter);
        exhibitionPresenter.getExhibition(page,pagesize,showcount);
    }

    @Override
    public void initDate(ExhibiResult exhibiResult) {
        prlistviewCulture.onRefreshComplete();
        layoutError.setVisibility(View.GONE);
        // Example: page 1 with three items and getTotalPage 5 sets totalSize to 5 and replaces the
        // adapter data. An empty page 1 shows layoutEmpty and keeps the old totalSize and data.
        // Later pages are appended.
        if (page == 1) {
            if (exhibiResult.getDataList().size()>0) {
                totalSize = exhibiResult.getTotalPage();
                exhibiAdapter.setData(exhibiResult.getDataList());
            }else{
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            exhibiAdapter.addMoreData(exhibiResult.getDataList());
        }
    }

    @Override
    public void initError() {
        prlistviewCulture.onRefreshComplete();
        // As in initNoNet, a failed later page is asked for again by the next pull-up.
        if (page > 1) page--;
    }

    @Override
    public void initNoNet() {
        prlistviewCulture.onRefreshComplete();
        // On page 1 there is nothing to keep, so the error layout is shown; on a later page the
        // list stays, page steps back and a toast appears.
        if (page == 1) {
            findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
        } else {
            page--;
            Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.tip_wifi), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // totalSize is refreshed when the page-1 result arrives.
        page=1;
        exhibitionPresenter.getExhibition(page, pagesize, showcount);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example with totalSize 3: pull-ups load pages 2 and 3; at page 3 the test 3 < 3 fails,
        // the footer reads "没有数据了" and refreshing ends after a one-second timer on the main thread
        // so the label can be seen.
        if (page < totalSize) {
            page++;
            // The label is set back here because the end-of-data branch overwrites it.
            upLabels.setRefreshingLabel("正在加载");
            exhibitionPresenter.getExhibition(page, pagesize, showcount);
        } else {
            upLabels.setRefreshingLabel("没有数据了");
            upLabels.setRefreshingLabel("没有数据了");
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    prlistviewCulture.onRefreshComplete();
                }
            });
        }
    }
    @OnClick( R.id.iv_back)
    public void backAcitivy(){
        finish();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Index map: item_exhibi1 and exhibi_rela give 0, item_exhibi2 gives 1, item_exhibi3 gives
        // 2, item_exhibi5 gives 3, item_exhibi6 gives 4 and item_exhibi7 gives 5; each passes the
        // row's getNameEn.
        switch (childView.getId()) {
            case R.id.item_exhibi1:
                PictureActivity.activeStart(ExhibitionActiivty.this, 0,exhibiAdapter.getItem(position).getNameEn());
                break;
            case R.id.item_exhibi2:
                PictureActivity.activeStart(ExhibitionActiivty.this, 1,exhibiAdapter.getItem(position).getNameEn());
                break;
            case R.id.item_exhibi3:
                PictureActivity.activeStart(ExhibitionActiivty.this, 2,exhibiAdapter.getItem(position).getNameEn());
                break;
            case R.id.exhibi_rela:
                PictureActivity.activeStart(ExhibitionActiivty.this, 0,exhibiAdapter.getItem(position).getNameEn());
                break;
            case R.id.item_exhibi5:
                PictureActivity.activeStart(ExhibitionActiivty.this, 3,exhibiAdapter.getItem(position).getNameEn());
                break;
            case R.id.item_exhibi6:
                PictureActivity.activeStart(ExhibitionActiivty.this, 4,exhibiAdapter.getItem(position).getNameEn());
                break;
            case R.id.item_exhibi7:
                PictureActivity.activeStart(ExhibitionActiivty.this, 5,exhibiAdapter.getItem(position).getNameEn());
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The report is sent only when the stored token is not empty, and before super.onDestroy
        // runs.
        if(!"".equals(LoginData.getToken(ExhibitionActiivty.this))){
            App.getInstance().getSystem(LoginData.getToken(ExhibitionActiivty.this),memeid,new Gson().toJson(new Memloginfo(memeid,"",7,1,0,2,Current_TIME,getCurrentTime())));
        }
        super.onDestroy();
    }
}
