/*
 * Shows the member's magazine list in a paged pull-to-refresh grid and lets the user open,
 * download or delete each magazine. Loading goes through the presenter: initWeb asks for page
 * pageindex, and the presenter answers through resultData, notNet or initError. resultData then
 * fills myMagaModels, which the adapter and the click handlers share. Tapping a cell checks the
 * local MagazineDetailDataList record. A finished file opens in the PDF reader, and otherwise the
 * presenter fetches a PDF URL that setPdfUrl queues for download. EventBus events switch delete
 * mode on and off and trigger a reload, and a repeating handler task redraws the grid once per
 * second until onDestroy.
 */
package com.velnoza.cestation.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DownloadResult;
import com.velnoza.cestation.modle.FileDelete;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MagazineEvent;
import com.velnoza.cestation.modle.MyMagaModel;
import com.velnoza.cestation.modle.MyMagaModelResult;
import com.velnoza.cestation.modle.databody;
import com.velnoza.cestation.presenter.MagazineDownlaodPresenter;
import com.velnoza.cestation.ui.IView.IMagazineDownloadView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.ui.adapter.MagazineDownloadFragmentGridViewAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.FileUtils;
import com.velnoza.cestation.utils.MagazineUtils;
import com.bratevel.common.download.FileDownLoad;
import com.bratevel.common.download.FileDownManager;
import com.bratevel.common.util.CommonBaseUtil;
import com.bratevel.common.util.FileSizeUtil;
import com.bratevel.reader.mupdf.activity.MuPDFActivity;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view callback and as the listener for both pull directions of the
 * grid.
 */
