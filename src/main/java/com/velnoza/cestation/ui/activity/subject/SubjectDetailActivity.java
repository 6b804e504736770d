/*
 * Shows one subject's articles in a pull-to-refresh list. A header above the list holds the
 * subject's image, its name and a blurred backdrop. The subject id and a fallback title arrive as
 * intent extras set by actionStart. Pull gestures set pageindex and call initWeb, which asks the
 * presenter for that page. The presenter answers through detailData, notNet or setImageBitmap.
 * detailData fills artBeanList, which both the adapter and the item click handler read, and
 * refreshes the header from the subject info.
 */
package com.velnoza.cestation.ui.activity.subject;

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
import com.velnoza.cestation.modle.ArtBean;
import com.velnoza.cestation.modle.ArtResult;
import com.velnoza.cestation.modle.SubjBean;
import com.velnoza.cestation.modle.SubjectResult;
import com.velnoza.cestation.presenter.SubjectPresenter;
import com.velnoza.cestation.ui.IView.ISubjectView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.adapter.SubjectDetailListViewAdapter;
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

public class SubjectDetailActivity extends BaseActivity<SubjectPresenter> implements ISubjectView, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Created in initPresenter. Every request on this screen goes through it, so it must exist
     * before initWeb or setBitmapToBg runs.
     */
    SubjectPresenter subjectPresenter;

    private TextView tv_mechismname;

    private LinearLayout linear_loading;
    private RelativeLayout rl_mechanismdetail;
    private SimpleDraweeView sdv_mechanismdetail;
    private SubjectDetailListViewAdapter subjectDetailListViewAdapter;
    private SimpleDraweeView iv_background;
    private View headView;
    private List<ArtBean> artBeanList = new ArrayList<>();
    /**
     * One-based page to request next. Page 1 replaces the list and higher pages append to it.
     * totalpage is overwritten by each response and starts at 1.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private int totalpage = 1;
    private String bitmapToBg;
    private RelativeLayout rl_bookground;
    /**
     * Guard for setShaowView, so the shadow is bound to the header card at most once however many
     * responses arrive.
     */
    private boolean shaoview = true;
    private int subid = 0;
    /**
     * Last image path sent for download. It starts empty, so the first non-empty path always
     * differs and triggers a fetch.
     */
    private String url = "";

    private String title;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.tv_title_ensure)
    TextView tvTitleEnsure;
    @BindView(R.id.tv_title_place)
    TextView tvTitlePlace;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.prlistview_mechanismdetail)
    PullToRefreshListView prlistviewMechanismdetail;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    @Override
    protected void initPresenter() {
        subjectPresenter = new SubjectPresenter(this, this);
        subjectPresenter.init();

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
        // Falls back to 0 when the extra is missing, and title may be null in that case.
        subid = getIntent().getIntExtra("subid", 0);
        title = getIntent().getStringExtra("title");
    }

    private void initUIView() {

        // The intent title shows until a response carries a non-empty subject title for
        // changeheadview to apply.
        setActivityTitle(title);

        // The proxy flags pick the layout: (false, true) is the end-of-list pull-up indicator and
        // (true, false) is the top pull-down one.
        ILoadingLayout upLabels = prlistviewMechanismdetail
                .getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = prlistviewMechanismdetail
                .getLoadingLayoutProxy(true, false);

        upLabels.setPullLabel("上拉可以加载");// 刚上拉时，显示的提示
        upLabels.setRefreshingLabel("正在加载");// 刷新时
        upLabels.setReleaseLabel("松开后加载");// 上拉达到一定距离时，显示的提示

        downLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        downLabels.setRefreshingLabel("正在刷新");// 刷新时
        downLabels.setReleaseLabel("松开后刷新");// 下拉达到一定距离时，显示的提示

        ListView listView = prlistviewMechanismdetail.getRefreshableView();
        // On older ListView versions a header must be added before setAdapter, which this order
        // keeps.
        listView.addHeaderView(getHeadView());

        if (isPad) {
            subjectDetailListViewAdapter = new SubjectDetailListViewAdapter(this, R.layout.item_listview_culturefragment_pad);

        } else {
            subjectDetailListViewAdapter = new SubjectDetailListViewAdapter(this, R.layout.item_listview_culturefragment);

        }

        prlistviewMechanismdetail.setOnRefreshListener(this);

        // Puts the list into its refreshing state before the adapter is attached.
        prlistviewMechanismdetail.setRefreshing(true);

        prlistviewMechanismdetail.setAdapter(subjectDetailListViewAdapter);


    }

    public View getHeadView() {

        View view = null;

        if (isPad) {

            view = LayoutInflater.from(this).inflate(R.layout.mechanismdetail_head_pad, null);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.mechanismdetail_head, null);

        }

        // These fields are only filled here, and changeheadview writes to them. The header must
        // therefore be built before any detailData arrives.
        rl_bookground = (RelativeLayout) view.findViewById(R.id.rl_bookground);

        tv_mechismname = (TextView) view.findViewById(R.id.tv_mechismname);

        linear_loading = (LinearLayout) view.findViewById(R.id.linear_loading);

        rl_mechanismdetail = (RelativeLayout) view.findViewById(R.id.rl_mechanismdetail);

        sdv_mechanismdetail = (SimpleDraweeView) view.findViewById(R.id.sdv_mechanismdetail);

        iv_background = (SimpleDraweeView) view.findViewById(R.id.iv_background);

        return view;

    }

    @Override
    public void initWeb() {

        // Always uses pagesize 10 and whatever pageindex the pull handlers last set.
        subjectPresenter.getSubjectDetail(subid, pageindex, pagesize);

    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
        // The page not loaded is asked for again by the next pull-up, and the pull ends.
        if (pageindex > 1) {
            pageindex--;
        }
        prlistviewMechanismdetail.onRefreshComplete();
    }

    @Override
    public void resultData(SubjectResult subjectResult) {
    }

    @Override
    public void detailData(ArtResult artResult) {
        layoutError.setVisibility(View.GONE);

        // Example: pages 1 and 2 of 10 items each give 20 rows. A pull-down then resets pageindex
        // to 1, so the list shrinks back to the first 10.
        if (pageindex == 1)
            artBeanList.clear();

        // A null or empty page leaves the earlier rows in place. The empty layout only shows when
        // no rows remain at all.
        if (!CheckUtil.isNullOrEmpty(artResult.getArtList().getDataList())) {
            artBeanList.addAll(artResult.getArtList().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }

        if (artBeanList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }

        // onPullUpToRefresh compares the next page against this value to pick its label.
        totalpage = artResult.getArtList().getTotalPage();

        subjectDetailListViewAdapter.setData(artBeanList);

        prlistviewMechanismdetail.onRefreshComplete();

        if (!CheckUtil.isNullOrEmpty(artResult.getSubInfo())) {

            changeheadview(artResult.getSubInfo());

        }

    }

    @Override
    public void deletesubject() {

    }

    private void changeheadview(SubjBean subinfo) {

        rl_bookground.setVisibility(View.VISIBLE);
        linear_loading.setVisibility(View.VISIBLE);
        if (!CheckUtil.isNullOrEmpty(subinfo.getImgPath()) && subinfo.getImgPath().contains("http://")) {
            setBitmapToBg(subinfo.getImgPath());
        } else {
            setShaowView();
        }
        if (!CheckUtil.isNullOrEmpty(subinfo.getTitle()))
            setActivityTitle(subinfo.getTitle());
        if (!CheckUtil.isNullOrEmpty(subinfo.getImgPath()))
            sdv_mechanismdetail.setImageURI(subinfo.getImgPath());
        if (!CheckUtil.isNullOrEmpty(subinfo.getTitle()))
            tv_mechismname.setText(CheckUtil.checkData(subinfo.getTitle()));

    }

    private void setShaowView() {

        if (shaoview) {
            ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                            .setShadowColor(0x51333333)
                            .setShadowDx(ABTextUtil.dip2px(this, 5))
                            .setShadowDy(ABTextUtil.dip2px(this, 5))
                            .setShadowRadius(ABTextUtil.dip2px(this, 3)),
                    findViewById(R.id.rl_mechanismdetail));
            shaoview = false;
        }

    }

    public void setBitmapToBg(String bitmapToBg) {
        setShaowView();

        // A repeated path skips the download. Each page response can carry the same subject image,
        // so it is not re-fetched and re-blurred.
        if (!this.url.equals(bitmapToBg)) {

            this.url = bitmapToBg;
            subjectPresenter.getBitmap(url);

        }

    }

    @Override
    public void setImageBitmap(Bitmap bitmapToBg) {

        if (bitmapToBg != null) {

            // The blur runs on the io scheduler and the result is delivered on the main thread,
            // where Android views must be updated.
            Observable.just(bitmapToBg)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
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


    @Override
    public void setOnClick() {

        prlistviewMechanismdetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are headers
                if (position > 1) {
                    // Example: position 2 maps to artBeanList index 0. The 5 and true are passed
                    // to CultureDetailActivity as they stand.
                    CultureDetailActivity.actionStart(SubjectDetailActivity.this,
                            artBeanList.get(position - 2).getTitle(),
                            artBeanList.get(position - 2).getUrl(),
                            artBeanList.get(position - 2).getId(), 5, true, artBeanList.get(position - 2).getImgPath());
                }

            }
        });
    }

    /**
     * Writes the "subid" and "title" extras under the same keys that receiveData reads.
     */
    public static void actionStart(Context context, int subId, String title) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);

        intent.putExtra("subid", subId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views in this activity's content.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_click_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_click_update:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        ILoadingLayout downLabels = prlistviewMechanismdetail
                .getLoadingLayoutProxy(true, false);

        downLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        downLabels.setRefreshingLabel("正在刷新");// 刷新时
        downLabels.setReleaseLabel("松开后刷新");// 下拉达到一定距离时，显示的提示

        // Resetting to page 1 makes the next detailData clear the list before adding rows.
        pageindex = 1;
        initWeb();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        ILoadingLayout upLabels = prlistviewMechanismdetail
                .getLoadingLayoutProxy(false, true);

        upLabels.setPullLabel("上拉可以加载");// 刚上拉时，显示的提示
        upLabels.setRefreshingLabel("正在加载");// 刷新时
        upLabels.setReleaseLabel("松开后加载");// 上拉达到一定距离时，显示的提示

        // The page advances before the request, and notNet steps it back if that request fails.
        // Example: with totalpage 3 and page 3 shown, a pull makes pageindex 4. The label switches
        // to the no-more-data text, but initWeb still requests page 4.
        pageindex++;

        if (pageindex > totalpage) {

            upLabels.setRefreshingLabel("没有数据了");
        }

        initWeb();

    }

}
