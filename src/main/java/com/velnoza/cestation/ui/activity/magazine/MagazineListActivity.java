/*
 * Shows magazines grouped by category as tabs over a ViewPager, with one page per category plus a
 * leading page for all magazines. initPresenter creates the presenter and initWeb asks it for the
 * list. The presenter answers through resultData or notNet. resultData rebuilds three parallel
 * lists, titles, fragments and cateLists, so that page and tab 0 are the all-magazines page and
 * category i sits at index i + 1. Every loop over tabs therefore runs cateLists.size() + 1 times.
 * Each tab carries a custom MyCustomerView that the tab listener switches between selected and
 * normal, and onDestroy calls setFlag(false) on each one.
 */
package com.velnoza.cestation.ui.activity.magazine;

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
import com.velnoza.cestation.modle.MagazineResult;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.presenter.MagazineListPresenter;
import com.velnoza.cestation.ui.IView.IMagazineListView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.MagazineFragment;
import com.velnoza.cestation.ui.widget.MyCustomerView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DensityUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MagazineListActivity extends BaseActivity<MagazineListPresenter> implements IMagazineListView{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    /**
     * Set in initPresenter. initWeb and the other callbacks dereference it, so the presenter must
     * exist before the first request.
     */
    MagazineListPresenter magazineListPresenter;
    /**
     * After a resultData with categories, titles and fragments both hold cateLists.size() + 1
     * entries in tab order; getTabView indexes titles by tab position.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<CateList> cateLists = new ArrayList<>();
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;

    /**
     * Opens the screen with no extras, since everything it shows comes from the presenter.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MagazineListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initPresenter() {
        magazineListPresenter = new MagazineListPresenter(this, this);
        magazineListPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.activity_magazine_list_pad : R.layout.activity_magazine_list;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.magazine));
        tabs.setSmoothScrollingEnabled(true);
    }

    @Override
    public void initWeb() {
        // Starts the first load. The answer arrives later in resultData, or in notNet when it
        // fails.
        magazineListPresenter.getMagazineList(0, 1, 10);
    }

    @Override
    public void resultData(MagazineResult magazineResult) {
        // Clearing the three lists first keeps a repeated callback from appending duplicate pages
        // and titles.
        layoutError.setVisibility(View.GONE);
        cateLists.clear();
        fragments.clear();
        titles.clear();
        // The all-magazines page always takes index 0 and uses category id 0.
        fragments.add(MagazineFragment.newInstance(0));
        titles.add("全部");
        // A null or empty category list leaves cateLists empty, and the empty layout is shown
        // below.
        if (!CheckUtil.isNullOrEmpty(magazineResult.getCatalist())){
            cateLists.addAll(magazineResult.getCatalist());
            layoutEmpty.setVisibility(View.GONE);
        }
        // With no categories, initTab is not called, so this method sets no adapter and no tabs.
        if (cateLists.size() == 0){
            layoutEmpty.setVisibility(View.VISIBLE);
        }else {
            // Example: categories with ids 5 and 8 give fragments for ids [0, 5, 8] and titles
            // ["全部", name of 5, name of 8].
            for (int i = 0; i < cateLists.size(); i++) {
                fragments.add(MagazineFragment.newInstance(cateLists.get(i).getId()));
                titles.add(cateLists.get(i).getCateName());
            }
            initTab();
        }


    }

    private void initTab() {
        // A new adapter is built over the current lists on each successful result.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(fragmentViewPagerAdapter);
        // setupWithViewPager makes one tab per adapter page, which lets setupTabIcons call
        // getTabAt for every index up to cateLists.size().
        tabs.setupWithViewPager(viewpager);
        for (int i = 0; i < cateLists.size() + 1; i++) {
            setupTabIcons(i);
        }

        // Both calls together leave page 0 selected. The pager holds at least two pages here,
        // because initTab only runs when categories exist.
        viewpager.setCurrentItem(1);
        viewpager.setCurrentItem(0);
        // Selecting a tab restyles its custom view and moves the pager. Reselecting the same tab
        // does nothing.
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
    public void notNet() {
        // resultData hides this layout again on the next successful load.
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnClick() {

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The visit report is sent only when a non-empty token is stored. It serializes a
        // Memloginfo with memeid, Current_TIME and getCurrentTime() into JSON.
        if (!"".equals(LoginData.getToken(this))) {
            App.getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid,
                    "", 3, 1, 0, 2, Current_TIME, getCurrentTime())));
        }
        destoryThread();
    }

    /**
     * 销毁线程
     */
    private void destoryThread() {
        // The loop runs the same count as the tabs. If no tabs were created, getTabAt returns null
        // and the index is skipped.
        for (int i = 0; i < cateLists.size() + 1; i++) {
            if (tabs.getTabAt(i) != null) {
                MyCustomerView myCustomerView = (MyCustomerView) tabs.getTabAt(i).getCustomView().findViewById(R.id.my_circle);
                myCustomerView.setFlag(false);
            }
        }
    }


    /**
     * 点击选择效果
     *
     * @param tab
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            // The tab position equals the pager index because both come from the same adapter.
            int index = tab.getPosition();
            MyCustomerView iconTxtView = (MyCustomerView) view.findViewById(R.id.my_circle);
            iconTxtView.setstartanimaton(true);
            iconTxtView.setType(true);
            viewpager.setCurrentItem(index);
        }
    }


    /**
     * 点击离开效果
     *
     * @param tab
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        MyCustomerView iconTxtView = (MyCustomerView) view.findViewById(R.id.my_circle);
        // Only the type flag is cleared; the animation flag set on selection is left as it is.
        iconTxtView.setType(false);
    }

    private void setupTabIcons(int position) {
        TabLayout.Tab tab = tabs.getTabAt(position);
        // Replaces the tab's default view with the inflated item_tab layout.
        tab.setCustomView(getTabView(position));
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        MyCustomerView tv = (MyCustomerView) view.findViewById(R.id.my_circle);
        if (isPad){
            // Title size is converted from dp to pixels: 16 dp on tablets and 14 dp on phones.
            tv.setmTitleTextSize(DensityUtil.dip2px(this,16.0F));
        }else {
            tv.setmTitleTextSize(DensityUtil.dip2px(this,14.0F));
        }

        tv.setText(titles.get(position));
        // Tab 0 starts animated, which matches initTab leaving page 0 selected.
        if (position == 0) {
            tv.setstartanimaton(true);
        }
        return view;
    }
}
