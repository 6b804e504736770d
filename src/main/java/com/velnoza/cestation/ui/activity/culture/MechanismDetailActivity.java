/*
 * Shows one organization's detail screen: a header with its name, its picture and a blurred copy
 * of that picture as background, above a pull-to-refresh list of its news items fetched page by
 * page through MechanIsmDetailPresenter. actionStart passes orgid and title in the intent, initWeb
 * requests page pageindex, and the presenter answers with resultData on success or notNet on
 * failure. pageindex, totalpage and newsBeanList are the shared paging state: pulling down resets
 * to page 1, pulling up moves one page on, and resultData either replaces or extends the list. The
 * header background needs a second round trip, from setBitmapToBg through the presenter's
 * getBitmap and back into setImageBitmap.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.CulOrganResult;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.modle.OrganInfo;
import com.velnoza.cestation.presenter.MechanIsmDetailPresenter;
import com.velnoza.cestation.ui.IView.IMechanIsmDetailView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.MechanismDetailListViewAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.FrescoSetPlaceholderImage;
import com.velnoza.cestation.utils.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MechanismDetailActivity extends BaseActivity<MechanIsmDetailPresenter> implements IMechanIsmDetailView
        , PullToRefreshBase.OnRefreshListener2 {
    MechanIsmDetailPresenter mechanIsmDetailPresenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.prlistview_mechanismdetail)
    PullToRefreshListView prlistviewMechanismdetail;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.tv_title_place)
    TextView tvTitlePlace;
    @BindView(R.id.tv_title_ensure)
    TextView tvTitleEnsure;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    private MechanismDetailListViewAdapter mechanismDetailListViewAdapter;
    /**
     * Every news item loaded so far, across pages; both the adapter and the item click handler
     * index into this list.
     */
    private List<NewsBean> newsBeanList = new ArrayList<NewsBean>();
    /**
     * 1-based number of the page most recently requested; each request asks for pagesize items.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Page count from the last response; onPullUpToRefresh uses it to tell when pulling up has
     * gone past the last page.
     */
    private int totalpage = 1;
    private View headView;
    private RelativeLayout rl_bookground;
    private TextView tv_mechismname;
    private LinearLayout linear_loading;
    private RelativeLayout rl_mechanismdetail;
    /**
     * True until the header shadow has been attached, so setShaowView binds the shadow only once.
     */
    private boolean shaoview = true;
    private SimpleDraweeView sdv_mechanismdetail;
    private SimpleDraweeView iv_background;
    /**
     * Organization id from the intent; it is 0 when the extra is missing.
     */
    private int orgid = 0;
    private String title;

    @Override
    protected void initPresenter() {
        mechanIsmDetailPresenter = new MechanIsmDetailPresenter(this, this);
        mechanIsmDetailPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.activity_mechanism_detail_pad : R.layout.activity_mechanism_detail;
    }

    @Override
    public void initView() {
        receiveData();
        initUIView();
    }

    private void receiveData() {
        Intent intent = getIntent();
        orgid = intent.getIntExtra("orgid", 0);
        title = intent.getStringExtra("title");
    }

    private void initUIView() {
        setActivityTitle(title);
        // proxy(false, true) is the pull-up end, which gets the "load more" labels, and
        // proxy(true, false) is the pull-down end.
        ILoadingLayout upLabels = prlistviewMechanismdetail.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = prlistviewMechanismdetail.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        ListView lv = prlistviewMechanismdetail.getRefreshableView();
        // The head view is added before setAdapter, which places it above the news rows.
        lv.addHeaderView(getHeadView());
        if(isPad){
            mechanismDetailListViewAdapter = new MechanismDetailListViewAdapter(this, R.layout.item_listview_culturefragment_pad);
        }else {
            mechanismDetailListViewAdapter = new MechanismDetailListViewAdapter(this, R.layout.item_listview_culturefragment);
        }
        prlistviewMechanismdetail.setOnRefreshListener(this);
        // Puts the list in its refreshing state for the first load.
        prlistviewMechanismdetail.setRefreshing(true);
        prlistviewMechanismdetail.setAdapter(mechanismDetailListViewAdapter);
    }

    /**
     * Inflates the header with no parent and keeps references to its views, which changeheadview
     * and setImageBitmap update later.
     */
    public View getHeadView() {
        View view;
        if (isPad) {
            view = LayoutInflater.from(MechanismDetailActivity.this).inflate(R.layout.mechanismdetail_head_pad, null);
        }else{
            view = LayoutInflater.from(MechanismDetailActivity.this).inflate(R.layout.mechanismdetail_head, null);
        }

        rl_bookground = (RelativeLayout) view.findViewById(R.id.rl_bookground);
        tv_mechismname = (TextView) view.findViewById(R.id.tv_mechismname);
        rl_mechanismdetail = (RelativeLayout) view.findViewById(R.id.rl_mechanismdetail);
        linear_loading = (LinearLayout) view.findViewById(R.id.linear_loading);
        sdv_mechanismdetail = (SimpleDraweeView) view.findViewById(R.id.sdv_mechanismdetail);
        iv_background = (SimpleDraweeView) view.findViewById(R.id.iv_background);
        return view;
    }


    @Override
    public void initWeb() {
        // Requests the current pageindex; both pull callbacks set pageindex before calling this.
        mechanIsmDetailPresenter.getCultureOrganDetail(orgid, pageindex, pagesize);
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
        // A failed pull-up asks for the same page again next time, and the pull ends either way.
        if (pageindex > 1) pageindex--;
        prlistviewMechanismdetail.onRefreshComplete();
    }

    @Override
    public void resultData(CulOrganResult culOrganResult) {
        // Page 1 replaces the list, so a pull-down refresh drops the old items; later pages are
        // appended.
        if(pageindex == 1 ){
            newsBeanList.clear();
        }
        if (!CheckUtil.isNullOrEmpty(culOrganResult.getNewsList().getDataList())) {
            newsBeanList.addAll(culOrganResult.getNewsList().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // The empty view appears only when no page has produced any item; a later page with no
        // items leaves the rows already loaded on screen.
        if (newsBeanList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        totalpage = culOrganResult.getNewsList().getTotalPage();
        mechanismDetailListViewAdapter.setData(newsBeanList);
        prlistviewMechanismdetail.onRefreshComplete();
        // The header is updated from every response that carries organization info, including
        // responses for later pages.
        if (!CheckUtil.isNullOrEmpty(culOrganResult.getOrganInfo())) {
            changeheadview(culOrganResult.getOrganInfo());
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            // Blur off the main thread, then show it as the header background
            Observable.just(bitmap)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            // Runs on an io thread because of subscribeOn; observeOn then delivers
                            // the blurred bitmap to the main thread before the view is touched.
                            return new ImageUtil().blurImage(bitmap);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            FrescoSetPlaceholderImage.setCropPalceholderImage(iv_background, bitmap);
                        }
                    });
        }
    }

    private void changeheadview(OrganInfo organInfo) {
        rl_bookground.setVisibility(View.VISIBLE);
        linear_loading.setVisibility(View.VISIBLE);
        if ((!CheckUtil.isNullOrEmpty(organInfo.getImgPath())) && organInfo.getImgPath().contains("http://")) {
            setBitmapToBg(organInfo.getImgPath());
        } else {
            setShaowView();
        }
        if (!CheckUtil.isNullOrEmpty(organInfo.getImgPath())) {
            sdv_mechanismdetail.setImageURI(organInfo.getImgPath());
        }
        if (!CheckUtil.isNullOrEmpty(organInfo.getName())) {
            tv_mechismname.setText(CheckUtil.checkData(organInfo.getName()));
        }
    }

    private void setShaowView() {
        if (shaoview) {
            // Shadow offsets are 5 dp right and 5 dp down with a 3 dp radius, each converted to
            // pixels for this device.
            ShadowProperty shadowProperty = new ShadowProperty()
                    .setShadowColor(0x51333333)
                    .setShadowDx(ABTextUtil.dip2px(this, 5))
                    .setShadowDy(ABTextUtil.dip2px(this, 5))
                    .setShadowRadius(ABTextUtil.dip2px(this, 3));
            ShadowViewHelper.bindShadowHelper(shadowProperty, findViewById(R.id.rl_mechanismdetail));
            shaoview = false;
        }
    }

    private String bitmapToBg;
    private String url = "";

    public void setBitmapToBg(String bitmapToBg) {
        setShaowView();
        // url keeps the last requested path, so repeated responses for the same organization, such
        // as each new page, do not fetch and blur the same image again.
        if (!url.equals(bitmapToBg)) {
            url = bitmapToBg;
            mechanIsmDetailPresenter.getBitmap(url);
        }
    }

    @Override
    public void setOnClick() {
        prlistviewMechanismdetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are treated as header rows, so position 2 opens
                // newsBeanList item 0 and position 5 opens item 3, each in CultureDetailActivity
                // with sharing on; taps on positions 0 and 1 do nothing.
                if (position > 1) {
                    CultureDetailActivity.actionStart(MechanismDetailActivity.this, "" + newsBeanList.get(position - 2).getTitle(), newsBeanList.get(position - 2).getUrl(), newsBeanList.get(position - 2).getId(),
                            1, true, newsBeanList.get(position - 2).getImgPath());
                }
            }
        });
    }

    /**
     * Starts this screen with the organization id and title, which receiveData reads back under
     * the same keys.
     */
    public static void actionStart(Context context, int orgid, String title) {
        Intent intent = new Intent(context, MechanismDetailActivity.class);
        intent.putExtra("orgid", orgid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once super.onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_click_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout downLabels = prlistviewMechanismdetail.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        // Going back to page 1 makes resultData clear the list before filling it again.
        pageindex = 1;
        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = prlistviewMechanismdetail.getLoadingLayoutProxy(false, true);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        // Moves one page on even past the end. For example, with totalpage 3, a pull at page 3
        // moves to 4, shows the no-more-data label and still sends the request; if that request
        // fails, notNet steps back to 3.
        pageindex++;
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
