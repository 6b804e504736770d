/*
 * A paged grid of newspapers for one category, which is passed in through newInstance and read
 * into cateid. initView registers for EventBus, resets to page 1, reads the category and builds
 * the pull-to-refresh grid. Pull-down and pull-up set pageindex and call initWeb, which asks the
 * presenter for that page. The presenter answers through resultData, which on page 1 replaces
 * pagerLists and on later pages appends to it, or through notNet, which steps back a failed page.
 * CollectEvents of type 4 switch the adapter's delete mode, and the delete icon's clicks go to the
 * presenter.
 */
package com.velnoza.cestation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.CollectEvent;
import com.velnoza.cestation.modle.PagerResult;
import com.velnoza.cestation.modle.PaperBean;
import com.velnoza.cestation.presenter.NewsPaperPresenter;
import com.velnoza.cestation.ui.IView.INewsPaperView;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperDetailActivity;
import com.velnoza.cestation.ui.adapter.NewsPaperFragmentGridViewAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsPaperFragment extends BaseFragment<NewsPaperPresenter> implements INewsPaperView, PullToRefreshBase.OnRefreshListener2 {
    /**
     * newInstance stores the category under this key and receiveData reads it back into cateid.
     */
    public static final String TYPE = "TYPE";
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.gridview_newspaper)
    PullToRefreshHeadGridView gridviewNewspaper;

    private NewsPaperFragmentGridViewAdapter newsPaperFragmentGridViewAdapter;
    private NewsPaperPresenter newsPaperPresenter;
    private int cateid = 0;
    /**
     * A 1-based page number. Pull-down resets it to 1, pull-up raises it, and notNet lowers it
     * after a failure.
     */
    private int pageindex = 1;
    /**
     * initWeb overwrites it on every request: 15 on pad, 9 otherwise.
     */
    private int pagesize = 9;
    /**
     * Changed only by responses that carry a page count; its only use here is the pull-up end
     * label.
     */
    private int totalpage = 1;
    /**
     * Rows gathered across all loaded pages; grid click positions index into it after the header
     * offset is removed.
     */
    private List<PaperBean> pagerLists = new ArrayList<>();

    public static NewsPaperFragment newInstance(int type) {
        NewsPaperFragment newsPaperFragment = new NewsPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        newsPaperFragment.setArguments(bundle);
        return newsPaperFragment;
    }

    @Override
    protected void initPresenter() {
        newsPaperPresenter = new NewsPaperPresenter(getActivity(), this);
        newsPaperPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.fragment_news_paper_pad : R.layout.fragment_news_paper;
    }

    @Override
    public void initView() {
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starting from page 1 makes the first response replace pagerLists instead of appending to
        // it.
        pageindex = 1;
        receiveData();
        initListView();
    }

    /**
     * 显示是否可以删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
        if (collectEvent != null) {
            int collectType = collectEvent.getCollectType();
            boolean isdelete = collectEvent.isDelete();
            // Only collect type 4 changes this grid; every other type is ignored.
            if (collectType == 4) {
                newsPaperFragmentGridViewAdapter.setDelete(isdelete);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    private void receiveData() {
        if (getArguments() != null) {
            cateid = getArguments().getInt(TYPE, 0);
        }
    }

    private void initListView() {
        // The (false, true) proxy holds the pull-up footer labels and the (true, false) proxy the
        // pull-down header labels.
        ILoadingLayout upLabels = gridviewNewspaper.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = gridviewNewspaper.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        HeaderGridView actualListView = gridviewNewspaper.getRefreshableView();
        // This header sits ahead of the items, which is why setOnClick subtracts an offset before
        // indexing pagerLists.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_line, null);
        actualListView.addHeaderView(headView);
        if (isPad) {
            newsPaperFragmentGridViewAdapter = new NewsPaperFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_newspaperfragment_pad);
        } else {
            newsPaperFragmentGridViewAdapter = new NewsPaperFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_newspaperfragment);
        }
        gridviewNewspaper.setOnRefreshListener(this);
        // The refresh listener is attached before the spinner is started.
        gridviewNewspaper.setRefreshing(true);
        gridviewNewspaper.setAdapter(newsPaperFragmentGridViewAdapter);
    }

    @Override
    public void initWeb() {
        if (isPad) {
            pagesize = 15;
        } else {
            pagesize = 9;
        }

        // The request uses whatever pageindex the caller left, so callers set it first.
        newsPaperPresenter.getPaperInfo(cateid, pageindex, pagesize);
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
        gridviewNewspaper.onRefreshComplete();
        // A failed pull-up gives back the page it moved on to, so the next pull-up asks for it again.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(PagerResult pagerResult) {
        layoutError.setVisibility(View.GONE);
        // Page 1 replaces the list and later pages append. For example, after pages 1 and 2 of 9
        // items pagerLists holds 18, and a pull-down then clears it before the new first page is
        // added.
        if (pageindex == 1) {
            pagerLists.clear();
        }
        if (!CheckUtil.isNullOrEmpty(pagerResult.getPagerList().getDataList())) {
            pagerLists.addAll(pagerResult.getPagerList().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // The empty layout shows only when nothing has been gathered on any page, so an empty
        // later page keeps the earlier items visible.
        if (pagerLists.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        // When a response has no page count, the previous totalpage stays.
        if (!CheckUtil.isNullOrEmpty(pagerResult.getPagerList().getTotalPage())) {
            totalpage = pagerResult.getPagerList().getTotalPage();
        }
        newsPaperFragmentGridViewAdapter.setData(pagerLists);
        gridviewNewspaper.onRefreshComplete();
    }

    @Override
    public void deleteNewspaper() {
        showShortToast("删除了滴滴");
    }

    @Override
    public void setOnClick() {
        gridviewNewspaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPad) {
                    // Positions below 5 on pad and below 3 on phone count as header cells and are
                    // ignored. On phone, position 4 opens pagerLists.get(1).
                    if (position > 4) {
                        NewsPaperDetailActivity.actionStart(getActivity(), pagerLists.get(position - 5).getId(), pagerLists.get(position - 5).getTtile(), false);
                    }
                } else {
                    if (position > 2) {
                        NewsPaperDetailActivity.actionStart(getActivity(), pagerLists.get(position - 3).getId(), pagerLists.get(position - 3).getTtile(), false);
                    }
                }


            }
        });


        newsPaperFragmentGridViewAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() == R.id.iv_newspaper_delete) {
                    // The adapter position goes to the presenter unchanged; deleteNewspaper, the
                    // view callback, only shows a toast.
                    newsPaperPresenter.delete(position);
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout downLabels = gridviewNewspaper.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        // Resetting to 1 makes resultData clear the list before adding the new first page.
        pageindex = 1;
        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = gridviewNewspaper.getLoadingLayoutProxy(false, true);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        pageindex++;
        // Passing totalpage only changes the label, and the request is still sent. With totalpage
        // 3, a pull-up from page 3 asks for page 4 and shows the end label.
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();
    }
}
