/*
 * Lists magazines imported as local files in a grid, read from the xUtils database as
 * MagazineLocalDownload rows flagged localimport. Files are picked in LocalMagazineActivity, whose
 * result comes back through onActivityResult to addData, which flags and saves the rows and then
 * reloads through initData. Deleting a tile removes its file and its row, reloads the grid and
 * posts a FileDelete event; tapping a tile opens it in MuPDFActivity. MagazineEvent posts switch
 * the adapter's delete mode and block opening while it is on. initData depends on dbUtils from
 * initView and on the adapter from initListView.
 */
package com.velnoza.cestation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.FileDelete;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.MagazineEvent;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.presenter.LocalMagezinePresenter;
import com.velnoza.cestation.ui.IView.ILocalMagazineView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.mine.LocalMagazineActivity;
import com.velnoza.cestation.ui.adapter.LocalMagazineFragmentAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.bratevel.reader.mupdf.activity.MuPDFActivity;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalMagezineFragment extends BaseFragment<LocalMagezinePresenter> implements ILocalMagazineView {
    private LocalMagezinePresenter presenter;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.pgv_local_magezine_list)
    PullToRefreshHeadGridView pgvLocalMagezineList;
    private LocalMagazineFragmentAdapter localMagazineFragmentAdapter;
    /**
     * This one list is shared with the adapter; initData refills it in place instead of replacing
     * it.
     */
    private List<MagazineLocalDownload> localMagazines = new ArrayList<>();
    private DbUtils dbUtils;
    /**
     * False while the grid is in delete mode, so tapping an image does not open the reader.
     */
    private boolean clickable = true;

    @Override
    protected void initPresenter() {
        presenter = new LocalMagezinePresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_local_magezine;
    }

    @Override
    public void initData() {
        try {
            // Only rows with localimport set are shown; other rows in the same table are left out.
            List<MagazineLocalDownload> magazineLocalDownloads = dbUtils.findAll(Selector.from(MagazineLocalDownload.class).where("localimport", "=", true));
            localMagazines.clear();
            // A null query result leaves the list empty, and setData is still called, so the grid
            // clears.
            if(magazineLocalDownloads != null){
                localMagazines.addAll(magazineLocalDownloads);
            }
            localMagazineFragmentAdapter.setData(localMagazines);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks each incoming row as a local import, saves or updates it, and then reloads the grid
     * from the database. Null or empty input does nothing. A DbException stops the loop: rows
     * already saved stay saved, and initData is skipped.
     */
    public void addData(List<MagazineLocalDownload> magazineLocalDownloads) {
        try {
            if (!CheckUtil.isNullOrEmpty(magazineLocalDownloads)) {
                for (int i = 0; i < magazineLocalDownloads.size(); i++) {
                    MagazineLocalDownload magazineLocalDownload = magazineLocalDownloads.get(i);
                    magazineLocalDownload.setLocalimport(true);
                    dbUtils.saveOrUpdate(magazineLocalDownload);
                }
                initData();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadLocalMagezine() {

    }

    @Override
    public void initView() {
        // The database handle must be set before initData or addData runs, because both use it
        // without a null check.
        dbUtils = App.getInstance().getDbUtils();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListView();
    }

    private void initListView() {
        ILoadingLayout upLabels = pgvLocalMagezineList.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = pgvLocalMagezineList.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        HeaderGridView headerGridView = pgvLocalMagezineList.getRefreshableView();
        headerGridView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_line,null));
        // Tablets get five columns with the pad item layout, phones three columns with the phone
        // layout.
        if (isPad) {
            pgvLocalMagezineList.getRefreshableView().setNumColumns(5);
            localMagazineFragmentAdapter = new LocalMagazineFragmentAdapter(getActivity(), R.layout.item_gridview_magazinefragment_pad);
        } else {
            pgvLocalMagezineList.getRefreshableView().setNumColumns(3);
            localMagazineFragmentAdapter = new LocalMagazineFragmentAdapter(getActivity(), R.layout.item_gridview_magazinefragment);
        }
        pgvLocalMagezineList.setAdapter(localMagazineFragmentAdapter);
    }

    @Override
    public void errorLayout() {
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void initError(String string) {
        showShortToast(string);
    }

    @Override
    public void deleteCollect(JsonData<Result> result, int postion) {

    }

    @Override
    public void setOnClick() {
        localMagazineFragmentAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.iv_increase:
                        Intent intent = new Intent(getActivity(), LocalMagazineActivity.class);
                        // Request code 140 is matched in onActivityResult together with result
                        // code 150.
                        startActivityForResult(intent, 140);
                        break;
                    case R.id.iv_magazine_delete:
                        try {
                            // The file goes first and the result of its delete is not checked; the
                            // row is then removed by magazine id. If the database throws, the file
                            // is already gone, but the row and the shown list stay as they were.
                            File filedelete = new File(localMagazineFragmentAdapter.getItem(position).getPath());
                            filedelete.delete();
                            dbUtils.deleteById(MagazineLocalDownload.class, localMagazineFragmentAdapter.getItem(position).getMagazineId());
                            initData();
                            // Posted only after the row is gone and the grid has been reloaded.
                            EventBus.getDefault().post(new FileDelete(true));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.item_gridview_img:
                        // Opening is skipped in delete mode; the bundle carries the file path,
                        // magazine id, title and thumbnail to the reader.
                        if(clickable){
                            Bundle bundle = new Bundle();
                            // Adapter positions index localMagazines directly, because
                            // the adapter was given that same list.
                            bundle.putString("path",localMagazines.get(position).getPath());
                            bundle.putString("magId",localMagazines.get(position).getMagazineId());
                            bundle.putString("title",localMagazines.get(position).getTitle());
                            bundle.putString("url",localMagazines.get(position).getThumbnail());
                            openActivity(MuPDFActivity.class,bundle);
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tv_click_update)
    public void onClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's answer is handled, that is request 140 with result 150; the picked
        // rows arrive as one serializable list under the key MagazineLocalDownload.
        if (resultCode == 150 && requestCode == 140) {
            List<MagazineLocalDownload> magazineLocalDownloads = (List<MagazineLocalDownload>) data.getSerializableExtra("MagazineLocalDownload");
            addData(magazineLocalDownloads);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileDelete fileDelete) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MagazineEvent magazineEvent) {
        if(magazineEvent != null){
            magazineEvent.getCollectType();
            boolean isDelete = magazineEvent.isDelete();
            // clickable always ends up as the opposite of isDelete, so leaving delete mode lets
            // taps open magazines again.
            localMagazineFragmentAdapter.setDelete(isDelete);
            if(isDelete){
                clickable =false;
            }else{
                clickable =true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
