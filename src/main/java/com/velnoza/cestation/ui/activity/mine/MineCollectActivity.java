/*
 * Shows the user's collections as five tabs, each backed by a CollectionListFragment, and runs a
 * shared delete mode over them. The title action flips delete mode on or off and posts a
 * CollectEvent through EventBus carrying the collection type for the current tab. In delete mode
 * the tab strip is hidden and paging is locked, so the user stays on one page. The fragments call
 * back through deletebuttonvisible, and the page-change listener checks the selected page's list,
 * so the delete action is shown only for a non-empty page. EventBus registration happens in
 * initView and is undone in onDestroy.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.DataConstants;
import com.velnoza.cestation.modle.CollectEvent;
import com.velnoza.cestation.presenter.MineCollectPresenter;
import com.velnoza.cestation.ui.IView.IMineCollectView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.CollectionListFragment;
import com.velnoza.cestation.ui.widget.ScrollableViewpager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */
public class MineCollectActivity extends BaseActivity<MineCollectPresenter> implements IMineCollectView,CollectionListFragment.Deletebuttonvisible{
    MineCollectPresenter mineCollectPresenter;
    /**
     * True means the next tap on the title action enters delete mode, and false means it leaves
     * it.
     */
    private boolean isDelete = true;
    /**
     * Index of the selected pager page. It is used to pick the collection type for the event.
     */
    private int currentTab = 0;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabs_collect)
    TabLayout tabsCollect;
    @BindView(R.id.vp_collect)
    ScrollableViewpager vpCollect;
    @BindView(R.id.tv_title_place)
    TextView tvTitlePlace;
    @BindView(R.id.ll_tabs_collect)
    LinearLayout ll_tabs_collect;

    @Override
    protected void initPresenter() {
        mineCollectPresenter=new MineCollectPresenter(this,this);
        mineCollectPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.activity_mine_collect_pad :R.layout.activity_mine_collect;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.my_collect));
        // Guards against registering twice, because EventBus throws when one subscriber is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fills titles and fragments before the adapter is built from both lists.
        addTitles();
        tvTitlePlace.setVisibility(View.VISIBLE);
        tvTitlePlace.setText(getString(R.string.delete));
        for (int i=0;i<titles.size();i++){
            tabsCollect.addTab(tabsCollect.newTab().setText(titles.get(i)));
        }

        fragmentViewPagerAdapter=new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpCollect.setAdapter(fragmentViewPagerAdapter);
        // setupWithViewPager refills the tab strip from the adapter's page titles, so the labels
        // shown come from titles via the adapter.
        tabsCollect.setupWithViewPager(vpCollect);
        tabsCollect.setTabsFromPagerAdapter(fragmentViewPagerAdapter);
    }

    private void addTitles() {
        titles.add(getString(R.string.video));
        titles.add(getString(R.string.magazine));
        titles.add(getString(R.string.newspaper));
        titles.add(getString(R.string.guangdong_culture));
        titles.add(getString(R.string.subject));

        // The adapter pairs fragments and titles by index, so these five must stay in the same
        // order as the five titles above.
        fragments.add(CollectionListFragment.newInstance(0, 2,this));
        fragments.add(CollectionListFragment.newInstance(1, 3,this));
        fragments.add(CollectionListFragment.newInstance(2, 4,this));
        fragments.add(CollectionListFragment.newInstance(3, 1,this));
        fragments.add(CollectionListFragment.newInstance(4, 5,this));
    }

    @Override
    public void initWeb() {

    }
    @Override
    public void setOnclick() {
        vpCollect.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Every page has to be a CollectionListFragment for this cast to work. The delete
                // action is hidden when the newly selected page has no items.
                if (((CollectionListFragment) fragments.get(position)).getDataListBeanList().size() != 0) {
                    tvTitlePlace.setVisibility(View.VISIBLE);
                } else {
                    tvTitlePlace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the bus does not keep a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_place:
                if(isDelete){
                    // COLLECT_TYPES needs an entry at each tab index 0 to 4, because currentTab is
                    // used directly as the index.
                    EventBus.getDefault().post(new CollectEvent(DataConstants.COLLECT_TYPES[currentTab], isDelete));
                    ll_tabs_collect.setVisibility(View.GONE);
                    tvTitlePlace.setText(getString(R.string.cancel));
                    // Locking paging keeps the selected page, and so the posted type, fixed while
                    // delete mode is on.
                    vpCollect.setScrollble(false);
                }else{
                    EventBus.getDefault().post(new CollectEvent(DataConstants.COLLECT_TYPES[currentTab], isDelete));
                    ll_tabs_collect.setVisibility(View.VISIBLE);
                    tvTitlePlace.setText(getString(R.string.delete));
                    vpCollect.setScrollble(true);
                }
                // The flag flips after the post, so the event carries true when entering delete
                // mode and false when leaving it.
                isDelete = !isDelete;
                break;
        }
    }

    private int positionfra=0;
    @Override
    public void deletebuttonvisible(int position,boolean visible) {
        // Reports from pages other than the one on screen are ignored, so an off-screen fragment
        // cannot hide or show the action.
        if(position==vpCollect.getCurrentItem()){
            if(!visible){
                tvTitlePlace.setVisibility(View.GONE);
            }else {
                tvTitlePlace.setVisibility(View.VISIBLE);
            }

        }

    }
}
