/*
 * Shows a tabbed pager of CultureFragment pages, one per category for the region stored in
 * LoginData, plus a region picker and links to MechanismListActivity. initWeb asks the presenter
 * for the region list and the category list; regListData fills the picker names and resultData
 * rebuilds the fragments, titles and tabs. Picking a region, or receiving a CultureResult event
 * over EventBus, clears the flag on each current tab's MyCustomerView via destoryThread and then
 * reloads. Fragments, titles and tabs share one index order: index 0 is always "全部" and index i
 * above 0 is cateLists.get(i - 1).
 */
package com.velnoza.cestation.ui.activity.culture;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.CateList;
import com.velnoza.cestation.modle.CultureResult;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.RegList;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.presenter.CultureListPresenter;
import com.velnoza.cestation.ui.IView.ICultureListView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.CultureFragment;
import com.velnoza.cestation.ui.widget.MyCustomerView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DensityUtil;
import com.velnoza.cestation.utils.PopUtils;
import com.velnoza.cestation.utils.ScreenUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CultureListActivity extends BaseActivity<CultureListPresenter> implements ICultureListView {

    /**
     * Created in initPresenter; initView may call its showDialog, so it must already be set by
     * then.
     */
    CultureListPresenter cultureListPresenter;

    @Override
    protected void initPresenter() {
        cultureListPresenter = new CultureListPresenter(this, this);
        cultureListPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.activity_culture_list_pad:R.layout.activity_culture_list;
    }

    @Override
    public void initWeb() {
        cultureListPresenter.getRegList();
        // The list request uses the region name stored in LoginData, so a new choice must be saved
        // there before this call, as onChoiceClick does.
        cultureListPresenter.getCultureList(LoginData.getregname(this), 0, 1, 10);
    }

    @Override
    public void initView() {
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        /**设置定位需要展示的地点**/
        if (!LoginData.getProvince(this).contains(getString(R.string.guangdong)) && LoginData.getshowlocationDialog(this) == false) {
            cultureListPresenter.showDialog();
            LoginData.setshowlocationDialog(this, true);
        }
        setActivityTitle(getString(R.string.guangdong_culture));
        ivImageLeft.setVisibility(View.VISIBLE);
        ivImageLeft.setImageDrawable(getResources().getDrawable(R.mipmap.mechanism));
        // The text label and the left icon both open MechanismListActivity in onClick.
        tvTitleEnsure.setVisibility(View.VISIBLE);
        tvTitleEnsure.setText(getString(R.string.mechanism));

        ivImageRight.setVisibility(View.VISIBLE);
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.guangzhou));

        tvTitlePlace.setVisibility(View.VISIBLE);
        tvTitlePlace.setText(LoginData.getregname(this));

        // Must run here, before any click, because onClick calls popUtils and popupTagWindow.
        initPopupWindow();
        tabs.setSmoothScrollingEnabled(true);
    }

    private PopUtils popUtils;
    private PopupWindow popupTagWindow;

    private void initPopupWindow() {
        popUtils = new PopUtils();
        popupTagWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Order matters: save the region first so initWeb reads it, update the label, clear the
        // old tab views while cateLists still matches them, then reload.
        popUtils.setPopChoiceClickListener(new PopUtils.onPopChoiceClickListener() {
            @Override
            public void onChoiceClick(String regName) {
                LoginData.setregname(CultureListActivity.this, regName);
                tvTitlePlace.setText(regName);
                destoryThread();
                initWeb();
            }
        });
    }

    @Override
    public void setOnClick() {

    }

    @Override
    public void notNet() {
        // resultData hides this error layout again when data arrives.
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultData(CultureResult cultureResult) {
        layoutError.setVisibility(View.GONE);
        // All three lists are cleared together on each result so fragment, title and tab indices
        // stay aligned.
        fragments.clear();
        titles.clear();
        cateLists.clear();
        // Index 0 is always the "全部" page for category id 0, so there is one more tab than
        // categories. Example: categories A and B give tabs 全部, A and B at indices 0 to 2, with
        // fragments for id 0, A's id and B's id.
        fragments.add(CultureFragment.newInstance(0));
        titles.add("全部");
        if (!CheckUtil.isNullOrEmpty(cultureResult.getCateList())) {
            cateLists.addAll(cultureResult.getCateList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // With no categories the empty layout shows, yet initTab still builds the single "全部" tab.
        if (cateLists.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else if (cateLists.size() != 0) {
            for (int i = 0; i < cateLists.size(); i++) {
                fragments.add(CultureFragment.newInstance(cateLists.get(i).getId()));
                titles.add(cateLists.get(i).getCateName());
            }

        }
        initTab();
    }

    @Override
    public void regListData(RegListResult regListResult) {
        // popList holds the region names in the same order as regLists and is what the picker
        // shows; a null or empty result leaves both empty.
        popList.clear();
        regLists.clear();
        if (!CheckUtil.isNullOrEmpty(regListResult.getRegList())) {
            regLists.addAll(regListResult.getRegList());
        }
        for (int i = 0; i < regLists.size(); i++) {
            popList.add(regLists.get(i).getRegName());
        }
    }

    private FragmentViewPagerAdapter fragmentViewPagerAdapter;

    private void initTab() {
        // A new adapter is built for every result instead of updating the previous one.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(fragmentViewPagerAdapter);
        tabs.setupWithViewPager(viewpager);
        // Custom views are set for cateLists.size() + 1 tabs, the same count destoryThread walks
        // and getTabView reads titles for.
        for (int i = 0; i < (cateLists.size() + 1); i++) {
            setupTabIcons(i);
        }
        // Moves to page 1 and then back to 0, so the pager ends on the "全部" tab; with only that
        // tab, ViewPager limits the first call to page 0.
        viewpager.setCurrentItem(1);
        viewpager.setCurrentItem(0);
        // Set again on each rebuild: selecting a tab starts its circle's animation and moves the
        // pager, unselecting resets the circle's type.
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


    /////////////////////////////////列表数据///////////////////////////////////////
    private List<String> titles = new ArrayList<>();
    private List<CateList> cateLists = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> popList = new ArrayList<>();
    private List<RegList> regLists = new ArrayList<>();

    /**
     * 控件初始化
     **/

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_place)
    TextView tvTitlePlace;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.tv_title_ensure)
    TextView tvTitleEnsure;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;


    @OnClick({R.id.iv_back, R.id.tv_title_ensure, R.id.iv_image_left, R.id.iv_image_right, R.id.tv_title_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_ensure:
                openActivity(MechanismListActivity.class);
                break;
            case R.id.iv_image_left:
                openActivity(MechanismListActivity.class);
                break;
            case R.id.iv_image_right:
                // Toggles the region picker: a second click while it is showing closes it.
                if (popupTagWindow.isShowing()) {
                    popupTagWindow.dismiss();
                } else {
                    // The picker gets the current names and the stored region; a choice comes back
                    // through the listener set in initPopupWindow.
                    popUtils.showPopPlaceWindow(popupTagWindow, popList, this, LoginData.getregname(this));
                    popupTagWindow.showAtLocation(ivImageRight, Gravity.CENTER, 0, 0);
                    ScreenUtil.backgroundAlpha(0.5f, CultureListActivity.this);
                }
                break;
            case R.id.tv_title_place:
                /**选择地区**/
                if (popupTagWindow.isShowing()) {
                    popupTagWindow.dismiss();
                } else {
                    popUtils.showPopPlaceWindow(popupTagWindow, popList, this, LoginData.getregname(this));
                    popupTagWindow.showAtLocation(ivImageRight, Gravity.CENTER, 0, 0);
                    ScreenUtil.backgroundAlpha(0.5f, CultureListActivity.this);
                }
                break;
        }
    }

    /*****************************log 上传统计*****************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!"".equals(LoginData.getToken(this))) {
            // Sends a record with an empty title, category 1, id 0 and 2 in the sixth field,
            // covering Current_TIME to now.
            App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 1, 1, 0, 2, Current_TIME, getCurrentTime())));
        }
        destoryThread();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);//解除订阅
    }

    private void destoryThread() {
        // Uses the current cateLists size, which equals the tab count initTab built from it, so it
        // must run before a new result replaces cateLists; indices without a tab return null and
        // are skipped.
        for (int i = 0; i < (cateLists.size() + 1); i++) {
            if (tabs.getTabAt(i) != null) {
                MyCustomerView my_circle = (MyCustomerView) tabs.getTabAt(i).getCustomView().findViewById(R.id.my_circle);
                my_circle.setFlag(false);
            }
        }
    }

    /**
     * tablayout 切换动画
     **/
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            // A tab's position is also its page index, since both come from the same fragments and
            // titles lists.
            int position = tab.getPosition();
            MyCustomerView my_circle = (MyCustomerView) view.findViewById(R.id.my_circle);
            my_circle.setstartanimaton(true);
            my_circle.setType(true);
            viewpager.setCurrentItem(position);
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        MyCustomerView my_circle = (MyCustomerView) view.findViewById(R.id.my_circle);
        my_circle.setType(false);
    }

    private void setupTabIcons(int i) {
        // Safe to index here because setupWithViewPager created one tab per adapter page, which is
        // cateLists.size() + 1 tabs.
        tabs.getTabAt(i).setCustomView(getTabView(i));
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        MyCustomerView iv = (MyCustomerView) v.findViewById(R.id.my_circle);
        // Title text is 16dp on tablets and 14dp on phones, converted to pixels before it is set.
        if(isPad)
            iv.setmTitleTextSize(DensityUtil.dip2px(this, 16));
        else
            iv.setmTitleTextSize(DensityUtil.dip2px(this, 14));
        iv.setText(titles.get(position));

        // Only the first tab starts animated, matching the pager being left on page 0.
        if (position == 0) {
            iv.setstartanimaton(true);
        }
        return v;
    }

    //收到事件后按当前地区重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CultureResult cultureResult) {
        // Only null is checked; the event's contents are not read, the label is refreshed from
        // LoginData and the data reloaded for that region.
        if (cultureResult != null) {
            tvTitlePlace.setText(LoginData.getregname(this));
            destoryThread();
            initWeb();
        }
    }

}
