/*
 * Shows one category's videos in a paged pull-to-refresh grid and opens the phone or pad detail
 * screen for a tapped video. The category id comes from the TYPE argument. Pull-down reloads page
 * 1 and pull-up requests the next page through initWeb. The IVideoListView callbacks resultData
 * and notNet share pageindex, totalpage and list with the pull handlers to keep, append or roll
 * back a page. Collect events of type 2 switch the adapter's delete mode, and the bus registration
 * from initView ends in onDestroy.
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
import com.velnoza.cestation.modle.CollectEvent;
import com.velnoza.cestation.modle.VideoResult;
import com.velnoza.cestation.modle.VideosBean;
import com.velnoza.cestation.presenter.VideoListPresenter;
import com.velnoza.cestation.ui.IView.IVideoListView;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;
import com.velnoza.cestation.ui.adapter.VideoGrideAdapter;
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

public class VideoListFragment extends BaseFragment<VideoListPresenter> implements IVideoListView, PullToRefreshBase.OnRefreshListener2 {

    public static final String TYPE = "TYPE";

    @BindView(R.id.pgv_video_list)
    PullToRefreshHeadGridView pgvVideoList;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * Created in initPresenter. initWeb calls it with the current category, page and page size.
     */
    VideoListPresenter presenter;

    private VideoGrideAdapter adapter;

    /**
     * All videos loaded so far, in page order. Grid clicks index into it after subtracting the
     * header offset.
     */
    List<VideosBean> list = new ArrayList<>();
    /**
     * Page to request, starting at 1. initView and pull-down reset it, pull-up raises it and
     * notNet lowers it after a failure.
     */
    private int pageindex = 1;
    /**
     * Overwritten in initView: 12 on a pad and 10 on a phone.
     */
    private int pagesize = 10;
    private int totalpage = 1;
    private int catagoryid = 0;

    public static VideoListFragment newInstance(int type) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        videoListFragment.setArguments(args);
        return videoListFragment;
    }


    @Override
    protected void initPresenter() {
        presenter = new VideoListPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initView() {


        pageindex = 1;
        HeaderGridView headerGridView = pgvVideoList.getRefreshableView();
        // The line header's row takes the first grid positions, and setOnclick skips those
        // positions.
        headerGridView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_line, null));

        // The guard stops a second initView from registering the same subscriber again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        receiveData();

        if (isPad) {
            // A pad uses 3 columns with 20-pixel spacing and padding and loads 12 per page. A
            // phone uses 2 columns and loads 10. Each page then fills whole rows: 4 on a pad and 5
            // on a phone.
            headerGridView.setNumColumns(3);
            headerGridView.setHorizontalSpacing(20);
            headerGridView.setPadding(20, 20, 20, 20);
            pagesize = 12;
            adapter = new VideoGrideAdapter(getActivity(), R.layout.item_microvideo_pad);
        } else {
            headerGridView.setNumColumns(2);
            pagesize = 10;
            adapter = new VideoGrideAdapter(getActivity(), R.layout.item_microvideo);

        }
        // The adapter gets the same list instance that resultData later fills.
        adapter.setData(list);
        pgvVideoList.setOnRefreshListener(this);
        pgvVideoList.setRefreshing(true);
        pgvVideoList.setAdapter(adapter);
    }

    private void receiveData() {
        if (getArguments() != null) {
            catagoryid = getArguments().getInt(TYPE, 0);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout downLabels = pgvVideoList.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        pageindex = 1;
        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = pgvVideoList.getLoadingLayoutProxy(false, true);
        // Resetting the labels on every pull undoes the no-data text left by an earlier pull past
        // the last page.
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        // The page is advanced before the check. With totalpage 2, a pull from page 2 moves to 3,
        // shows the no-data label and still sends the request.
        pageindex++;
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
        }
        initWeb();
    }


    @Override
    public void initWeb() {
        presenter.getVideoList(catagoryid, pageindex, pagesize);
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
    public void resultData(VideoResult videoResult) {
        layoutError.setVisibility(View.GONE);
        // Page 1 replaces the list and later pages append to it.
        if (pageindex == 1) {
            list.clear();
        }
        if (!CheckUtil.isNullOrEmpty(videoResult.getVideolist().getDataList())) {
            list.addAll(videoResult.getVideolist().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }

        // The empty view appears only when nothing is loaded at all, for example when a refresh
        // returns no videos.
        if (list.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        // totalpage changes only when CheckUtil.isNullOrEmpty accepts the value. Otherwise the
        // previous count stays.
        if (!CheckUtil.isNullOrEmpty(videoResult.getVideolist().getTotalPage()))
            totalpage = videoResult.getVideolist().getTotalPage();

        adapter.setData(list);
        pgvVideoList.onRefreshComplete();
    }


    @Override
    public void deleteVideo(int position) {
        // Shows only a toast with the tapped position. No request is sent and the list stays
        // unchanged.
        showShortToast("删除了滴滴：" + position);
    }

    /**
     * 接受observer的的数据
     *
     * @param collectEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent collectEvent) {
        if (collectEvent != null) {
            int type = collectEvent.getCollectType();
            boolean isDelete = collectEvent.isDelete();
            // Only collect type 2 toggles this grid's delete mode; other types are ignored.
            if (type == 2) {
                adapter.setDelete(isDelete);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnclick() {
        pgvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (isPad) {
                    // The pad offset of 3 matches the 3 columns of the header row: position 3
                    // opens video 0 and position 5 opens video 2.
                    if (position > 2) {
                        VideoDetailPadActivity.actionActivity(getActivity(), list.get(position - 3).getId());
                    }
                } else {
                    // The phone offset of 2 matches 2 columns, so position 2 opens video 0.
                    if (position > 1) {
                        VideoDetailsActivity.actionActivity(getActivity(), list.get(position - 2).getId());
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View childView, int position) {
                // Delete taps use the adapter position directly, with no header offset.
                if (childView.getId() == R.id.iv_video_delete) {
                    deleteVideo(position);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the root view that the base class returned.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
