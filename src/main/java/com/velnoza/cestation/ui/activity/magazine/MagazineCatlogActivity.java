/*
 * Shows a paged, pull-to-refresh list of one magazine issue's catalog entries and opens a tapped
 * entry in CultureDetailActivity. actionStart packs the issue id, brand id and image url into the
 * intent, receiveData reads them back, and initWeb asks MagazineCatlogPresenter for page
 * pageindex. The presenter answers through resultData, which replaces or extends catlogListList,
 * or through notNet, which shows the error layout. Pulling down resets pageindex to 1 and pulling
 * up advances it, so pageindex, totalpage and catlogListList are shared by the requests, the
 * callbacks and the item clicks.
 */
package com.velnoza.cestation.ui.activity.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineCatlogList;
import com.velnoza.cestation.modle.MagazineCatlogResult;
import com.velnoza.cestation.presenter.MagazineCatlogPresenter;
import com.velnoza.cestation.ui.IView.IMagazineCatlogView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.adapter.MagazineCatlogAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.ScreenUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MagazineCatlogActivity extends BaseActivity<MagazineCatlogPresenter> implements IMagazineCatlogView, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.iv_return)
    ImageView ivReturn;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.prlistview_magazine)
    PullToRefreshListView prlistviewMagazine;
    /**
     * Kept apart from the base class's generic presenter; initPresenter creates it and every
     * request here goes through it, so initWeb relies on initPresenter having run.
     */
    MagazineCatlogPresenter magazineCatlogPresenter;
    private int MagazineId;
    private MagazineCatlogAdapter magazineCatlogAdapter;

    /**
     * 当前页数
     */
    private int pageindex = 1;
    /**
     * 一页显示的数目
     */
    private int pagesize = 10;
    /**
     * Last page count reported by the server; it stays 1 until a result carries one, and
     * onPullUpToRefresh compares the advanced pageindex against it.
     */
    private int totalpage = 1;

    /**
     * Backing list for the adapter and for item clicks: page 1 results replace it, and later pages
     * are appended to it.
     */
    private List<MagazineCatlogList> catlogListList = new ArrayList<>();
    /**
     * brandid and imageurl are only handed on to CultureDetailActivity on an item click.
     */
    private int brandid;
    private String imageurl;

    @Override
    protected void initPresenter() {
        // The activity is passed both as the Context and as the IMagazineCatlogView that receives
        // resultData and notNet.
        magazineCatlogPresenter = new MagazineCatlogPresenter(this, this);
        magazineCatlogPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // Tablets get their own layout, and both layouts must contain every bound id or binding
        // fails.
        return isPad ? R.layout.activity_magazine_catlog_pad: R.layout.activity_magazine_catlog;
    }

    @Override
    public void initView() {
        receiveData();
        initListView();
    }

    private void receiveData() {
        Intent intent = getIntent();
        // These keys must match the ones actionStart writes; a missing int extra falls back to 0
        // and a missing imageurl is null.
        MagazineId = intent.getIntExtra("MagazineId", 0);
        brandid = intent.getIntExtra("brandid", 0);
        imageurl = intent.getStringExtra("imageurl");
    }

    private void initListView() {
        if(isPad){
            setActivityTitle(getString(R.string.magazine));
        }

        // The arguments (false, true) select the end-of-list layout shown on pull-up, so these are
        // the load-more labels; (true, false) below selects the pull-down layout.
        ILoadingLayout upLabels = prlistviewMagazine
                .getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = prlistviewMagazine.getLoadingLayoutProxy(
                true, false);
        upLabels.setPullLabel("上拉可以加载");// 刚上拉时，显示的提示
        upLabels.setRefreshingLabel("正在加载");// 刷新时
        upLabels.setReleaseLabel("松开后加载");// 上拉达到一定距离时，显示的提示
        // 设置下拉刷新文本
        downLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        downLabels.setRefreshingLabel("正在刷新");// 刷新时
        downLabels.setReleaseLabel("松开后刷新");// 下拉达到一定距离时，显示的提示

        if(isPad){
            magazineCatlogAdapter = new MagazineCatlogAdapter(MagazineCatlogActivity.this, R.layout.item_child_layout_pad);
        }else {
            magazineCatlogAdapter = new MagazineCatlogAdapter(MagazineCatlogActivity.this, R.layout.item_child_layout);
        }

        prlistviewMagazine.setOnRefreshListener(this);
        prlistviewMagazine.setAdapter(magazineCatlogAdapter);
    }

    @Override
    public void initWeb() {
        magazineCatlogPresenter.getCataResult(MagazineId, pageindex);
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
        layoutError.setBackgroundColor(getResources().getColor(R.color.app_yellow));
        // Ends the pull indicator so it stops spinning after a failed request, and a failed
        // pull-up asks for the same page again next time.
        if (pageindex > 1) pageindex--;
        prlistviewMagazine.onRefreshComplete();
    }

    @Override
    public void resultData(MagazineCatlogResult magazineCatlogResult) {
        layoutError.setVisibility(View.GONE);
        // Page 1 means a fresh load or pull-down, so old rows are dropped first; higher pages
        // append, e.g. 10 rows shown plus a 10-row page 2 gives 20.
        if (pageindex == 1) {
            catlogListList.clear();
        }
        if (!CheckUtil.isNullOrEmpty(magazineCatlogResult.getDataList())) {
            catlogListList.addAll(magazineCatlogResult.getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // The empty layout appears only when nothing is loaded at all; an empty later page leaves
        // the existing rows and the empty layout as they were.
        if (catlogListList.size() == 0) {
            layoutEmpty.setBackgroundColor(getResources().getColor(R.color.app_yellow));
            layoutEmpty.setVisibility(View.VISIBLE);
        }

        // totalpage is overwritten only when the result carries a page count, so a missing count
        // keeps the previous value.
        if (!CheckUtil.isNullOrEmpty(magazineCatlogResult.getTotalPage()))
            totalpage = magazineCatlogResult.getTotalPage();

        magazineCatlogAdapter.setData(catlogListList);

        prlistviewMagazine.onRefreshComplete();
    }

    @Override
    public void setOnClick() {
        prlistviewMagazine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of catlogListList, so subtracting 1 maps the
                // first data row (position 1) to index 0.
                CultureDetailActivity.actionStart(MagazineCatlogActivity.this, catlogListList.get(position - 1).getTitle(),
                        catlogListList.get(position - 1).getUrl(), brandid, 3,false,imageurl);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The immersive layout is applied only to phones on API 19 and 20; tablets and Lollipop or
        // newer skip it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isPad) {
            ScreenUtil.setImmerseLayout(findViewById(R.id.ll_magazine_catlog), getBaseContext());
        }
    }

    @OnClick({R.id.iv_return, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both back icons close the activity; iv_back has no field here and is wired only for
            // clicks.
            case R.id.iv_back:
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        ILoadingLayout downLabels = prlistviewMagazine.getLoadingLayoutProxy(
                true, false);
        // 设置下拉刷新文本
        downLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        downLabels.setRefreshingLabel("正在刷新");// 刷新时
        downLabels.setReleaseLabel("松开后刷新");// 下拉达到一定距离时，显示的提示

        // A pull-down always reloads from page 1, which makes resultData clear the old rows.
        pageindex = 1;
        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = prlistviewMagazine
                .getLoadingLayoutProxy(false, true);
        upLabels.setPullLabel("上拉可以加载");// 刚上拉时，显示的提示
        upLabels.setRefreshingLabel("正在加载");// 刷新时
        upLabels.setReleaseLabel("松开后加载");// 上拉达到一定距离时，显示的提示

        // Advances before the request so initWeb fetches the next page; notNet steps it back when
        // that request fails.
        pageindex++;
        // Example: with totalpage 3 and pageindex now 4, the footer's refreshing text switches to
        // the no-more-data label.
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();
    }

    /**
     * @param brandid     品牌id
     * @param MagazineId  期刊id
     */
    public static void actionStart(Context context, int brandid, int MagazineId,String imageurl) {
        // The extras written here are exactly those receiveData reads; MagazineId and brandid go
        // in as ints and are read back with getIntExtra.
        Intent intent = new Intent(context, MagazineCatlogActivity.class);
        intent.putExtra("brandid", brandid);
        intent.putExtra("MagazineId", MagazineId);
        intent.putExtra("imageurl", imageurl);
        context.startActivity(intent);
    }
}
