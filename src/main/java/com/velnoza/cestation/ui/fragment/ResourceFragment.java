/*
 * Fragment for the resources home screen: a notice banner, a news grid, a video grid, a magazine
 * grid and shortcut buttons that open list screens. Loading runs in two steps through the
 * presenter: initWeb asks for the region list, regListData picks a region and asks for the page
 * data, and initDate fills the adapters and the banner. The adapters must exist before those
 * callbacks arrive, so initView creates them before its first initWeb call, and pull-to-refresh
 * runs the same chain again. A local broadcast receiver registered in initView stops
 * LocationService when it fires, and onDestroy unregisters it.
 */
package com.velnoza.cestation.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.presenter.ResuorcePresenter;
import com.velnoza.cestation.ui.IView.IResouceView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.culture.CultureListActivity;
import com.velnoza.cestation.ui.activity.culture.DefoutDetailActivity;
import com.velnoza.cestation.ui.activity.exhibition.ExhibitionActiivty;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineListActivity;
import com.velnoza.cestation.ui.activity.mine.ScanViewActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperListActivity;
import com.velnoza.cestation.ui.activity.special.SpecialActivity;
import com.velnoza.cestation.ui.activity.subject.SubjectListActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;
import com.velnoza.cestation.ui.activity.video.VideoListActivity;
import com.velnoza.cestation.ui.adapter.MagazineAdapter;
import com.velnoza.cestation.ui.adapter.VideoGrideAdapter;
import com.velnoza.cestation.ui.adapter.WebAdapter;
import com.velnoza.cestation.ui.service.LocationService;
import com.velnoza.cestation.ui.widget.MyGridView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.StatusBarCompat;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ResourceFragment extends BaseFragment<ResuorcePresenter> implements IResouceView {
    @BindView(R.id.first_banner)
    BGABanner first_banner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_ensure)
    TextView tvTitleEnsure;
    @BindView(R.id.video_grid)
    MyGridView videoGrid;
    @BindView(R.id.loca_grid)
    MyGridView locaGrid;
    @BindView(R.id.read_grid)
    MyGridView readGrid;
    /**
     * Set in initPresenter; initWeb and regListData call through it, so initPresenter has to run
     * before either of them.
     */
    ResuorcePresenter resuorcePresenter;
    private VideoGrideAdapter videoAdapter;
    private WebAdapter webAdapter;
    private MagazineAdapter magazineAdapter;
    private List<View> list;
    @BindView(R.id.swipe)
    android.support.v4.widget.SwipeRefreshLayout swipe;
    private LocalBroadcastManager localBroadcastManager;


    @Override
    protected void initPresenter() {
        resuorcePresenter = new ResuorcePresenter(getActivity(), this);
        resuorcePresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // isPad comes from BaseFragment; the same flag also picks the item layouts, the column
        // counts and the video detail screen.
        return isPad ? R.layout.fragment_resource_pad : R.layout.fragment_resource;
    }

    @Override
    public void initNoNet() {
        // Clears the refresh spinner when there is no network, so the user can pull to try again.
        swipe.setRefreshing(false);
    }

    @Override
    public void initWeb() {
        // Only the first of the two loading steps; the presenter answers through regListData,
        // which then requests the page data.
        resuorcePresenter.getRegList();
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy.
        loadBroadcastReciver();
        // The spinner stays on until initDate or initNoNet clears it.
        swipe.setRefreshing(true);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                initWeb();
            }
        });
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.resources));
        // On a pad the grids get fixed columns (3 for videos, 5 for magazines) and full lists; on
        // a phone the layout's own columns are kept, and initDate trims the lists instead.
        if (isPad) {
            videoGrid.setNumColumns(3);
            videoGrid.setHorizontalSpacing(20);
            videoGrid.setPadding(20, 20, 20, 20);
            readGrid.setNumColumns(5);
            videoAdapter = new VideoGrideAdapter(getActivity(), R.layout.item_microvideo_pad);
            webAdapter = new WebAdapter(getBaseActivity(), R.layout.item_web_pad);
            magazineAdapter = new MagazineAdapter(getActivity(), R.layout.item_gridview_resourcemagafragment_pad);
        } else {
            videoAdapter = new VideoGrideAdapter(getActivity(), R.layout.item_microvideo);
            webAdapter = new WebAdapter(getBaseActivity(), R.layout.item_web);
            magazineAdapter = new MagazineAdapter(getActivity(), R.layout.item_gridview_resourcemagafragment);
        }
        locaGrid.setAdapter(webAdapter);
        locaGrid.setFocusable(false);
        videoGrid.setFocusable(false);
        videoGrid.setAdapter(videoAdapter);
        readGrid.setFocusable(false);
        readGrid.setAdapter(magazineAdapter);
        setOnClick();
        // Runs after the adapters are set, because the presenter callbacks write straight into
        // them.
        initWeb();
    }

    private void setOnClick() {
        locaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the clicked news item from the adapter by position and passes its title,
                // url, id and image path, with the fixed arguments 1 and true.
                CultureDetailActivity.actionStart(getBaseActivity(), webAdapter.getItem(position).getTitle(), webAdapter.getItem(position).getUrl(), webAdapter.getItem(position).getId(), 1, true, webAdapter.getItem(position).getImgPath());
            }
        });
        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches open the video by its id; only the detail screen differs between
                // pad and phone.
                if (isPad) {
                    VideoDetailPadActivity.actionActivity(getActivity(), videoAdapter.getItem(position).getId());
                } else {
                    VideoDetailsActivity.actionActivity(getActivity(), videoAdapter.getItem(position).getId());
                }

            }
        });
        readGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens a magazine by its brand id and title, with false as the last argument.
                MagazineDetailActivity.actionStart(getActivity(), magazineAdapter.getItem(i).getBrandId(), magazineAdapter.getItem(i).getTitle(), false);
            }
        });
    }

    private MyReceiver myReceiver;

    private void loadBroadcastReciver() {
        myReceiver = new MyReceiver();
        //创建意图过滤器
        IntentFilter filter = new IntentFilter("com.bjaks.cestation.action");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, and the
        // filter accepts just the one fixed action.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //注册广播
        localBroadcastManager.registerReceiver(myReceiver, filter);
    }

    /**
     * Inflates count banner image views and gives an empty list for zero. initDate casts each one
     * to SimpleDraweeView, so the root of item_banner_img must be one.
     */
    public List<View> getViews(int count) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // With a null parent, the layout params declared on the layout's root are not applied
            // to the inflated view.
            views.add(getBaseActivity().getLayoutInflater().inflate(R.layout.item_banner_img, null));
        }
        return views;
    }

    @Override
    public void regListData(RegListResult regListResult) {
        // Fallback region name, used when the list is empty or no region name appears in the
        // stored city.
        String regname = "广州";
        if (!CheckUtil.isNullOrEmpty(regListResult.getRegList())) {
            for (int i = 0; i < regListResult.getRegList().size(); i++) {
                // A substring test: a stored city "AB" matches region "A". The first match in list
                // order wins and is saved with setregname.
                if (LoginData.getCity(getActivity()).contains(regListResult.getRegList().get(i).getRegName())) {
                    regname = regListResult.getRegList().get(i).getRegName();
                    LoginData.setregname(getActivity(), regname);
                    break;
                }
            }
        }
        // Runs whether or not a match was found, so the page data is always requested, using the
        // fallback name if needed.
        resuorcePresenter.getFirstEntity(regname);
    }

    private List<View> mDefaultViews;

    @Override
    public void initDate(FristEntity fristEntity) {
        swipe.setRefreshing(false);
        if (isPad) {
            videoAdapter.setData(fristEntity.getVideos());
            magazineAdapter.setData(fristEntity.getMagazinelist());
        } else {
            // A phone shows at most 2 videos and 3 magazines. With 5 videos, subList(0, 2) keeps
            // two; with 1 it keeps one; with 0 it gives an empty list. subList is a view backed by
            // the entity's own list.
            videoAdapter.setData(fristEntity.getVideos().subList(0, Math.min(2, fristEntity.getVideos().size())));
            magazineAdapter.setData(fristEntity.getMagazinelist().subList(0, Math.min(3, fristEntity.getMagazinelist().size())));
        }
        webAdapter.setData(fristEntity.getNews());
        // One banner view per notice. With zero notices the list is empty, and the banner keeps
        // whatever it showed before.
        mDefaultViews = getViews(fristEntity.getNoticelist().size());
        for (int i = 0; i < mDefaultViews.size(); i++) {
            // Final copy of the index, so each listener opens its own notice.
            final int postion = i;
            ((SimpleDraweeView) mDefaultViews.get(i)).setImageURI(fristEntity.getNoticelist().get(i).getImgPath());
            mDefaultViews.get(i).setOnClickListener(new View.OnClickListener() {

                /**
                 * 轮播图要跳转的链接
                 */
                @Override
                public void onClick(View v) {
                    // The trim is used only for the blank check, and the untrimmed url is what
                    // gets opened. A blank url makes the click do nothing.
                    if (!CheckUtil.isNullOrEmpty(fristEntity.getNoticelist().get(postion).getUrl().trim())) {
                        String url;
                        if (!fristEntity.getNoticelist().get(postion).getUrl().contains("http://")
                                && !fristEntity.getNoticelist().get(postion).getUrl().contains("https://")) {
                            url = "http://" + fristEntity.getNoticelist().get(postion).getUrl();
                        } else {
                            url = fristEntity.getNoticelist().get(postion).getUrl();
                        }
                        DefoutDetailActivity.actionStart(getBaseActivity(), fristEntity.getNoticelist().get(postion).getTitle(), url, false, "");
                    }
                }
            });
        }
        // Only runs with at least one notice: it fills the banner, stores the first notice's
        // introduction through LoginData.setScret and passes the same value to App.getToken.
        if (mDefaultViews.size() > 0) {
            first_banner.setData(mDefaultViews);
            LoginData.setScret(getBaseActivity(), fristEntity.getNoticelist().get(0).getIntroduction());
            App.getInstance().getToken(fristEntity.getNoticelist().get(0).getIntroduction());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout chosen by getLayoutResId; ButterKnife must bind after that, or
        // the @BindView fields stay unset.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        View mStateBarFixer = rootView.findViewById(R.id.status_bar_fix);
        // On Lollipop and newer, the status-bar spacer gets the dark primary colour and the status
        // bar's height.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStateBarFixer.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity())));
        }
        // KitKat uses the plain primary colour instead. Below KitKat the spacer is left as the
        // layout defines it.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP &&
                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStateBarFixer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity())));
        }
        return rootView;
    }

    /**
     * One handler for every shortcut. culture and location_lin both open CultureListActivity. read
     * uses MagazineListActivity.actionStart, but read_lin opens the same class through
     * openActivity.
     */
    @OnClick({R.id.tv_title_ensure, R.id.culture, R.id.theme, R.id.read, R.id.exhibition, R.id.newspaper, R.id.video, R.id.special, R.id.location_lin, R.id.read_lin, R.id.video_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_ensure:
                openActivity(ScanViewActivity.class);
                break;
            case R.id.culture:
                openActivity(CultureListActivity.class);
                break;
            case R.id.theme:
                SubjectListActivity.actionStart(getActivity());
                break;
            case R.id.read:
                MagazineListActivity.actionStart(getActivity());
                break;
            case R.id.exhibition:
                openActivity(ExhibitionActiivty.class);
                break;
            case R.id.newspaper:
                NewsPaperListActivity.actionStart(getActivity());
                break;
            case R.id.video:
                VideoListActivity.actionActivity(getActivity());
                break;
            case R.id.special:
                openActivity(SpecialActivity.class);
                break;
            case R.id.location_lin:
                openActivity(CultureListActivity.class);
                break;
            case R.id.read_lin:
                openActivity(MagazineListActivity.class);
                break;
            case R.id.video_lin:
                VideoListActivity.actionActivity(getActivity());
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in loadBroadcastReciver.
        localBroadcastManager.unregisterReceiver(myReceiver);

    }

    /**
     * 接收广播，注册广播后一定要释放
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the filtered action stops LocationService; the intent is built on
            // the application context.
            getActivity().stopService(new Intent(getActivity().getApplicationContext(), LocationService.class));
        }
    }
}
