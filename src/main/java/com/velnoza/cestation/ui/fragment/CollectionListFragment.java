/*
 * Shows one category of the user's collected items in a pull-to-refresh grid, loads them page by
 * page through the presenter and lets the user delete entries. initView reads the arguments, picks
 * the column count and item layout from the category, and wires the refresh and child-click
 * listeners. Pulls call initWeb, and the presenter answers through resultData, notNet, initError
 * or deleteCollect. pageindex and totalpage are shared between the pull handlers and those
 * callbacks. A CollectEvent switches the adapter into delete mode and blocks item taps until it is
 * switched off.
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
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.modle.CollectEvent;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.presenter.ColectionListPresenter;
import com.velnoza.cestation.ui.IView.ICollectionListView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperDetailActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;
import com.velnoza.cestation.ui.adapter.CollectionGrideAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
 * 收藏列表  类型 文化  视频  杂志  报纸  专题
 */
public class CollectionListFragment extends BaseFragment<ColectionListPresenter> implements ICollectionListView, PullToRefreshBase.OnRefreshListener2, BGAOnItemChildClickListener{
    /**
     * Created in initPresenter and used both for loading the list and for deleting; its answers
     * arrive in this fragment's view callbacks.
     */
    ColectionListPresenter presenter;
    @BindView(R.id.pgv_video_list) PullToRefreshHeadGridView pgvVideoList;
    private CollectionGrideAdapter adapter;
    private ILoadingLayout upLabels;
    private ILoadingLayout downLabels;
    /**
     * pageindex is the page last requested, starting at 1; totalpage is replaced only when page
     * one returns rows, so after a one-page result a pull-up never asks for more.
     */
    private int pageindex=1;
    private int totalpage =1;
    public static final String TYPE = "TYPE";
    /**
     * Category read from the arguments: 1 culture, 2 video, 3 magazine, 4 newspaper, 5 subject,
     * matching the layout and empty-state switches; it stays 0 when no arguments are set.
     */
    private int catagoryid=0;
    /*当前的位置*/
    private int position =0;
    /**
     * Static, so the listener passed to the most recent newInstance call is the one every instance
     * reports to; it is told, with this fragment's position, whether a delete button should show.
     */
    private static Deletebuttonvisible deletebutton;
    /**
     * Holds the rows of the latest page-one result and is cleared on each page-one response.
     */
    private List<ColectionBean.DataListBean> dataListBeanList = new ArrayList<>();
    /**
     * False while delete mode is on, which makes onItemClick ignore taps.
     */
    private boolean clickable = true;
    /**
     * The category goes under TYPE and the tab position under "position"; receiveData reads them
     * back when initView runs.
     */
    public  static CollectionListFragment newInstance(int position ,int catagoryid,Deletebuttonvisible deletebuttonvisible){
        CollectionListFragment collectionListFragment =new CollectionListFragment();
        Bundle args =new Bundle();
        args.putInt(TYPE, catagoryid);
        args.putInt("position",position);
        deletebutton =deletebuttonvisible;
        collectionListFragment.setArguments(args);
        return collectionListFragment;

    }
    /**
     * Implemented by the host to show or hide its delete button for the tab at the given position.
     */
    public interface Deletebuttonvisible{
        void deletebuttonvisible(int position,boolean state);

    }
    @BindView(R.id.empty_title) TextView emptyTitle;
    @BindView(R.id.empty_content) TextView emptyContent;
    @BindView(R.id.layout_error) LinearLayout layoutError;
    @BindView(R.id.layout_no_collection) LinearLayout layoutNoCollection;
    @Override
    protected void initPresenter() {
        presenter=new ColectionListPresenter(getActivity(),this);
        presenter.init();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initView() {
        // Must run first, because the category read here decides the columns and item layout
        // below, and the position is used when reporting to the host.
        receiveData();
        HeaderGridView headerGridView=pgvVideoList.getRefreshableView();
        // This header row shifts every grid position, which is why onItemClick subtracts an offset
        // before reading the adapter.
        headerGridView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_line,null));
        // The check prevents a second registration of the same subscriber, which EventBus rejects,
        // if initView runs again for this instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);  //界面初始化注册订阅者广播
        }
        // The proxy for the pull-down side only; upLabels is the pull-up side, whose refreshing
        // label onPullUpToRefresh swaps.
        downLabels = pgvVideoList.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        upLabels =pgvVideoList.getLoadingLayoutProxy(false,true);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        /*根据类别id做不同的适配*/
        switch (catagoryid){
            //文化
            case 1:
                // Culture and subject use one column and the same layouts; video, magazine and
                // newspaper use 2, 3 and 3 columns on phones and 3, 5 and 5 on tablets.
                pgvVideoList.getRefreshableView().setNumColumns(1);
                if (isPad){
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_listview_culturefragment_pad, catagoryid);
                }else {
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_listview_culturefragment, catagoryid);
                }
                break;
            //视频
            case 2:
                if (isPad){
                    pgvVideoList.getRefreshableView().setNumColumns(3);
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_microvideo_pad, catagoryid);
                }else{
                    pgvVideoList.getRefreshableView().setNumColumns(2);
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_microvideo, catagoryid);
                }
                break;
            //杂志
            case 3:
                if (isPad){
                    pgvVideoList.getRefreshableView().setNumColumns(5);
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_gridview_magazinefragment_pad, catagoryid);
                }else{
                    pgvVideoList.getRefreshableView().setNumColumns(3);
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_gridview_magazinefragment, catagoryid);
                }
                break;
            case 4:
                if (isPad){
                    pgvVideoList.getRefreshableView().setNumColumns(5);
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_gridview_newspaperfragment_pad, catagoryid);
                }else{
                    pgvVideoList.getRefreshableView().setNumColumns(3);
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_gridview_newspaperfragment, catagoryid);
                }
                break;
            case 5:
                pgvVideoList.getRefreshableView().setNumColumns(1);
                if (isPad){
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_listview_culturefragment_pad, catagoryid);
                }else{
                    adapter=new CollectionGrideAdapter(getBaseActivity(), R.layout.item_listview_culturefragment, catagoryid);
                }
                break;
        }
        pgvVideoList.setOnRefreshListener(this);
        // Starts in the refreshing state; the indicator is stopped by onRefreshComplete in
        // resultData, notNet or the pull-up timer.
        pgvVideoList.setRefreshing(true);
        pgvVideoList.setAdapter(adapter);
        /*设置适配器子视图的点击事件*/
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Without arguments the category and position keep their default of 0.
     */
    private void receiveData() {
        if (getArguments() != null) {
            catagoryid = getArguments().getInt(TYPE, 0);
            position = getArguments().getInt("position",0);
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads from page one, which makes resultData replace the rows rather
        // than append them.
        pageindex=1;
        initWeb();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With totalpage 3 and pageindex 3 no request is made: the label says there is no more
        // data, and a one-second timer leaves it visible before the indicator is stopped on the
        // main thread.
        if (pageindex<totalpage){
            upLabels.setRefreshingLabel("正在加载");
            // The page number is advanced before the request, and notNet steps it back if the
            // request fails.
            pageindex++;
            initWeb();
        }else{
            upLabels.setRefreshingLabel("没有数据了");
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    pgvVideoList.onRefreshComplete();
                }
            });
        }
    }
    @Override
    public void initWeb() {
        // Requests the page held in pageindex for this category; the presenter reports back
        // through resultData, notNet or initError.
        presenter.getCollectionList(memeid,catagoryid,pageindex);
    }

    @Override
    public void notNet() {
        layoutError.setVisibility(View.VISIBLE);
        pgvVideoList.onRefreshComplete();
        // A failed pull-up gives back the page it moved on to, so the next pull-up asks for it again.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(ColectionBean collectionBean) {
        layoutError.setVisibility(View.GONE);
        pgvVideoList.onRefreshComplete();
        // Any empty page, including a later one, tells the host to hide the delete button for this
        // tab.
        if (CheckUtil.isNullOrEmpty(collectionBean.getDataList())){
            deletebutton.deletebuttonvisible(position, false);
        }
        // Page one replaces the adapter contents and refreshes totalpage, or shows the category's
        // empty-state panel when it has no rows; later pages are only appended to the adapter.
        if (pageindex == 1) {
            dataListBeanList.clear();
            if (!CheckUtil.isNullOrEmpty(collectionBean.getDataList())) {
                totalpage = collectionBean.getTotalPage();
                adapter.setData(collectionBean.getDataList());
                dataListBeanList.addAll(collectionBean.getDataList());
                deletebutton.deletebuttonvisible(position,true);
                layoutNoCollection.setVisibility(View.GONE);
            } else {
                changeLayoutNoCollection();
            }
        } else {
            adapter.addMoreData(collectionBean.getDataList());
        }
    }

    /**
     * Fills the empty-state texts for the current category; for a category outside 1 to 5 the
     * panel shows with whatever text it already holds.
     */
    private void changeLayoutNoCollection() {
        layoutNoCollection.setVisibility(View.VISIBLE);
        switch (catagoryid){
            case 1:
                emptyTitle.setText(getString(R.string.no_culture_collect));
                emptyContent.setText(getString(R.string.no_culture_collect_intr));
                break;
            case 2:
                emptyTitle.setText(getString(R.string.no_video_collect));
                emptyContent.setText(getString(R.string.no_video_collect_intr));

                break;
            case 3:
                emptyTitle.setText(getString(R.string.no_magazine_collect));
                emptyContent.setText(getString(R.string.no_magazine_collect_intr));

                break;
            case 4:
                emptyTitle.setText(getString(R.string.no_newspager_collect));
                emptyContent.setText(getString(R.string.no_newspager_collect_intr));

                break;
            case 5:
                emptyTitle.setText(getString(R.string.no_subject_collect));
                emptyContent.setText(getString(R.string.no_subject_collect_intr));

                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
        // The event's delete flag goes to the adapter and its inverse to clickable, so taps open
        // detail screens only while delete mode is off.
        if (collectEvent != null) {
            boolean state =  collectEvent.isDelete();
            adapter.setDelete(state);
            if (state){
                clickable = false;
            }else{
                clickable = true;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);   //页面销毁时要注销订阅者
    }

    @Override
    public void setOnclick() {
        pgvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row takes as many grid positions as the grid has columns, so each
                // case subtracts its category's column count to reach the adapter index; on a
                // 3-column phone magazine grid position 4 maps to item 1, and a tap on the header
                // gives a negative index and is ignored.
                if (clickable){
                    switch (catagoryid) {
                        // Culture and subject items open the same detail screen, with the category
                        // passed along to tell them apart.
                        case 1:
                            if (position - 1 >= 0) {
                                CultureDetailActivity.actionStart(getBaseActivity(), adapter.getItem(position - 1).getTitle(),
                                        adapter.getItem(position - 1).getSubTitle(), adapter.getItem(position - 1).getColId(),
                                        catagoryid, true, adapter.getItem(position - 1).getImgPath());
                            }
                            break;
                        case 2:
                            // Video opens a tablet or a phone detail screen, with offsets matching
                            // the 3 or 2 columns set in initView.
                            if (isPad) {
                                if (position - 3 >= 0) {
                                    VideoDetailPadActivity.actionActivity(getBaseActivity(), adapter.getItem(position - 3).getColId());
                                }
                            } else {
                                if (position - 2 >= 0) {
                                    VideoDetailsActivity.actionActivity(getBaseActivity(), adapter.getItem(position - 2).getColId());
                                }
                            }
                            break;
                        case 3:
                            if (isPad) {
                                if (position - 5 >= 0) {
                                    // The magazine screen takes the collection id as a string,
                                    // while the newspaper screen below takes it as is.
                                    MagazineDetailActivity.actionStart(getBaseActivity(), adapter.getItem(position - 5).getColId() + "", adapter.getItem(position - 5).getTitle(), true);

                                }

                            } else {
                                if (position - 3 >= 0) {
                                    MagazineDetailActivity.actionStart(getBaseActivity(), adapter.getItem(position - 3).getColId() + "", adapter.getItem(position - 3).getTitle(), true);

                                }

                            }
                            break;
                        case 4:
                            if (isPad) {
                                if (position - 5 >= 0) {
                                    NewsPaperDetailActivity.actionStart(getBaseActivity(), adapter.getItem(position - 5).getColId(), adapter.getItem(position - 5).getTitle(), true);

                                }

                            } else {
                                if (position - 3 >= 0) {
                                    pgvVideoList.getRefreshableView().setNumColumns(3);
                                    NewsPaperDetailActivity.actionStart(getBaseActivity(), adapter.getItem(position - 3).getColId(), adapter.getItem(position - 3).getTitle(), true);

                                }
                            }
                            break;
                        case 5:
                            if (position - 1 >= 0) {
                                CultureDetailActivity.actionStart(getBaseActivity(), adapter.getItem(position - 1).getTitle(),
                                        adapter.getItem(position - 1).getSubTitle(), adapter.getItem(position - 1).getColId(),
                                        catagoryid, true, adapter.getItem(position - 1).getImgPath());
                            }
                            break;
                    }

                }
            }
        });
    }
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Every delete icon, whichever category layout it belongs to, sends the same request; the
        // position is passed through so deleteCollect can remove that row.
        switch (childView.getId()){
            //删除杂志
            case R.id.iv_magazine_delete:
                presenter.deleteCollection(LoginData.getToken(getBaseActivity()),adapter.getItem(position).getId(),memeid,position);
                break;
            case R.id.iv_mechainism_delete:
                presenter.deleteCollection(LoginData.getToken(getBaseActivity()),adapter.getItem(position).getId(),memeid,position);
                break;
            //删除报纸
            case R.id.iv_newspaper_delete:
                presenter.deleteCollection(LoginData.getToken(getBaseActivity()),adapter.getItem(position).getId(),memeid,position);
                break;
            //删除文化
            case R.id.iv_culture_delete:
                presenter.deleteCollection(LoginData.getToken(getBaseActivity()),adapter.getItem(position).getId(),memeid,position);
                break;
            //删除微视频
            case R.id.iv_video_delete:
                presenter.deleteCollection(LoginData.getToken(getBaseActivity()),adapter.getItem(position).getId(),memeid,position);
                break;
        }

    }
    @Override
    public void deleteCollect(JsonData<Result> resultJsonData, int postion) {
        // Status 1 means the deletion succeeded; any other status shows the server's message and
        // leaves the row in place.
        if (resultJsonData.getStatus()==1){
            //上报收藏操作
            if (!"".equals(LoginData.getToken(getBaseActivity()))){
                App.getSystem(LoginData.getToken(getBaseActivity()), memeid, new Gson().toJson(new Memloginfo(memeid, "", catagoryid, 1, adapter.getItem(postion).getId(), -5, getBaseActivity().getCurrentTime(), null)));
            }
            adapter.removeItem(postion);
        }else{
            showShortToast(resultJsonData.getResult().getMessage());
        }

    }

    @Override
    public void initError(String result) {
        // Only shows the message; unlike notNet it neither stops the refresh indicator nor changes
        // pageindex.
        showShortToast(result);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow the parent's inflation, because the bound views are looked up in the
        // returned root view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,rootView);
        return rootView;
    }
    /**
     * Returns the field itself, holding the rows of the latest page-one result.
     */
    public List<ColectionBean.DataListBean> getDataListBeanList(){
        return dataListBeanList;
    }
}
