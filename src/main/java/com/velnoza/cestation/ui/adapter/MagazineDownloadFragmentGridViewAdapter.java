/*
 * Shows a grid of one member's magazines together with their download state. fillData binds the
 * cover, title and issue, then chooses a layout by status: -1 shows the overdue overlay, while 0
 * and 1 go to changeProgress. changeProgress looks up the download record in the app database,
 * using the magazine id joined with the member id, and turns the file's size on disk against the
 * recorded total into a percentage. setDelete turns the delete badges on or off and redraws the
 * grid.
 */
package com.velnoza.cestation.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MyMagaModel;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.CheckUtil;
import com.bratevel.common.util.FileSizeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import rx.Observable;
import rx.Subscription;

public class MagazineDownloadFragmentGridViewAdapter extends BGAAdapterViewAdapter<MyMagaModel> {
    /**
     * When true, every cell shows its delete badge.
     */
    private boolean isDelete = false;
    /**
     * Joined after the magazine id to form the download record's key.
     */
    private int memid = 0;
    public Handler myHandler = new Handler();
    private DbUtils dbUtils;
    private Subscription ms;
    private Observable<Long> mObservable;

    public MagazineDownloadFragmentGridViewAdapter(Context context, int layoutid, int memId) {
        super(context, layoutid);
        // The database handle comes from the App singleton, so App must be set up before this
        // adapter is built.
        dbUtils = App.getInstance().getDbUtils();
        memid = memId;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MyMagaModel model) {
        ((SimpleDraweeView) helper.getView(R.id.item_gridview_img)).setImageURI(model.getThumbnail());
        helper.setText(R.id.tv_magazine, CheckUtil.checkData(model.getTitle()));
        helper.setText(R.id.tv_magazine_introduce, CheckUtil.checkData(model.getIssue()));
        // Status -1 shows only the overdue overlay. A status other than -1, 0 or 1 leaves both
        // overlays as they are.
        if (model.getStatus() == -1) {
            helper.setVisibility(R.id.rl_overdue_magazine, View.VISIBLE);
            helper.setVisibility(R.id.rl_progress_magazine, View.GONE);
        } else if (model.getStatus() == 0) {//正在下载
            helper.setVisibility(R.id.rl_overdue_magazine, View.GONE);
            // The panel is hidden here, and changeProgress sets it again on every path that does
            // not throw.
            helper.setVisibility(R.id.rl_progress_magazine, View.GONE);
            changeProgress(helper, model, model.getStatus());
        } else if (model.getStatus() == 1) {//暂停下载
            helper.setVisibility(R.id.rl_overdue_magazine, View.GONE);
            changeProgress(helper, model, model.getStatus());
        }
        if (isDelete) {
            helper.setVisibility(R.id.iv_magazine_delete, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_magazine_delete, View.GONE);
        }
        helper.setItemChildClickListener(R.id.iv_magazine_delete);
    }


    /**
     * Reads the record and the file size on every bind, so each redraw shows the bytes on disk at
     * that moment. The status passed in only matters when progress is 0.
     */
    private void changeProgress(BGAViewHolderHelper helper, MyMagaModel mm, int status) {
        try {
            // The leading "" forces string joining instead of integer addition. For example,
            // magazine 12 and member 5 give the key "125", not 17.
            MagazineDetailDataList dataList = dbUtils.findById(MagazineDetailDataList.class, "" + mm.getMagazineId() + memid);
            if (dataList != null) {
                helper.setVisibility(R.id.rl_progress_magazine, View.VISIBLE);
                helper.setVisibility(R.id.progressBar_download, View.VISIBLE);
                long totalSize = dataList.getFileSize();
                // The downloaded amount is the current size of the file at the record's path.
                long downloadedSize = FileSizeUtil.getFileSizes(dataList.getPath());
                ((ProgressBar) helper.getView(R.id.progressBar_download)).setProgress(FileSizeUtil.getProgress(downloadedSize, totalSize));
                helper.setText(R.id.tv_progress, FileSizeUtil.getProgress(downloadedSize, totalSize) + "%");
                // At 100 or more the whole panel is hidden, so a finished cover shows no bar.
                if (FileSizeUtil.getProgress(downloadedSize, totalSize) >= 100) {
                    helper.setVisibility(R.id.rl_progress_magazine, View.GONE);
                } else if (FileSizeUtil.getProgress(downloadedSize, totalSize) == 0) {
                    helper.setVisibility(R.id.progressBar_download, View.GONE);
                    if (status == 0) {
                        if (!dataList.isNetworkerror())
                            helper.setText(R.id.tv_progress, mContext.getString(R.string.please_wait));
                        else
                            helper.setText(R.id.tv_progress, mContext.getString(R.string.no_down_file));
                    } else if (status == 1) {
                        helper.setText(R.id.tv_progress, mContext.getString(R.string.no_down_file));
                    }
                }
            } else {
                // With no record, the panel shows the no_down_file message and no bar.
                helper.setVisibility(R.id.rl_progress_magazine, View.VISIBLE);
                helper.setVisibility(R.id.progressBar_download, View.GONE);
                helper.setText(R.id.tv_progress, mContext.getString(R.string.no_down_file));
            }
        } catch (DbException e) {
            // A database failure is only printed. The progress views keep whatever they last
            // showed.
            e.printStackTrace();
        }
    }

}