public class MagazineDownloadFragment extends BaseFragment<MagazineDownlaodPresenter> implements IMagazineDownloadView, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.gridview_newspaper)
    PullToRefreshHeadGridView gridviewNewspaper;
    /**
     * The page number starts at 1. A pull-down resets it to 1 and a pull-up increments it, so
     * after two pull-ups it is 3.
     */
    private int pageindex = 1;
    private int pagesize = 12;
    private DbUtils dbUtils;
    /**
     * Holds every page loaded so far, in order. The click handlers and setPdfUrl index into it.
     */
    private List<MyMagaModel> myMagaModels = new ArrayList<>();
    private MagazineDownloadFragmentGridViewAdapter magazineDownloadFragmentGridViewAdapter;
    Handler handler = new Handler();
    private FileDownManager fManager;
    private MagazineDownlaodPresenter magazineDownlaodPresenter;
    /**
     * False while delete mode is on, which stops taps from opening or downloading magazines.
     */
    private boolean clickable = true;

    public static final String TYPE = "TYPE";

    /**
     * The type is stored in the fragment arguments under TYPE, so Android restores it when it
     * recreates the fragment.
     */
    public static MagazineDownloadFragment newInstance(int type) {
        MagazineDownloadFragment magazineDownloadFragment = new MagazineDownloadFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        magazineDownloadFragment.setArguments(args);
        return magazineDownloadFragment;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its view and reports results back through the
        // IMagazineDownloadView methods.
        magazineDownlaodPresenter = new MagazineDownlaodPresenter(getActivity(), this);
        magazineDownlaodPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_magzine_download;
    }

    @Override
    public void initView() {
        // The download manager and the database are shared with setOnClick, deleteMagazine and
        // setPdfUrl.
        fManager = FileDownManager.getInstance();
        dbUtils = App.getInstance().getDbUtils();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        receiveData();

        initListView();


    }

    private void receiveData() {
        if (getArguments() != null) {

        }
        // A memeid of 0 sends the user to the login screen.
        if (memeid == 0) {
            openActivity(LoginActivity.class);
        }

    }

    private void initListView() {
        // The (false, true) proxy holds the pull-up labels at the end of the grid, and the (true,
        // false) proxy holds the pull-down labels at the start.
        ILoadingLayout upLabels = gridviewNewspaper.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = gridviewNewspaper.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");// 刷新时
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        HeaderGridView headerGridView = gridviewNewspaper.getRefreshableView();
        // The header takes up a full row of cells. This is why onItemClick subtracts the column
        // count from each position.
        headerGridView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_line, null));
        // The column count set here, 5 or 3, must match the offset subtracted in onItemClick.
        if (isPad) {
            gridviewNewspaper.getRefreshableView().setNumColumns(5);
            magazineDownloadFragmentGridViewAdapter = new MagazineDownloadFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_magazinefragment_pad, memeid);
        } else {
            gridviewNewspaper.getRefreshableView().setNumColumns(3);
            magazineDownloadFragmentGridViewAdapter = new MagazineDownloadFragmentGridViewAdapter(getActivity(), R.layout.item_gridview_magazinefragment, memeid);
        }

        gridviewNewspaper.setOnRefreshListener(this);
        // Shows the refreshing indicator before the first page arrives.
        gridviewNewspaper.setRefreshing(true);
        gridviewNewspaper.setAdapter(magazineDownloadFragmentGridViewAdapter);
        Notify();
    }

    @Override
    public void initWeb() {
        // Asks for pagesize items of page pageindex for memeid. For example, page 2 covers items
        // 13 to 24.
        magazineDownlaodPresenter.getMyMagaModel(memeid, pageindex, pagesize);
    }

    @Override
    public void notNet() {
        // The error layout stays visible until the next successful resultData hides it.
        layoutError.setVisibility(View.VISIBLE);
        gridviewNewspaper.onRefreshComplete();
        // A failed pull-up gives back the page it moved on to, so the next pull-up asks for it again.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(MyMagaModelResult myMagaModelResult) {
        layoutError.setVisibility(View.GONE);
        // Page 1 replaces the list and any later page is appended. For example, a second page of
        // 12 items after a first page of 12 gives 24.
        if (pageindex == 1) {
            myMagaModels.clear();
        }
        // An empty later page leaves the earlier items in place. The empty layout appears only
        // when the whole list is empty.
        if (!CheckUtil.isNullOrEmpty(myMagaModelResult.getModel())) {
            myMagaModels.addAll(myMagaModelResult.getModel());
            layoutEmpty.setVisibility(View.GONE);
        }
        if (myMagaModels.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        magazineDownloadFragmentGridViewAdapter.setData(myMagaModels);
        gridviewNewspaper.onRefreshComplete();
    }


    private Runnable runnable;

    /**
     * The runnable posts itself again after each run, so the adapter is redrawn every 1000 ms
     * whether or not the data changed. It is kept in a field so that onDestroy can cancel it.
     */
    private void Notify() {
        runnable = new Runnable() {
            @Override
            public void run() {
                magazineDownloadFragmentGridViewAdapter.notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /***
     * 错误信息
     *
     * @param error
     */
    @Override
    public void initError(String error) {
        // Only shows a toast. Unlike notNet, it leaves the layouts and pageindex unchanged.
        showShortToast(error);
    }
    /**
     * 删除书刊
     */
    @Override
    public void deleteMagazine(DownloadResult data, int postion) {
        // The presenter calls this after a delete request, passing the grid position from the
        // child click. The local record's key is the magazine id followed by memeid as text, so
        // magazine 57 of member 8 gives "578".
        if (data != null) {
            if(LoginData.getToken(getBaseActivity())!=""){
            }

            try {
                magazineDownloadFragmentGridViewAdapter.getItem(postion).getMagazineId();
                dbUtils.deleteById(MagazineDetailDataList.class, "" + magazineDownloadFragmentGridViewAdapter.getItem(postion).getMagazineId() + memeid);
            } catch (DbException e) {
                // A database failure is only logged, and the item is still removed from the grid
                // below.
                e.printStackTrace();
            }
            magazineDownloadFragmentGridViewAdapter.removeItem(postion);
        }
    }

    @Override
    public void setOnClick() {
        gridviewNewspaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header cells. On a phone with 3 columns, position 4 gives
                // index 1, the second magazine.
                int index = 0;
                try {
                    if (isPad) {
                        index = position - 5;
                    } else {
                        index = position - 3;
                    }
                    // Cells of the header row are not magazines.
                    if (index < 0) {
                        return;
                    }

                    // Magazines with status -1 ignore taps.
                    if (myMagaModels.get(index).getStatus() == -1) {
                        return;
                    }
                    if (!clickable) {
                        return;
                    }
                    // Looks up the record under the same composite key that the new-record branch
                    // and deleteMagazine use.
                    MagazineDetailDataList data = dbUtils.findById(MagazineDetailDataList.class, "" + myMagaModels.get(index).getMagazineId() + memeid);
                    if (data != null) {
                        // Progress compares the bytes now on disk with the recorded file size. At
                        // 100 or more the file is treated as complete and opens in the reader.
                        long curr = FileSizeUtil.getFileSizes(data.getPath());
                        if (FileSizeUtil.getProgress(curr, data.getFileSize()) >= 100) {
                            Bundle bundle = new Bundle();
                            bundle.putString("path", data.getPath());
                            bundle.putString("magId", data.getMagazineId());
                            bundle.putString("title", data.getTitle());
                            bundle.putString("url", data.getThumbnail());
                            openActivity(MuPDFActivity.class, bundle);
                            return;
                        }
                        // Status 1 fetches a new URL for an unfinished file without checking
                        // further.
                        if (myMagaModels.get(index).getStatus() == 1) {
                            magazineDownlaodPresenter.getPdfUrl("" + myMagaModels.get(index).getMagazineId(), new databody("Android", CommonBaseUtil.getAppId(getActivity())), data, index);
                            return;
                        }
                        // Otherwise a download is retried only when its record is flagged with a
                        // network error. Any other unfinished file just shows not_file.
                        if (!data.isNetworkerror()) {
                            Toast.makeText(getActivity(), getString(R.string.not_file), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        magazineDownlaodPresenter.getPdfUrl("" + myMagaModels.get(index).getMagazineId(), new databody("Android", CommonBaseUtil.getAppId(getActivity())), data, index);


                    } else {
                        // With no record yet, a new one is built with the composite key and a
                        // storage path from FileUtils. The presenter hands it back to setPdfUrl
                        // together with the URL.
                        MagazineDetailDataList dataList = new MagazineDetailDataList();
                        dataList.setMagaMemid("" + myMagaModels.get(index).getMagazineId() + memeid);
                        dataList.setMagazineId("" + myMagaModels.get(index).getMagazineId());
                        dataList.setMemid(memeid);
                        dataList.setTitle("" + myMagaModels.get(index).getTitle());
                        dataList.setIssue("" + myMagaModels.get(index).getIssue());
                        dataList.setThumbnail("" + myMagaModels.get(index).getThumbnail());
                        dataList.setPath(FileUtils.getMagazinePath(getActivity().getApplicationContext(), "" + myMagaModels.get(index).getMagazineId(), myMagaModels.get(index).getTitle()));
                        magazineDownlaodPresenter.getPdfUrl("" + myMagaModels.get(index).getMagazineId(), new databody("Android", CommonBaseUtil.getAppId(getActivity())), dataList, index);
                    }

                } catch (DbException e) {
                    // If the lookup fails, the error is logged and the tap does nothing more.
                    e.printStackTrace();
                }


            }
        });
        magazineDownloadFragmentGridViewAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() == R.id.iv_magazine_delete) {
                    // Sends the item's own id, not its magazine id, with the login token. The
                    // presenter passes position back to deleteMagazine.
                    magazineDownlaodPresenter.deleteMagazine(LoginData.getToken(getBaseActivity()), memeid, magazineDownloadFragmentGridViewAdapter.getItem(position).getId() + "", position);
                }
            }
        });

    }

    @Override
    public void setPdfUrl(Data data, MagazineDetailDataList list, int postion) {
        // postion is the index into myMagaModels that onItemClick computed. The task saves
        // data.getPdf() to the record's path and is keyed by the magazine id.
        FileDownLoad task = new FileDownLoad(getActivity().getApplicationContext(), "" + myMagaModels.get(postion).getMagazineId(), data.getPdf(), list.getPath(), true, 20);
        fManager.addTask(task);
        // Saves the record with the URL and file size, then posts the member's download list
        // through App.
        MagazineUtils.getInstance(getActivity()).saveMagazine(memeid, list.getPath(), data.getPdf(), data.getFileSize(), list);
        App.getInstance().postMyDownload(dbUtils,memeid);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated root view through the generated binding.
        // The views are null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout downLabels = gridviewNewspaper.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");

        // Going back to page 1 makes resultData replace the list rather than append to it.
        pageindex = 1;
        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout upLabels = gridviewNewspaper.getLoadingLayoutProxy(false, true);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");// 刷新时
        upLabels.setReleaseLabel("松开后加载");

        // notNet undoes this increment if the load fails.
        pageindex++;
        initWeb();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MagazineEvent magazineEvent) {
        // Delete mode is turned on or off for the adapter, which shows the delete controls, and
        // for onItemClick through clickable.
        if (magazineEvent != null) {
            magazineEvent.getCollectType();
            boolean delete = magazineEvent.isDelete();

            magazineDownloadFragmentGridViewAdapter.setDelete(delete);
            if (delete) {
                clickable = false;
            } else {
                clickable = true;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileDelete fileDelete) {
        if (fileDelete != null) {
            if (fileDelete.isDelete()) {
                // Reloads from page 1, so resultData replaces the list instead of appending a page
                // that is already shown.
                pageindex = 1;
                initWeb();
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The runnable posts itself again on every run, so removing it here is the only way to
        // stop the once-per-second redraws after the fragment is gone.
        handler.removeCallbacks(runnable);
    }
}
