/*
 * Shows a paged, pull-to-refresh grid of organisations for one category. Each request goes through
 * MechanIsmPresenter along with the name from LoginData, and the results come back through the
 * IMechanIsmView methods resultData and notNet. The fields pageindex and totalpage are shared by
 * the pull handlers, initWeb and those callbacks: a pull-down goes back to page 1, a pull-up moves
 * on one page, and only a page-1 result clears orgBeanList. A tap on an item opens
 * MechanismDetailActivity for that organisation.
 */
package com.velnoza.cestation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.OrgBean;
import com.velnoza.cestation.modle.OrgResult;
import com.velnoza.cestation.presenter.MechanIsmPresenter;
import com.velnoza.cestation.ui.IView.IMechanIsmView;
import com.velnoza.cestation.ui.activity.culture.MechanismDetailActivity;
import com.velnoza.cestation.ui.adapter.MechanismFragmentGridViewAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *机构
 */

public class MechanismFragment  extends BaseFragment<MechanIsmPresenter> implements IMechanIsmView, PullToRefreshBase.OnRefreshListener2{

    /**
     * Bundle key for the category id; newInstance writes it and receiveData reads it.
     */
    public static final String TYPE = "TYPE";

    private MechanIsmPresenter mechanIsmPresenter;

    /**
     * Category id sent with every request, 0 when no arguments exist.
     */
    private int cateid = 0;

    private MechanismFragmentGridViewAdapter mechanismFragmentGridViewAdapter;

    /**
     * One-based page of the current request, moved by the pull handlers and lowered again by
     * notNet.
     */
    private int pageindex = 1;

    /**
     * Overwritten by initWeb before each request, so this starting value is not sent.
     */
    private int pagesize = 15;

    private int totalpage = 1;

    /**
     * Organisations of all loaded pages in grid order, shared with the adapter and the click
     * handler.
     */
    private List<OrgBean> orgBeanList = new ArrayList<>();
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.gridview_mechanism)
    PullToRefreshHeadGridView gridviewMechanism;

    public static MechanismFragment newInstance(int type) {
        MechanismFragment mechanismFragment = new MechanismFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        mechanismFragment.setArguments(args);
        return mechanismFragment;
    }

    @Override
    protected void initPresenter() {
        mechanIsmPresenter = new MechanIsmPresenter(getActivity(), this);
        mechanIsmPresenter.init();

    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.fragment_mechanism_pad : R.layout.fragment_mechanism;
    }

    @Override
    public void initView() {
        // Page 1 makes the first result replace the list.
        pageindex =1;
        receiveData();
        initListView();
    }


    private void receiveData() {
        if (getArguments() != null) {
            cateid = getArguments().getInt(TYPE, 0);
        }
    }

    private void initListView() {

        ILoadingLayout upLabels = gridviewMechanism.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = gridviewMechanism.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");

        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        HeaderGridView headerGridView = gridviewMechanism.getRefreshableView();
        // Adds a header row that the click handler skips over.
        headerGridView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_line, null));
        if (isPad) {
            mechanismFragmentGridViewAdapter = new MechanismFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_mechainfragment_pad);
        } else {
            mechanismFragmentGridViewAdapter = new MechanismFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_mechainfragment);
        }
        gridviewMechanism.setOnRefreshListener(this);
        gridviewMechanism.setRefreshing(true);
        gridviewMechanism.setAdapter(mechanismFragmentGridViewAdapter);
    }

    @Override
    public void initWeb() {
        if (isPad) {
            // Pad grids ask for 20 items per page, phones for 12.
            pagesize = 20;
        } else {
            pagesize = 12;
        }
        // Also sends the name from LoginData and the current pageindex and cateid.
        mechanIsmPresenter.getOrgan(LoginData.getregname(getActivity()), cateid, pageindex, pagesize);
    }


    @Override
    public void notNet() {
        // Shows the error layout and ends the spinner so that the user can pull again.
        layoutError.setVisibility(View.VISIBLE);
        gridviewMechanism.onRefreshComplete();
        // A failed pull-up gives back the page it moved on to, so the next pull-up asks for it again.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(OrgResult orgResult) {
        layoutError.setVisibility(View.GONE);
        // Only a page-1 result clears earlier items; e.g. 12 items plus a second page of 5 gives
        // 17.
        if (pageindex == 1) {
            orgBeanList.clear();
        }
        if (!CheckUtil.isNullOrEmpty(orgResult.getOrgList().getDataList())) {
            orgBeanList.addAll(orgResult.getOrgList().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // The empty layout shows only when no items are loaded at all.
        if (orgBeanList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        // totalpage keeps its previous value when the result gives none.
        if (!CheckUtil.isNullOrEmpty(orgResult.getOrgList().getTotalPage())) {
            totalpage = orgResult.getOrgList().getTotalPage();
        }
        mechanismFragmentGridViewAdapter.setData(orgBeanList);
        gridviewMechanism.onRefreshComplete();
    }

    @Override
    public void deleteMechanism() {

    }

    @Override
    public void setOnClick() {
        gridviewMechanism.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPad) {
                    // On pad the header fills positions 0 to 4, so position 5 opens orgBeanList
                    // index 0.
                    if (position > 4) {
                        MechanismDetailActivity.actionStart(getActivity(), orgBeanList.get(position - 5).getId()
                                , orgBeanList.get(position - 5).getName());
                    }
                } else {
                    // On phone the header fills positions 0 to 2, so position 3 opens index 0.
                    if (position > 2) {
                        MechanismDetailActivity.actionStart(getActivity(), orgBeanList.get(position - 3).getId()
                                , orgBeanList.get(position - 3).getName());
                    }
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout downLabels = gridviewMechanism.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        // A pull-down reloads from the first page.
        pageindex = 1;
        initWeb();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = gridviewMechanism.getLoadingLayoutProxy(false, true);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        pageindex++;
        // Example: with totalpage 2, the second pull-up makes pageindex 3 and the label shows the
        // no-more-data text; initWeb still runs.
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();

    }
}
