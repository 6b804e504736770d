/*
 * Shows a tabbed list of organisations for a saved region. initWeb asks the presenter for the
 * region list and for organisations of the region stored in LoginData. resultData rebuilds one
 * MechanismFragment per category behind a leading "全部" page, and initTab wires them into the
 * ViewPager and TabLayout with MyCustomerView tab views. regListData fills popList for the region
 * popup. Choosing a region saves it, updates the title, calls destoryThread on the current tabs,
 * reloads through initWeb and posts a CultureResult. titles, fragments and cateLists stay in step:
 * index 0 is the all page and index i+1 belongs to cateLists.get(i).
 */
package com.velnoza.cestation.ui.activity.culture;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnoza.cestation.modle.OrgResult;
import com.velnoza.cestation.modle.RegList;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.presenter.MechanIsmListPresenter;
import com.velnoza.cestation.ui.IView.IMechanIsmListView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.MechanismFragment;
import com.velnoza.cestation.ui.widget.MyCustomerView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DensityUtil;
import com.velnoza.cestation.utils.PopUtils;
import com.velnoza.cestation.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：机构列表
 */
public class MechanismListActivity extends BaseActivity<MechanIsmListPresenter> implements IMechanIsmListView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_ensure)
    TextView  tvTitleEnsure;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.tv_title_place)
    TextView  tvTitlePlace;
    @BindView(R.id.iv_image_right)
    ImageView     ivImageRight;
    @BindView(R.id.tabs)
    TabLayout     tabs;
    @BindView(R.id.viewpager)
    ViewPager     viewpager;
    @BindView(R.id.tv_click_update)
    TextView      tvClickUpdate;
    @BindView(R.id.layout_empty)
    LinearLayout  layoutEmpty;
    @BindView(R.id.layout_error)
    LinearLayout  layoutError;

    /**
     * Created in initPresenter; initView and initWeb both call it, so it has to exist before
     * either runs.
     */
    private MechanIsmListPresenter    mechanIsmListPresenter;
    private FragmentViewPagerAdapter  fragmentViewPagerAdapter;
    /**
     * Tab labels, parallel to fragments: both are cleared and refilled together in resultData and
     * handed as a pair to the adapter in initTab.
     */
    private List<String>              titles        = new ArrayList<>();
    private List<Fragment>            fragments     = new ArrayList<>();
    /**
     * Categories from the last resultData; its size plus one (the all page) is the tab count that
     * initTab and destoryThread loop over.
     */
    private List<CateList>            cateLists     = new ArrayList<>();
    private PopupWindow               popupTagWindow;
    private PopUtils                  popUtils;
    /**
     * Region names shown by the popup, rebuilt from regLists in regListData; until that arrives
     * the popup gets an empty list.
     */
    private List<String>             popList    = new ArrayList<>();
    private List<RegList> regLists     = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mechanIsmListPresenter=new MechanIsmListPresenter(this,this);
        mechanIsmListPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // isPad comes from BaseActivity and also picks the tab text size in getTabView.
        return isPad?R.layout.activity_mechanism_list_pad:R.layout.activity_mechanism_list;
    }

    @Override
    public void initView() {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView harmless.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The location dialog appears at most once: only while the saved province lacks the
        // guangdong string and the shown flag is false, and the flag is set straight after showing
        // it.
        if(!LoginData.getProvince(MechanismListActivity.this).contains(getString(R.string.guangdong))&&!LoginData.getshowlocationDialog(MechanismListActivity.this)) {
            mechanIsmListPresenter.showDialog();
            LoginData.setshowlocationDialog(MechanismListActivity.this,true);
        }
        setActivityTitle(getString(R.string.mechanism));
        ivImageRight.setVisibility(View.VISIBLE);
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.guangzhou));
        tvTitlePlace.setVisibility(View.VISIBLE);
        // The place label starts with the region saved in LoginData, the same value initWeb sends
        // to the presenter.
        tvTitlePlace.setText(LoginData.getregname(MechanismListActivity.this));
        initPopupWindow();
        tabs.setSmoothScrollingEnabled(true);
    }

    private void initPopupWindow() {
        popUtils=new PopUtils();
        // One window is reused for every opening; onClick toggles it rather than building a new
        // one.
        popupTagWindow =new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popUtils.setPopChoiceClickListener(new PopUtils.onPopChoiceClickListener() {
            @Override
            public void onChoiceClick(String regName) {
                // The region is saved before initWeb because initWeb reads it back from LoginData;
                // destoryThread runs first so the old tab views are reset before resultData
                // replaces them.
                LoginData.setregname(MechanismListActivity.this,regName);
                tvTitlePlace.setText(regName);
                destoryThread();
                initWeb();
                EventBus.getDefault().post(new CultureResult());
            }
        });

    }

    @Override
    public void initWeb() {
        mechanIsmListPresenter.getRegList();
        mechanIsmListPresenter.getOrgan(LoginData.getregname(MechanismListActivity.this),0,1,10);
    }

    @Override
    public void setOnClick() {

    }

    @Override
    public void notNet() {
        // resultData hides this layout again once data arrives.
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultData(OrgResult orgResult) {
        layoutError.setVisibility(View.GONE);
        fragments.clear();
        titles.clear();
        cateLists.clear();
        fragments.add(MechanismFragment.newInstance(0));
        titles.add("全部");
        if(!CheckUtil.isNullOrEmpty(orgResult.getCateList())){
            cateLists.addAll(orgResult.getCateList());
            layoutEmpty.setVisibility(View.GONE);
        }
        if(cateLists.size() == 0){
            layoutEmpty.setVisibility(View.VISIBLE);
        }else {
            for (int i = 0; i < cateLists.size(); i++) {
                fragments.add(MechanismFragment.newInstance(cateLists.get(i).getId()));
                titles.add(cateLists.get(i).getCateName());
            }
        }
        initTab();
    }

    @Override
    public void regListData(RegListResult regListResult) {
        // A null or empty region list leaves popList empty; otherwise names keep the order of
        // regLists.
        popList.clear();
        regLists.clear();
        if(!CheckUtil.isNullOrEmpty(regListResult.getRegList())){
            regLists.addAll(regListResult.getRegList());
        }
        for(int i = 0;i<regLists.size();i++){
            popList.add(regLists.get(i).getRegName());
        }
    }

    private void initTab() {
        // A new adapter is built on each result, and setupWithViewPager recreates the tabs from
        // its titles, so the custom views must be set again afterwards.
        fragmentViewPagerAdapter=new FragmentViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewpager.setAdapter(fragmentViewPagerAdapter);
        tabs.setupWithViewPager(viewpager);
        // cateLists.size()+1 equals fragments.size(), so every tab the pager created gets a custom
        // view.
        for (int i=0;i<cateLists.size()+1;i++){
            setupTabIcons(i);
        }
        //先切到第二页再切回第一页
        viewpager.setCurrentItem(1);
        viewpager.setCurrentItem(0);
        // Selecting a tab starts its circle animation and marks it selected; unselecting only
        // clears the selected type; reselecting does nothing.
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



    /**
     * The right icon and the place label do the same thing: toggle one popup, filled with popList
     * and the current region, centred on the window and with the background dimmed to 0.5.
     */
    @OnClick({R.id.iv_back, R.id.iv_image_right, R.id.tv_title_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_image_right:
                if(popupTagWindow.isShowing()){
                    popupTagWindow.dismiss();
                }else{
                    popUtils.showPopPlaceWindow(popupTagWindow,popList,MechanismListActivity.this, LoginData.getregname(MechanismListActivity.this));
                    popupTagWindow.showAtLocation(ivImageRight,
                            Gravity.CENTER, 0, 0);
                    ScreenUtil.backgroundAlpha(0.5f,MechanismListActivity.this);
                }
                break;
            case R.id.tv_title_place:
                if(popupTagWindow.isShowing()){
                    popupTagWindow.dismiss();
                }else{
                    popUtils.showPopPlaceWindow(popupTagWindow,popList,MechanismListActivity.this, LoginData.getregname(MechanismListActivity.this));
                    popupTagWindow.showAtLocation(ivImageRight,
                            Gravity.CENTER, 0, 0);
                    ScreenUtil.backgroundAlpha(0.5f,MechanismListActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tab views are reset before unregistering, after the base class teardown.
        destoryThread();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Walks the same cateLists.size()+1 positions as initTab and calls setFlag(false) on each tab
     * circle; positions with no tab, as before the first result, are skipped.
     */
    private void destoryThread(){
        for (int i=0;i<cateLists.size()+1;i++){
            if(tabs.getTabAt(i) != null){
                ((MyCustomerView)tabs.getTabAt(i).getCustomView().findViewById(R.id.my_circle)).setFlag(false);
            }
        }
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are ignored; otherwise the pager is moved to the tab's
        // position so both stay in step.
        if(customView != null){
            int position = tab.getPosition();
            MyCustomerView mycircleview = (MyCustomerView)customView.findViewById(R.id.my_circle);
            mycircleview.setstartanimaton(true);
            mycircleview.setType(true);
            viewpager.setCurrentItem(position);
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        MyCustomerView mycircleview = (MyCustomerView)customView.findViewById(R.id.my_circle);
        mycircleview.setType(false);
    }


    private void setupTabIcons(int i) {
        tabs.getTabAt(i).setCustomView(getTabView(i));
    }

    /**
     * Reads titles.get(position), so titles must already hold this position. Text size is 16dp on
     * a pad and 14dp otherwise, converted to pixels; position 0 starts animating so the first tab
     * looks selected from the start.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        MyCustomerView mycircleview = (MyCustomerView)view.findViewById(R.id.my_circle);
        if(isPad){
            mycircleview.setmTitleTextSize(DensityUtil.dip2px(MechanismListActivity.this,16));
        }else{
            mycircleview.setmTitleTextSize(DensityUtil.dip2px(MechanismListActivity.this,14));
        }
        mycircleview.setText(titles.get(position));
        if(position == 0){
            mycircleview.setstartanimaton(true);
        }
        return view;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CultureResult cultureResult) {


    }
}
