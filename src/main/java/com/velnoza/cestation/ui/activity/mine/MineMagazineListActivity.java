/*
 * Shows the user's magazines on two tabs, the download center and local imports, with a shared
 * delete mode. The title action flips delete mode on or off and posts a MagazineEvent through
 * EventBus, hiding the tab strip and locking paging while the mode is on. Each post uses the type
 * at index 2 of COLLECT_TYPES, whichever tab is selected. The activity registers with EventBus in
 * initView and unregisters in onDestroy. The presenter callbacks for data and network state have
 * empty bodies here.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.DataConstants;
import com.velnoza.cestation.modle.CollectEvent;
import com.velnoza.cestation.modle.MagazineEvent;
import com.velnoza.cestation.modle.PagerResult;
import com.velnoza.cestation.presenter.MineMagazineListPresenter;
import com.velnoza.cestation.ui.IView.IMineMagazineListView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.LocalMagezineFragment;
import com.velnoza.cestation.ui.fragment.MagazineDownloadFragment;
import com.velnoza.cestation.ui.widget.ScrollableViewpager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的杂志
 */
public class MineMagazineListActivity extends BaseActivity<MineMagazineListPresenter> implements IMineMagazineListView {


    private FragmentViewPagerAdapter fragmentViewPagerAdapter;

    @BindView(R.id.vp_magazine)
    ScrollableViewpager vpMagazine;

    @BindView(R.id.tabs_magazine)
    TabLayout tabsMagazine;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.tv_title_ensure)
    TextView tvTitleEnsure;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.ll_tabs_magazine)
    LinearLayout llTabsMagazine;

    // 是否进入删除模式（下次点击时）
    private boolean isDelete = true;

    /**
     * Updated on every page change, but the event type below does not depend on it.
     */
    private int currentTab=0;

    MineMagazineListPresenter mineMagazineListPresenter;
    @Override
    protected void initPresenter() {
        mineMagazineListPresenter=new MineMagazineListPresenter(this,this);
        mineMagazineListPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.activity_mine_magazine_pad : R.layout.activity_mine_magazine;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.my_magezine));
        // Guards against a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addTitles();
        // The title-bar text view acts as the delete toggle and starts out labelled delete.
        tvTitleEnsure.setVisibility(View.VISIBLE);
        tvTitleEnsure.setText(getString(R.string.delete));
        for (int i=0;i<titles.size();i++){
            tabsMagazine.addTab(tabsMagazine.newTab().setText(titles.get(i)));
        }

        fragmentViewPagerAdapter=new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpMagazine.setAdapter(fragmentViewPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels track
        // titles.
        tabsMagazine.setupWithViewPager(vpMagazine);
        tabsMagazine.setTabsFromPagerAdapter(fragmentViewPagerAdapter);
    }

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private void addTitles() {
        titles.add(getString(R.string.download_center));
        titles.add(getString(R.string.local_import));
        // Page order has to match the two titles above, because the adapter pairs them by index.
        fragments.add(MagazineDownloadFragment.newInstance(0));
        fragments.add(new LocalMagezineFragment ());

    }

    @Override
    public void initWeb() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
    }




    @Override
    public void notNet() {

    }

    @Override
    public void resultData(PagerResult pagerResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_ensure:
                if(isDelete){
                    // Posted with the flag's value before the flip, so true means entering delete
                    // mode. The type is always index 2 of COLLECT_TYPES.
                    EventBus.getDefault().post(new MagazineEvent(DataConstants.COLLECT_TYPES[2], isDelete));
                    llTabsMagazine.setVisibility(View.GONE);
                    tvTitleEnsure.setText(getString(R.string.cancel));
                    // Paging is locked so the visible page cannot change while delete mode is on.
                    vpMagazine.setScrollble(false);
                }else{
                    EventBus.getDefault().post(new MagazineEvent(DataConstants.COLLECT_TYPES[2], isDelete));
                    llTabsMagazine.setVisibility(View.VISIBLE);
                    tvTitleEnsure.setText(getString(R.string.delete));
                    vpMagazine.setScrollble(true);
                }
                // Flipped after posting, so the next tap sends the opposite value and restores the
                // tabs and paging.
                isDelete = !isDelete;

                break;
        }
    }


    @Override
    public void setOnClick() {
        vpMagazine.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Records the selected page index as the user swipes or taps a tab.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
