/*
 * Shows a tabbed pager of video lists, with a fixed first tab for category 0 followed by one tab
 * per category returned by the presenter. initPresenter creates the presenter, and initWeb asks it
 * for data. It answers through notNet or resultData. resultData rebuilds the parallel fragments
 * and titles lists, then initTab attaches the adapter and gives each tab a MyCustomerView. Tab
 * selection switches that view's type and the pager page. On destroy the activity may report a
 * Memloginfo record to App and then turns off the flag on every tab view.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Catogry;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.VideoResult;
import com.velnoza.cestation.presenter.VideoListRootPresnter;
import com.velnoza.cestation.ui.IView.IVideoListRootView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.VideoListFragment;
import com.velnoza.cestation.ui.widget.MyCustomerView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DensityUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity<VideoListRootPresnter> implements IVideoListRootView {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tl_videos)
    TabLayout tlVideos;
    @BindView(R.id.vp_videos)
    ViewPager vpVideos;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
   @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * The Fragment view pager adapter.
     */
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    /**
     * titles and fragments stay index-aligned, and each is one longer than catogryList because of
     * the leading tab.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The Catogry list.
     */
    private List<Catogry> catogryList = new ArrayList<>();
    /**
     * Set in initPresenter, which must have run before initWeb uses it.
     */
    VideoListRootPresnter presnter;


    /**
     * Action activity.
     *
     * @param context the context
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        presnter = new VideoListRootPresnter(this, this);
        presnter.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.video));
        tlVideos.setSmoothScrollingEnabled(true);
    }

    @Override
    public void initWeb() {
        // Reached at startup and again from the retry button in onClick.
        presnter.getVideoList(0, 1, 10);
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultData(VideoResult videoResult) {
        layoutError.setVisibility(View.GONE);
        // Clearing first keeps a retry from stacking tabs on top of the previous result.
        fragments.clear();
        titles.clear();
        catogryList.clear();
        // The first tab always uses id 0 and the fixed title, whatever the result contains.
        fragments.add(VideoListFragment.newInstance(0));
        titles.add("全部");
        if (!CheckUtil.isNullOrEmpty(videoResult.getCatogry())) {
            catogryList.addAll(videoResult.getCatogry());
            layoutEmpty.setVisibility(View.GONE);
        }
        // With a null or empty category list, the empty layout is shown and initTab is skipped, so
        // no adapter is attached.
        if (catogryList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            // For example, three categories give four fragments and the titles fixed, cat1, cat2,
            // cat3.
            for (int i = 0; i < catogryList.size(); i++) {
                fragments.add(VideoListFragment.newInstance(catogryList.get(i).getId()));
                titles.add(catogryList.get(i).getCateName());
            }
            initTab();
        }
    }

    private void initTab() {
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpVideos.setAdapter(fragmentViewPagerAdapter);
        tlVideos.setupWithViewPager(vpVideos);
        // Loops over the categories plus the leading tab, which matches the number of pages in the
        // adapter.
        for (int i = 0; i < catogryList.size() + 1; i++) {
            setupTabIcons(i);
        }
        // initTab only runs with at least one category, so page 1 exists. Moving there and back
        // ends on page 0, and this happens before the tab listener below is attached.
        vpVideos.setCurrentItem(1);
        vpVideos.setCurrentItem(0);
        tlVideos.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            int tabPosition = tab.getPosition();
            // The selected tab's circle view is switched to its selected type and animation. The
            // pager is then moved to the tab's position.
            MyCustomerView customerView = (MyCustomerView) customView.findViewById(R.id.my_circle);
            customerView.setstartanimaton(true);
            customerView.setType(true);
            vpVideos.setCurrentItem(tabPosition);
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        MyCustomerView customerView = (MyCustomerView) customView.findViewById(R.id.my_circle);
        customerView.setType(false);
    }

    private void setupTabIcons(int tabPosition) {
        tlVideos.getTabAt(tabPosition).setCustomView(getTabView(tabPosition));
    }

    /**
     * 初始化item
     */
    public View getTabView(int position) {
        // Inflating with a null parent leaves the layout without parent layout params until
        // TabLayout adopts it as a custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        MyCustomerView customerView = (MyCustomerView) view.findViewById(R.id.my_circle);
        // The title size is 16 dp on tablets and 14 dp otherwise, converted to pixels before it is
        // passed on.
        if (isPad) {
            customerView.setmTitleTextSize(DensityUtil.dip2px(this, 16));
        } else {
            customerView.setmTitleTextSize(DensityUtil.dip2px(this, 14));
        }
        customerView.setText(titles.get(position));
        // Tab 0 starts animating here, since it is the tab shown first and no selection event
        // fires for it.
        if (position== 0) {
            customerView.setstartanimaton(true);
        }
        return view;
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @OnClick({R.id.iv_back,  R.id.tv_click_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_click_update:
                // Retry asks for the list again. The lists are rebuilt when resultData arrives.
                initWeb();
                break;
        }
    }

    private void destoryThread(){
        for (int i = 0; i < catogryList.size() + 1; i++) {

            // Positions without a tab are skipped, for example when resultData never reached
            // initTab.
            if(tlVideos.getTabAt(i)!=null){
                MyCustomerView customerView = (MyCustomerView) tlVideos.getTabAt(i).getCustomView().findViewById(R.id.my_circle);
                customerView.setFlag(false);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The report is skipped when LoginData returns the empty string for the token. Otherwise
        // the Memloginfo is sent to App as Gson JSON along with memeid.
        if(!"".equals(LoginData.getToken(this))){
            App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid,"",2,1,0,2,Current_TIME,getCurrentTime())));
        }
        destoryThread();
    }

}
