/*
 * Shows newspaper lists in a tabbed pager. initPresenter builds the presenter and initWeb asks it
 * for data. The presenter answers through resultData, which rebuilds the tab titles and fragments
 * with a leading "全部" tab for category id 0, then one tab per returned category. initTab attaches
 * a FragmentViewPagerAdapter to the ViewPager, links the TabLayout to it and gives every tab a
 * custom MyCustomerView whose state follows tab selection. A network failure shows the error
 * layout, whose update text calls initWeb again, and onDestroy reports the visit for a logged-in
 * user.
 */
package com.velnoza.cestation.ui.activity.newspaper;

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
import com.velnoza.cestation.modle.CateList;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.PagerResult;
import com.velnoza.cestation.presenter.NewsPaperListPresenter;
import com.velnoza.cestation.ui.IView.INewspaperListView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.NewsPaperFragment;
import com.velnoza.cestation.ui.widget.MyCustomerView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DensityUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewsPaperListActivity extends BaseActivity<NewsPaperListPresenter> implements INewspaperListView {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    /**
     * titles and fragments stay index-aligned: position 0 is the "全部" tab and position i+1 holds
     * category i of cateLists.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<CateList> cateLists = new ArrayList<>();
    NewsPaperListPresenter newsPaperListPresenter;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NewsPaperListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        newsPaperListPresenter = new NewsPaperListPresenter(this, this);
        newsPaperListPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_paper;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.newspaper));
        tabs.setSmoothScrollingEnabled(true);
    }

    @Override
    public void initWeb() {
        // The error layout's update button also calls this, so a load can run more than once;
        // resultData clears its lists before refilling them.
        newsPaperListPresenter.getPageList(0, 1, 10);
    }

    @Override
    public void setOnClick() {
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultData(PagerResult pagerResult) {
        // Clearing all three lists first stops a repeated load from appending duplicate tabs and
        // fragments.
        layoutError.setVisibility(View.GONE);
        cateLists.clear();
        fragments.clear();
        titles.clear();
        fragments.add(NewsPaperFragment.newInstance(0));
        titles.add("全部");
        // A null or empty category list leaves cateLists empty, which shows the empty layout and
        // skips initTab, so the "全部" fragment is built but never attached to the pager.
        if (!CheckUtil.isNullOrEmpty(pagerResult.getCateList())) {
            cateLists.addAll(pagerResult.getCateList());
            layoutEmpty.setVisibility(View.GONE);
        }
        if (cateLists.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            // For categories with ids 5 and 9, fragments become [0, 5, 9] and titles become ["全部",
            // name of 5, name of 9].
            for (int i = 0; i < cateLists.size(); i++) {
                fragments.add(NewsPaperFragment.newInstance(cateLists.get(i).getId()));
                titles.add(cateLists.get(i).getCateName());
            }
            initTab();
        }
    }

    private void initTab() {
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(fragmentViewPagerAdapter);
        tabs.setupWithViewPager(viewpager);
        // One tab for "all" plus one per category
        for (int i = 0; i < cateLists.size() + 1; i++) {
            setupTabIcons(i);
        }
        // initTab only runs with at least one category, so there are at least two pages and item 1
        // exists; the round trip ends on the "全部" tab.
        viewpager.setCurrentItem(1);
        viewpager.setCurrentItem(0);
        // Both callbacks read the my_circle child of the custom views set by setupTabIcons, so the
        // listener is added only after every tab has one.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A visit record is sent only when a token is stored; it is serialized with Gson and
        // carries Current_TIME and the current time.
        if (!"".equals(LoginData.getToken(this))) {
            App.getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 4, 1, 0, 2, Current_TIME, getCurrentTime())));
        }
        destoryThread();
    }

    private void destoryThread() {
        // This walks the same tab count as initTab; when no tabs were ever built, getTabAt returns
        // null and the tab is skipped.
        for (int i = 0; i < cateLists.size() + 1; i++) {
            if (tabs.getTabAt(i) != null)
                ((MyCustomerView) tabs.getTabAt(i).getCustomView().findViewById(R.id.my_circle)).setFlag(false);
        }
    }

    /**
     * Marks the tab's circle view as selected and starts its animation, then moves the pager to
     * that tab so a tapped tab and the shown page stay in step.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            int position = tab.getPosition();
            MyCustomerView customerView = (MyCustomerView) view.findViewById(R.id.my_circle);
            customerView.setstartanimaton(true);
            customerView.setType(true);
            viewpager.setCurrentItem(position);
        }
    }

    /**
     * Only the type is reset; the animation flag set on selection is left as it was.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        ((MyCustomerView) tab.getCustomView().findViewById(R.id.my_circle)).setType(false);
    }

    /**
     * This must run after setupWithViewPager has created the tabs, because getTabAt(i) is used
     * without a null check.
     */
    private void setupTabIcons(int i) {
        tabs.getTabAt(i).setCustomView(getTabView(i));
    }

    public View getTabView(int position) {
        // Inflating with a null parent means the root's layout parameters from item_tab are not
        // applied.
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        MyCustomerView customerView = (MyCustomerView) v.findViewById(R.id.my_circle);
        // The title size is 16dp on pads and 14dp otherwise, converted to pixels.
        if (isPad)
            customerView.setmTitleTextSize(DensityUtil.dip2px(this, 16));
        else
            customerView.setmTitleTextSize(DensityUtil.dip2px(this, 14));
        customerView.setText(titles.get(position));
        // Only position 0 starts animating, because the "全部" tab is the one shown first.
        if (position == 0)
            customerView.setstartanimaton(true);
        return v;
    }

    /**
     * The back icon closes the screen and the update text retries the load.
     */
    @OnClick({R.id.iv_back, R.id.tv_click_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_click_update:
                initWeb();
                break;
        }
    }
}
