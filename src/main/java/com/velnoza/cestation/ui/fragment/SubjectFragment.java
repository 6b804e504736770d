/*
 * Shows one category's subjects in a paged pull-to-refresh grid and opens a subject's detail
 * screen when an item is tapped. The category id comes from the TYPE argument. Pull-down reloads
 * page 1 and pull-up asks for the next page, both through initWeb. The ISubjectView callbacks
 * resultData and notNet share pageindex, totalpage and subjBeanList with the pull handlers, so
 * that a page is kept, appended or rolled back. Collect events of type 5 switch the adapter's
 * delete mode, and the bus registration made in initView ends in onDestroy.
 */
package com.velnoza.cestation.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ArtResult;
import com.velnoza.cestation.modle.CollectEvent;
import com.velnoza.cestation.modle.SubjBean;
import com.velnoza.cestation.modle.SubjectResult;
import com.velnoza.cestation.presenter.SubjectPresenter;
import com.velnoza.cestation.ui.IView.ISubjectView;
import com.velnoza.cestation.ui.activity.subject.SubjectDetailActivity;
import com.velnoza.cestation.ui.adapter.SubjectFragmentGridViewAdapter;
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

public class SubjectFragment extends BaseFragment<SubjectPresenter> implements ISubjectView, PullToRefreshBase.OnRefreshListener2 {
    public static final String TYPE = "TYPE";
      /**
       * Created in initPresenter. initWeb uses it for list requests and the child-click handler
       * uses it for deletes.
       */
      private SubjectPresenter subjectPresenter;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.gridview_mechanism)
    PullToRefreshHeadGridView gridviewMechanism;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * Category id sent with each request. It stays 0 unless the arguments supply TYPE.
     */
    private int cateid=0;
    /**
     * Page to request, starting at 1. initView and pull-down reset it to 1, pull-up raises it and
     * notNet lowers it again.
     */
    private  int pageindex=1;
    private  int pagesize=12;
    /**
     * Page count from the last result. Pull-up compares pageindex with it to decide on the
     * no-more-data label.
     */
    private   int totalpage=1;
    /**
     * All subjects loaded so far, in page order. Grid item clicks index into it after subtracting
     * the header offset.
     */
    private List<SubjBean> subjBeanList = new ArrayList<>();
    private SubjectFragmentGridViewAdapter subjectFragmentGridViewAdapter;
    /**
     * Stores the category id under TYPE, and receiveData reads it back during initView.
     */
    public static SubjectFragment newInstance(int type) {
        SubjectFragment subjectFragment = new SubjectFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        subjectFragment.setArguments(args);
        return subjectFragment;
    }

    @Override
    protected void initPresenter() {
        subjectPresenter = new SubjectPresenter(getActivity(), this);
        subjectPresenter.init();

    }
    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.fragment_mechanism_pad : R.layout.fragment_mechanism;
    }


    @Override
    public void initView() {
        // The check stops a repeated initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pageindex = 1;
        receiveData();
        initListView();
    }

    /*****
     * 接受observer的的数据
     *
     * @param collectEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
        if (collectEvent != null) {
            int type = collectEvent.getCollectType();
            boolean isDelete = collectEvent.isDelete();
            // Only events whose collect type is 5 change this grid's delete mode. All other events
            // pass through untouched.
            if (type == 5) {
                subjectFragmentGridViewAdapter.setDelete(isDelete);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so that the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
    private void receiveData() {
        if (getArguments() != null) {
            cateid = getArguments().getInt(TYPE, 0);
        }
    }

    private void initListView() {
        // getLoadingLayoutProxy(false, true) targets the bottom load-more footer and (true, false)
        // targets the top refresh header, so each one gets its own pull, refreshing and release
        // text.
        ILoadingLayout upLabels = gridviewMechanism.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = gridviewMechanism.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        HeaderGridView headerGridView = gridviewMechanism.getRefreshableView();
        // The line view becomes a grid header and takes positions ahead of the first subject. This
        // is why setOnClick subtracts an offset.
        headerGridView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_line, null));
        if (isPad) {
            subjectFragmentGridViewAdapter = new SubjectFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_mechainfragment_pad);
        } else {
            subjectFragmentGridViewAdapter = new SubjectFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_mechainfragment);
        }
        gridviewMechanism.setOnRefreshListener(this);
        gridviewMechanism.setRefreshing(true);
        gridviewMechanism.setAdapter(subjectFragmentGridViewAdapter);

    }

    @Override
    public void initWeb() {
        if (isPad){
            // Page size depends only on the device type: 20 items on a pad and 12 otherwise. It is
            // set again on every call.
            pagesize =20;
        }else {
            pagesize =12;
        }
        subjectPresenter.getSubjectList(cateid, pageindex,pagesize);
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
        gridviewMechanism.onRefreshComplete();
        // A failed pull-up gives back the page it moved on to, so the next pull-up asks for it again.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(SubjectResult subjectResult) {
        layoutError.setVisibility(View.GONE);
        // Page 1 means a fresh load or a pull-down, so earlier pages are dropped first; later
        // pages append.
        if (pageindex == 1) {
            subjBeanList.clear();
        }
        // A null or empty page adds nothing. A refresh that returns nothing therefore leaves the
        // list cleared, and the empty view is shown below.
        if (!CheckUtil.isNullOrEmpty(subjectResult.getSubList().getDataList())) {
            subjBeanList.addAll(subjectResult.getSubList().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }

        if (subjBeanList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
       // totalpage is taken from every result. For example, with 3 pages, pulling up from page 3
       // moves pageindex to 4 and shows the no-data label.
       totalpage   = subjectResult.getSubList().getTotalPage();

        subjectFragmentGridViewAdapter.setData(subjBeanList);
        gridviewMechanism.onRefreshComplete();
    }

    @Override
    public void detailData(ArtResult artResult) {

    }

    @Override
    public void deletesubject() {
        showShortToast("删除了滴滴");
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {

    }

    @Override
    public void setOnClick() {
        gridviewMechanism.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                if (isPad) {
                    // On a pad the first 5 positions come before the subjects, so position 5 opens
                    // subject 0 and position 7 opens subject 2. Lower positions are ignored.
                    if (position > 4) {
                        SubjectDetailActivity.actionStart(getActivity(), subjBeanList.get(position - 5).getId(),subjBeanList.get(position - 5).getTitle());
                    }
                }else {
                    // On a phone the offset is 3, so position 3 opens subject 0.
                    if (position > 2) {
                        SubjectDetailActivity.actionStart(getActivity(), subjBeanList.get(position - 3).getId(),subjBeanList.get(position - 3).getTitle());
                    }
                }
            }
        });

        subjectFragmentGridViewAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View childView, int position) {
                if (childView.getId() == R.id.iv_mechainism_delete) {
                    // The child-click position comes straight from the adapter with no header
                    // offset, unlike the item click above.
                    subjectPresenter.delete(position);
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
        pageindex = 1;
        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = gridviewMechanism.getLoadingLayoutProxy(false, true);
        // Resetting the refreshing label here undoes the no-data text set by an earlier pull-up
        // past the last page.
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        // The page is advanced before the check. Past totalpage only the label changes, and the
        // request is still sent.
        pageindex++;
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();
    }

}
