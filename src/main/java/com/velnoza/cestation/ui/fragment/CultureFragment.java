/*
 * Shows one category of culture news as a paged pull-to-refresh list, driven by CulturePresenter
 * through the ICultureView callbacks. Pull-down resets pageindex to 1 and pull-up advances it;
 * both then go through initWeb, which passes cateid, pageindex and pagesize to the presenter. The
 * presenter answers with resultData, which clears newsBeanList on page 1 and appends on later
 * pages, or with notNet, which shows the error layout and steps the page back. newsBeanList is the
 * one list that the adapter shows and that item clicks index into. CollectEvent posts on the
 * EventBus switch the adapter's delete mode on or off.
 */
package com.velnoza.cestation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.CollectEvent;
import com.velnoza.cestation.modle.CultureResult;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.presenter.CulturePresenter;
import com.velnoza.cestation.ui.IView.ICultureView;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.adapter.CultureFragmentListViewAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CultureFragment extends BaseFragment<CulturePresenter> implements ICultureView, PullToRefreshBase.OnRefreshListener2 {
    CulturePresenter culturePresenter;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    public static final String TYPE = "TYPE";
    @BindView(R.id.prlistview_culture)
    PullToRefreshListView prlistviewCulture;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * Category id that receiveData reads from the arguments; it stays 0 when no arguments are set.
     */
    private int cateid = 0;
    /**
     * Page to request, counted from 1; initView, the two pull handlers and notNet change it before
     * or after a request.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Last page count reported by the server; it starts at 1, so before any result arrives a
     * pull-up to page 2 is already past the end.
     */
    private int totalpage = 1;
    private CultureFragmentListViewAdapter culturefragmentAdapter;
    private List<NewsBean> newsBeanList = new ArrayList<>();

    /**
     * Stores the category id under TYPE, where receiveData reads it back into cateid.
     */
    public static CultureFragment newInstance(int type) {
        CultureFragment cultureFragment = new CultureFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        cultureFragment.setArguments(args);
        return cultureFragment;
    }
    @Override
    protected int getLayoutResId() {
        // Tablet and phone use different layouts, and each must contain the three views bound by
        // id.
        return isPad ? R.layout.fragment_culture_pad : R.layout.fragment_culture;
    }

    @Override
    protected void initPresenter() {
        culturePresenter = new CulturePresenter(getActivity(), this);
        culturePresenter.init();
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resets to page 1 and reads cateid before initListView, so the list enters its refreshing
        // state with the right page and category.
        pageindex = 1;
        receiveData();
        initListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
        if(collectEvent != null){
            int type = collectEvent.getCollectType();
            boolean isDelete = collectEvent.isDelete();
            // Only collect type 1 concerns this list; its flag switches the adapter into or out of
            // delete mode.
            if (type == 1) {
                culturefragmentAdapter.setDelete(isDelete);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription taken in initView; initView checks isRegistered first, so the
        // fragment is never registered twice.
        EventBus.getDefault().unregister(this);
    }

    private void receiveData() {
        if (getArguments() != null) {
            cateid = getArguments().getInt(TYPE, 0);
        }
    }

    private void initListView() {
        ILoadingLayout upLabels = prlistviewCulture.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = prlistviewCulture.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        if (isPad) {
            culturefragmentAdapter = new CultureFragmentListViewAdapter(getActivity(), R.layout.item_listview_culturefragment_pad);
        } else {
            culturefragmentAdapter = new CultureFragmentListViewAdapter(getActivity(), R.layout.item_listview_culturefragment);
        }

        prlistviewCulture.setOnRefreshListener(this);
        // Puts the list into its refreshing state before the adapter is attached; the adapter
        // holds no data until the first resultData.
        prlistviewCulture.setRefreshing(true);
        prlistviewCulture.setAdapter(culturefragmentAdapter);
    }

    @Override
    public void initWeb() {
        // Every request goes through here, with the user name from LoginData and the page from
        // pageindex, so callers must set pageindex first.
        culturePresenter.getCultureInfo(LoginData.getregname(getActivity()), cateid, pageindex, pagesize);
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
        // Ending the refresh lets the user pull again after the failure.
        prlistviewCulture.onRefreshComplete();
        // A failed pull-up gives back the page it moved on to, so the next pull-up asks for it again.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(CultureResult cultureResult) {
        layoutError.setVisibility(View.GONE);

        // Page 1 replaces the list and later pages add to it: a pull-down returning 10 items
        // leaves 10, and a following pull-up with 10 more leaves 20.
        if (pageindex == 1) {
            newsBeanList.clear();
        }
        if (!CheckUtil.isNullOrEmpty(cultureResult.getNewsList().getDataList())) {
            newsBeanList.addAll(cultureResult.getNewsList().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // The empty layout appears only when nothing at all has loaded; an empty later page leaves
        // the existing items and the layouts as they were.
        if (newsBeanList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        // totalpage keeps its old value when the result carries none, so the end check in
        // onPullUpToRefresh uses the last known count.
        if (!CheckUtil.isNullOrEmpty(cultureResult.getNewsList().getTotalPage())) {
            totalpage = cultureResult.getNewsList().getTotalPage();
        }
        // The same list instance is handed over each time, so the adapter and the item clicks see
        // the same positions.
        culturefragmentAdapter.setData(newsBeanList);
        prlistviewCulture.onRefreshComplete();
    }

    @Override
    public void deleteCulture() {
        showShortToast("删除了滴滴");
    }

    @Override
    public void setOnClick() {
        prlistviewCulture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of newsBeanList, so position 1 opens element 0; the
                // title, url, id and image path all come from that element.
                CultureDetailActivity.actionStart(getActivity(),""+newsBeanList.get(position- 1).getTitle(),
                        newsBeanList.get(position- 1).getUrl(), newsBeanList.get(position -1).getId(),
                        1,true,newsBeanList.get(position -1).getImgPath());
            }
        });
        culturefragmentAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, final int position) {
                switch (childView.getId()) {
                    case R.id.iv_culture_delete:
                        // The child-click position goes to the presenter unchanged, without the
                        // one-step offset that item clicks use.
                        culturePresenter.delete(position);
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the annotated view fields to the root inflated by the base class; the returned
        // Unbinder is not kept.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout downLabels = prlistviewCulture.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        // Going back to page 1 makes resultData clear the list before filling it.
        pageindex = 1;
        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = prlistviewCulture.getLoadingLayoutProxy(false, true);
        // The up labels are reset on every pull, which undoes the end-of-list label left by an
        // earlier pull past the last page.
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        pageindex++;
        // Past the last page only the label changes and the request is still made: with totalpage
        // 2, pageindex moves from 2 to 3 and page 3 is requested under the end-of-list label.
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();
    }
}
