/*
 * Shows subjects as tabs, each backed by a ViewPager page: one "all" page plus one page per
 * category. initWeb asks the presenter for the category list, and resultData rebuilds the parallel
 * titles and fragments lists from cateLists, then calls initTab. initTab wires the adapter and
 * TabLayout and swaps each tab for a MyCustomerView. A tab listener then toggles selected and
 * normal styles. onDestroy sends a log record when a token is stored, then stops every tab view
 * with setFlag(false).
 */
package com.velnoza.cestation.ui.activity.subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.velnoza.cestation.modle.ArtResult;
import com.velnoza.cestation.modle.CateList;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.SubjectResult;
import com.velnoza.cestation.presenter.SubjectPresenter;
import com.velnoza.cestation.ui.IView.ISubjectView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.SubjectFragment;
import com.velnoza.cestation.ui.widget.MyCustomerView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.DensityUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SubjectListActivity extends BaseActivity<SubjectPresenter> implements ISubjectView {

    SubjectPresenter subjectPresenter;

    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    /**
     * Kept in step with fragments: index 0 is the "all" tab for category 0, and index i+1 is
     * cateLists entry i.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<CateList> cateLists = new ArrayList<>();
    private final int COUNT = 6;

    @BindView(R.id.tv_title_place)
    TextView tvTitlePlace;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.tv_title_ensure)
    TextView tvTitleEnsure;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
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
        return isPad ? R.layout.activity_culture_list_pad : R.layout.activity_culture_list;
    }

    @Override
    public void initWeb() {
        // Always requests with fixed arguments 0, 1 and 10.
        subjectPresenter.getSubjectList(0, 1, 10);
    }


    public static void actionStart(Context context) {

        Intent intent = new Intent(context, SubjectListActivity.class);

        context.startActivity(intent);

    }

    @Override
    public void initView() {

        setActivityTitle(getString(R.string.subject));

        tabs.setSmoothScrollingEnabled(true);
    }

    @Override
    public void notNet() {
        // Only shows the error layout. Any tabs already built stay as they are.
        layoutError.setVisibility(View.VISIBLE);
    }


    @Override
    public void resultData(SubjectResult subjectResult) {

        layoutError.setVisibility(View.GONE);

        // All three lists are cleared first, so a repeated response rebuilds the tabs instead of
        // stacking duplicates.
        fragments.clear();
        titles.clear();
        cateLists.clear();

        // The "all" page is added even with no categories. That case gives a single tab together
        // with the empty layout.
        fragments.add(SubjectFragment.newInstance(0));

        titles.add("全部");


        if (!CheckUtil.isNullOrEmpty(subjectResult.getCateList())) {
            cateLists.addAll(subjectResult.getCateList());

            layoutEmpty.setVisibility(View.GONE);
        }

        if (cateLists.size() == 0) {

            layoutEmpty.setVisibility(View.VISIBLE);
        } else {

            for (int i = 0; i < cateLists.size(); i++) {

                fragments.add(SubjectFragment.newInstance(cateLists.get(i).getId()));

                titles.add(cateLists.get(i).getCateName());

            }

        }

        initTab();
    }

    @Override
    public void detailData(ArtResult artResult) {

    }

    @Override
    public void deletesubject() {

    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {

    }

    @Override
    public void setOnClick() {

    }

    private void initTab() {

        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewpager.setAdapter(fragmentViewPagerAdapter);

        // setupWithViewPager creates the tabs from the adapter's titles, so the custom tab views
        // can only be set after this call.
        tabs.setupWithViewPager(viewpager);

        // one tab for "all" plus one per category
        for (int i = 0; i < cateLists.size() + 1; i++) {

            // Example: with 3 categories this sets custom views on tabs 0 to 3.
            setupTabIcons(i);
        }

        // Leaves page 0 current. With only the "all" page, ViewPager clamps index 1 down to 0.
        viewpager.setCurrentItem(1);

        viewpager.setCurrentItem(0);

        // The listener is attached after the initial selection, so the first tab's highlight comes
        // from getTabView, not changeTabSelect.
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

    @OnClick({R.id.iv_back, R.id.tv_title_ensure, R.id.iv_image_left,R.id.tv_title_place,R.id.iv_image_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_ensure:
                break;
            case R.id.iv_image_left:
                break;
            case R.id.tv_title_place:
                break;
            case R.id.iv_image_right:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The log record is serialised with Gson and sent through App only when the stored token
        // is non-empty.
        if (!"".equals(LoginData.getToken(this))) {

            App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 5, 1, 0, 2, Current_TIME, getCurrentTime())));
        }

        destoryThread();

    }

    private void destoryThread(){

        // Uses the same count as initTab. The null check covers the case where resultData never
        // ran and no tabs exist.
        for (int i = 0; i < cateLists.size()+1; i++) {

            if(tabs.getTabAt(i) != null)
                ((MyCustomerView) tabs.getTabAt(i).getCustomView().findViewById(R.id.my_circle)).setFlag(false);

        }

    }

    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            int current = tab.getPosition();
            MyCustomerView myCustomerView = (MyCustomerView) view.findViewById(R.id.my_circle);
            myCustomerView.setstartanimaton(true);
            myCustomerView.setType(true);
            // Keeps the pager on the page of the tab just selected.
            viewpager.setCurrentItem(current);
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        MyCustomerView myCustomerView = (MyCustomerView) tab.getCustomView().findViewById(R.id.my_circle);
        myCustomerView.setType(false);
    }

    private void setupTabIcons(int i) {

        // getTabAt(i) is non-null here because i stays below the tab count created by
        // setupWithViewPager.
        tabs.getTabAt(i).setCustomView(getTabView(i));

    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        MyCustomerView tv = (MyCustomerView) v.findViewById(R.id.my_circle);
        // titles must already hold an entry at position, so this runs only after resultData has
        // filled the list.
        tv.setText(titles.get(position));
        if(isPad){

            // Text size is given in pixels converted from 16 dp on tablets and 14 dp on phones.
            tv.setmTitleTextSize(DensityUtil.dip2px(this, 16));

        }else {
            tv.setmTitleTextSize(DensityUtil.dip2px(this, 14));

        }
        // Tab 0 is the one selected at start, so it begins in its animated state.
        if (position == 0) {
            tv.setstartanimaton(true);
        }

        return v;
    }

}
