/*
 * Shows a paged, pull-to-refresh grid of magazines for one category. Pages are requested through
 * MagazinePresenter, and the fragment is passed to it as the IMagazineView that gets resultData or
 * notNet. The fields pageindex, pagesize and totalpage are shared by the pull handlers, initWeb
 * and those callbacks: a pull-down goes back to page 1, a pull-up moves on one page, and
 * resultData clears the list only for page 1 so that later pages append to it. EventBus collection
 * events switch the adapter's delete mode; the fragment registers in initView and unregisters in
 * onDestroy.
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
import com.velnoza.cestation.modle.DataList;
import com.velnoza.cestation.modle.MagazineResult;
import com.velnoza.cestation.presenter.MagazinePresenter;
import com.velnoza.cestation.ui.IView.IMagazineView;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.adapter.MagazineFragmentGridViewAdapter;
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

/**
 *
 * Describe:期刊
 */

public class MagazineFragment extends BaseFragment<MagazinePresenter> implements IMagazineView, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Bundle key under which newInstance stores the category id that receiveData reads back.
     */
    public static final String TYPE = "TYPE";

    private MagazinePresenter magazinePresenter;

    /**
     * Category id sent with every list request; stays 0 when no arguments are set.
     */
    private int cateid = 0;

    private MagazineFragmentGridViewAdapter magazineFragmentGridViewAdapter;

    /**
     * One-based page of the current request: set to 1 by initView and pull-down, raised by
     * pull-up, lowered again by notNet after a failure.
     */
    private int pageindex = 1;

    /**
     * Items per page; initWeb overwrites this value before every request.
     */
    private int pagesize = 9;

    /**
     * Page count last reported in a result; starts at 1 and only decides when the pull-up label
     * changes.
     */
    private int totalpage = 1;

    /**
     * Items of all loaded pages in grid order; the adapter shows this same list and the click
     * handler indexes into it.
     */
    private List<DataList> dataLists = new ArrayList<>();

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.gridview_newspaper)
    PullToRefreshHeadGridView gridviewNewspaper;

    /**
     * The category id travels in the arguments Bundle, so it is still there when the framework
     * re-creates the fragment.
     */
    public static MagazineFragment newInstance(int type) {
        MagazineFragment magazineFragment = new MagazineFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        magazineFragment.setArguments(args);
        return magazineFragment;
    }

    @Override
    protected void initPresenter() {
        // The fragment passes itself as the view for the presenter to report back to.
        magazinePresenter = new MagazinePresenter(getActivity(), this);
        magazinePresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // isPad also picks the item layout, the page size and the click offsets below.
        return isPad ? R.layout.fragment_news_paper_pad : R.layout.fragment_news_paper;
    }

    @Override
    public void initView() {
        // The check stops a repeated initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Starting from page 1 makes the first resultData replace the list instead of appending to
        // it.
        pageindex = 1;

        receiveData();
        initListView();
    }

    /**
     * Runs on the main thread because it changes the adapter; null events and other collection
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
        if (collectEvent != null) {
            int type = collectEvent.getCollectType();
            boolean isDelete = collectEvent.isDelete();
            // 4: magazine collection type
            if (type == 4) {
                // Uses the adapter created in initListView, which initView runs after registering;
                // e.g. isDelete true switches the grid into delete mode.
                magazineFragmentGridViewAdapter.setDelete(isDelete);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }

    private void receiveData() {
        if (getArguments() != null) {
            // Falls back to category 0 when the key is missing.
            cateid = getArguments().getInt(TYPE, 0);
        }
    }

    private void initListView() {
        // The (false, true) proxy carries the pull-up labels and the (true, false) proxy the
        // pull-down labels.
        ILoadingLayout upLabels = gridviewNewspaper.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = gridviewNewspaper.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");

        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        final HeaderGridView headerGridView = gridviewNewspaper.getRefreshableView();
        // Adds a header row above the items; setOnClick skips the positions this row takes up.
        headerGridView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_line, null));
        if (isPad) {
            magazineFragmentGridViewAdapter = new MagazineFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_magazinefragment_pad);
        } else {
            magazineFragmentGridViewAdapter = new MagazineFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_magazinefragment);
        }

        gridviewNewspaper.setOnRefreshListener(this);
        gridviewNewspaper.setRefreshing(true);
        gridviewNewspaper.setAdapter(magazineFragmentGridViewAdapter);

    }

    @Override
    public void initWeb() {
        if (isPad) {
            pagesize = 15;
        } else {
            pagesize = 9;
        }
        // Reads pageindex as it is now, so callers set the page before calling.
        magazinePresenter.getMagazineList(cateid, pageindex, pagesize);
    }

    @Override
    public void notNet() {
        // Shows the error layout and stops the spinner so that the user can pull again.
        layoutError.setVisibility(View.VISIBLE);
        gridviewNewspaper.onRefreshComplete();
        // A failed pull-up gives back the page it moved on to, so the next pull-up asks for it again.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(MagazineResult magazineResult) {
        layoutError.setVisibility(View.GONE);
        // A page-1 result replaces everything: a pull-down after three pages of 9 drops all 27
        // items before the new first page is added.
        if (pageindex == 1) {
            dataLists.clear();
        }
        // An empty or missing page adds nothing; e.g. 9 items plus a second page of 4 gives 13.
        if (!CheckUtil.isNullOrEmpty(magazineResult.getMagazinelist().getDataList())) {
            dataLists.addAll(magazineResult.getMagazinelist().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // The empty layout shows only when nothing has loaded at all, so an empty later page
        // leaves earlier items on screen.
        if (dataLists.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        // Keeps the previous total when the result gives none.
        if (!CheckUtil.isNullOrEmpty(magazineResult.getMagazinelist().getTotalPage())) {
            totalpage = magazineResult.getMagazinelist().getTotalPage();
        }
        magazineFragmentGridViewAdapter.setData(dataLists);
        // Ends the refresh spinner whichever direction started it.
        gridviewNewspaper.onRefreshComplete();
    }

    @Override
    public void deleteMagazine() {
        showShortToast("删除了滴滴");
    }

    @Override
    public void setOnClick() {
        gridviewNewspaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPad) {
                    // On pad the header fills positions 0 to 4, so position 5 is dataLists index 0
                    // and position 7 opens the third item.
                    if (position > 4) {
                        MagazineDetailActivity.actionStart(getActivity(), dataLists.get(position - 5).getBrandId(),
                                dataLists.get(position - 5).getTitle(), false);
                    }
                } else {
                    // On phone the header fills positions 0 to 2, so position 3 maps to index 0.
                    if (position > 2) {
                        MagazineDetailActivity.actionStart(getActivity(), dataLists.get(position - 3).getBrandId(),
                                dataLists.get(position - 3).getTitle(), false);
                    }
                }


            }
        });
        magazineFragmentGridViewAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // Only the delete icon reacts, and it passes the adapter position to the
                // presenter's delete.
                if (childView.getId() == R.id.iv_newspaper_delete)
                    magazinePresenter.delete(position);
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 引用自定义的Layout布局文件
        View content = super.onCreateView(inflater, container, savedInstanceState);
        //Inject view
        ButterKnife.bind(this, content);
        return content;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Sets the pull-down labels again before reloading from page 1.
        ILoadingLayout downLabels = gridviewNewspaper.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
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
        // Example: with totalpage 3, the third pull-up makes pageindex 4 and the label shows the
        // no-more-data text; initWeb is called with page 4 either way.
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();

    }
}
