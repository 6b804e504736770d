/*
 * Shows one magazine issue, chosen by the "magId" intent extra, with its header details, action
 * buttons and a paged grid of related entries for the same brand. onCreate and onNewIntent both
 * pass the id to loadTask. Its result fills the header, shows or hides the online, article and
 * picture-text buttons, and labels the two download buttons from local database records, then may
 * start loadInfoEntryBeanTask. Reaching the end of the grid pages in more entries through nexturl.
 * The download buttons either open a finished local copy or fetch offline data, save a record,
 * queue a FileDownLoad and switch to LocalMagActivity, and each of the three task fields holds at
 * most one task, which is cancelled before it is replaced and in onDestroy.
 */
package com.bratevel.doolandbasesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.adapter.RecommendAdapter;
import com.bratevel.common.base.BaseActivity;
import com.bratevel.common.bean.InfoEntryBean;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.bean.MagzineBean;
import com.bratevel.common.bean.MagzineSubBean;
import com.bratevel.common.bean.OfflineMagBean;
import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.bean.OnlieMagzineBean;
import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.common.download.FileDownLoad;
import com.bratevel.common.download.FileDownManager;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.threadpool.ThreadPoolExecutorUtil;
import com.bratevel.common.util.CommonBaseUtil;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.common.util.PreferencesUtil;
import com.bratevel.common.util.PublicDataUtils;
import com.bratevel.common.util.ViewToFileUtil;
import com.bratevel.common.view.HeaderGridView;
import com.bratevel.magsdk.R;
import com.bratevel.share_library.ShareChooseDialog;

import java.util.List;

/**
 * 刊详情
 */
public class MagDetailActivity extends BaseActivity {

    /**
     * 过期
     */
    private static final int OVERDUE = 0;
    /**
     * 更多
     */
    private static final int MORE = 1;

    /**
     * Backs the grid: setData replaces its list for the first page, appendData adds later pages,
     * and loadTask reads it to decide whether the brand list must be fetched again.
     */
    private RecommendAdapter mAdapter;

    /**
     * Each field is cancelled and set to null before a new task is stored, so at most one task of
     * each kind is live.
     */
    private AsyncTask<Void, Void, MagzineBean> loadMagzineBeanTask;
    private AsyncTask<Void, Void, OfflineMagBean> loadOfflineMagBeanTask;
    private AsyncTask<Void, Void, InfoEntryBean> loadInfoEntryBeanTask;


    private TextView mDesTv;
    private ImageView mIconIv;
    private TextView mNameTv;
    private TextView mPubDateTv;
    private HeaderGridView mGridView;
    private DBHanlderDao dbDao;
    private LoadDataManager lManager;
    private FileDownManager fManager;
    /**
     * Issue details from the last successful loadTask; null until then, and share, openOnline and
     * both download branches of onClick do nothing useful while it is null.
     */
    private MagzineSubBean msb;
    private View mHeadView;
    /**
     * Last scroll state reported by the grid, kept so the adapter is refreshed only when scrolling
     * comes to rest.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Last related-entries result, stored even when it failed; its nexturl decides whether another
     * page can be loaded.
     */
    private InfoEntryBean iebean;
    /**
     * Kept in step with the current intent; used to open the online reader and the article list.
     */
    private String magId;
    private Activity act;

    private TextView onlineTv;

    private TextView artcleTv;
    private TextView ybDownloadTv;
    private TextView twDownloadTv;


    /**
     * setIntent comes first so that getIntent returns the new extras; the same instance then
     * reloads the issue, keeping its views and adapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        magId = getIntent().getStringExtra("magId");
        loadTask(magId);
    }

    /**
     * The managers and the adapter must exist before initView, which hands mAdapter to the grid,
     * and before loadTask, whose background work uses lManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        this.dbDao = DBHanlderDao.getInstance(act);
        this.lManager = LoadDataManager.getInstance(act);
        this.fManager = FileDownManager.getInstance();
        mAdapter = new RecommendAdapter(act);
        magId = getIntent().getStringExtra("magId");
        initView();
        loadTask(magId);
    }

    private void initView() {
        setContentView(R.layout.bratevel_activity_mag);
        mIconIv = (ImageView) findViewById(R.id.at_mag_icon_iv);
        mNameTv = (TextView) findViewById(R.id.at_mag_name_tv);
        mPubDateTv = (TextView) findViewById(R.id.at_mag_pubdate_tv);

        onlineTv = (TextView) findViewById(R.id.at_mag_online_tv);
        artcleTv = (TextView) findViewById(R.id.at_mag_article_tv);
        ybDownloadTv = (TextView) findViewById(R.id.at_mag_add_local_tv);
        twDownloadTv = (TextView) findViewById(R.id.at_tuwen_add_local_tv);

        mGridView = (HeaderGridView) findViewById(R.id.at_mag_gridview);
        initTitleLeft(0, new BaseActivity.DoSomeThing() {

            @Override
            public void doSometh() {
                finish();
            }
        });
        initTitleMiddle(getString(R.string.mag_detail), null);
        initTitleRight("", R.drawable.bratevel_share, new DoSomeThing() {

            @Override
            public void doSometh() {
                share();
            }
        });
        // The header holds the description text view that loadTask fills later; the grid gets it
        // before its adapter is set.
        mHeadView = LayoutInflater.from(act).inflate(R.layout.bratevel_at_mag_head_view, null);
        mDesTv = (TextView) mHeadView.findViewById(R.id.at_mag_des_tv);
        mGridView.addHeaderView(mHeadView);
        mGridView.setAdapter(mAdapter);
        mGridView.setIHeadGridView(new HeaderGridView.IHeadGridView() {

            @Override
            public void onScrollStateChanged(int scrollState) {
                // Example: FLING then IDLE refreshes once; a second IDLE right after does not,
                // because the stored state is already IDLE.
                boolean isFlush = false;
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mScrollState != scrollState) {
                    isFlush = true;
                }
                mScrollState = scrollState;
                if (isFlush) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void loadMoreData() {
                // No page is requested before the first result arrives or after a page came back
                // with an empty nexturl.
                if (iebean != null && !TextUtils.isEmpty(iebean.nexturl))
                    loadInfoEntryBeanTask(MORE, iebean.nexturl);
            }
        });
    }

    /**
     * Main-thread handler used only to delay the share snapshot.
     */
    private Handler handler = new Handler();

    /**
     * Does nothing until an issue is loaded, because the title comes from msb.
     */
    private void share() {
        if (msb != null) {

            String title = msb.title;
            String imagePath = ConstantUtil.getShareImgPaht();
            String weburl = "http://downloads.example/app/down.html";
            String content = "我现在正使用示例文化馆“掌上书屋”客户端看杂志:《" + msb.title + "》";
            // The dialog's choose callback is left empty, so a selection triggers no extra work
            // here.
            ShareChooseDialog scDialog = new ShareChooseDialog(this) {
                @Override
                public void choose(int which,String eventTag) {

                }
            };
            scDialog.showShareChooseDialog(weburl, imagePath, title, content);
            // capture the current view as the share image shortly after the dialog is shown
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewToFileUtil.viewToFlie(rootView, ConstantUtil.getShareImgPaht());
                }
            }, 100);
        }
    }

    /**
     * Dispatches on the view id; the original-edition button passes isTw false and the
     * picture-text button passes true to loadOfflineBeanTask.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.at_mag_online_tv) {
            openOnline();
        } else if (id == R.id.at_mag_add_local_tv) {
            if (msb != null)
                loadOfflineBeanTask(msb, false);
        } else if (id == R.id.at_mag_article_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("magId", magId);
            OpenTargetActivityUtils.startActivity(act, bundle, ArticlesInMagActivity.class);
        } else if (id == R.id.at_tuwen_add_local_tv) {
            if (msb != null) {
                loadOfflineBeanTask(msb, true);
            }
        }
    }

    /**
     * The fetch runs on the thread pool and hands its result back to myHandler on the main thread.
     * what is 0 only when the bean is non-null, its status is nonzero and osbLists is non-empty,
     * otherwise -1, and obj always carries the bean, which may be null.
     */
    public void openOnline() {

        if (msb != null && msb.online == 1) {
            ThreadPoolExecutorUtil.doTask(new Runnable() {
                @Override
                public void run() {
                    OnlieMagzineBean ob = lManager.getOnlieMagzineBean(magId);
                    Message msg = myHandler.obtainMessage();
                    msg.obj = ob;
                    if(ob!=null&&ob.status!=0&&ob.osbLists!=null&&ob.osbLists.size()!=0){
                        msg.what = 0;
                    }else {
                        msg.what = -1;
                    }
                    msg.sendToTarget();
                }
            });
        } else {
            Toast.makeText(act, "本期刊不支持在线试读", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs on the main thread. Case 0 stores the bean in PublicDataUtils before opening the reader
     * so it can pick the bean up, and case -1 shows the bean's error, or a generic text when the
     * bean is null.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PublicDataUtils.setOnlieMagzineBean((OnlieMagzineBean) msg.obj);
                    OpenTargetActivityUtils.openOnlineReaderActicity(act, magId);
                    break;
                case -1:
                    OnlieMagzineBean ob = (OnlieMagzineBean) msg.obj;
                    Toast.makeText(act, ob != null ? ob.error : "net error", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Cancels all three tasks so that no late result updates the views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTask();
        cancelOfflineTask();
        cancelLoadInfoEntryBeanTask();
    }

    /**
     * The field is cleared whether or not a task existed, so calling this twice is harmless.
     */
    public void cancelTask() {
        if (loadMagzineBeanTask != null) {
            loadMagzineBeanTask.cancel(true);
        }
        loadMagzineBeanTask = null;
    }

    /**
     * The parameter shadows the magId field. The progress indicator is shown before execute, and
     * onPostExecute hides it before checking isCancelled.
     */
    public void loadTask(final String magId) {
        cancelTask();
        loadMagzineBeanTask = new AsyncTask<Void, Void, MagzineBean>() {

            @Override
            protected MagzineBean doInBackground(Void... params) {
                return lManager.getMagzineBean(magId);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(MagzineBean result) {
                super.onPostExecute(result);
                hideProgress();
                if (isCancelled())
                    return;
                // Status 1 fills the screen and status 0 shows the server error; a null result or
                // any other status leaves the screen unchanged with no message.
                if (result != null && result.status == 1) {
                    msb = result.msb;
                    Log.i("mg", msb.toString());
                    BitmapLoadUtil.display(mIconIv, msb.thumbnail);
                    mNameTv.setText(msb.title);
                    mPubDateTv.setText(msb.issue);
                    mDesTv.setText(msb.des);
                    if (msb.online == 1) {
                        onlineTv.setVisibility(View.VISIBLE);
                    } else {
                        onlineTv.setVisibility(View.GONE);
                    }
                    if (msb.hasArt == 1) {
                        artcleTv.setVisibility(View.VISIBLE);
                        twDownloadTv.setVisibility(View.VISIBLE);
                    } else {
                        artcleTv.setVisibility(View.GONE);
                        twDownloadTv.setVisibility(View.GONE);
                    }
                    // A record with state 2 counts as a finished download, the same test
                    // loadOfflineBeanTask uses to open the local copy instead of downloading.
                    OfflineMagSubBean offlineMagSubBean = dbDao.getOffmagzineById(msb.magazineId);
                    if (offlineMagSubBean != null && offlineMagSubBean.getState() == 2) {
                        ybDownloadTv.setText("原版本地阅读");
                    } else {
                        ybDownloadTv.setText("原版下载");
                    }
                    // The picture-text edition has its own record, keyed by "tw" plus the magazine
                    // id, so for id 123 the keys are "123" and "tw123".
                    OfflineMagSubBean offlineMagSubBeanTw = dbDao.getOffmagzineById("tw" + msb.magazineId);
                    if (offlineMagSubBeanTw != null && offlineMagSubBeanTw.getState() == 2) {
                        twDownloadTv.setText("图文本地阅读");
                    } else {
                        twDownloadTv.setText("图文下载");
                    }
                    // Restores clickability that a running offline task turns off while it
                    // fetches.
                    ybDownloadTv.setClickable(true);
                    twDownloadTv.setClickable(true);
                    List<InfoEntrySubBean> data = mAdapter.getData();
                    // The recommendation list is fetched while the adapter is empty or shows another
                    // brand. A reload from onNewIntent for the same brand keeps the list already
                    // shown and its paging state.
                    if (data == null || data.isEmpty() || !msb.brandId.equals(data.get(0).brandId))
                        loadInfoEntryBeanTask(OVERDUE, msb.brandId);
                } else if (result != null && result.status == 0) {
                    Toast.makeText(act, result.error, Toast.LENGTH_SHORT).show();
                }
            }
        };
        showProgress();
        loadMagzineBeanTask.execute();
    }

    public void cancelLoadInfoEntryBeanTask() {
        if (loadInfoEntryBeanTask != null) {
            loadInfoEntryBeanTask.cancel(true);
        }
        loadInfoEntryBeanTask = null;
    }

    /**
     * Replaces the whole grid list; used for the first page of a brand.
     */
    public void setInfoEntryBean(List<InfoEntrySubBean> isbLists) {
        mAdapter.setData(isbLists);
    }

    /**
     * For OVERDUE, idUrl is a brand id; for MORE, it is the next-page URL. Any other flag yields a
     * null result, which switches load-more off.
     */
    public void loadInfoEntryBeanTask(final int flag, final String idUrl) {
        cancelLoadInfoEntryBeanTask();
        loadInfoEntryBeanTask = new AsyncTask<Void, Void, InfoEntryBean>() {

            @Override
            protected InfoEntryBean doInBackground(Void... params) {
                InfoEntryBean result = null;
                switch (flag) {
                    case OVERDUE:
                        result = lManager.getOverdueMag(idUrl);
                        break;
                    case MORE:
                        result = lManager.getMoreInfoEntryBean(idUrl);
                        break;
                    default:
                        break;
                }
                return result;
            }

            @Override
            protected void onPostExecute(InfoEntryBean result) {
                super.onPostExecute(result);
                if (isCancelled())
                    return;
                // Assigned even on failure, so a failed page clears nexturl and stops further
                // paging.
                iebean = result;
                if (iebean != null && iebean.status == 1) {
                    switch (flag) {
                        case OVERDUE:
                            setInfoEntryBean(iebean.ibLists);
                            break;
                        case MORE:
                            mAdapter.appendData(result.ibLists);
                            break;
                        default:
                            break;
                    }
                }
                // The load-more footer stays enabled only while the latest result has a non-empty
                // nexturl.
                mGridView.changeLoadMore(iebean != null && !TextUtils.isEmpty(iebean.nexturl));
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        loadInfoEntryBeanTask.execute();
    }

    public void cancelOfflineTask() {
        if (loadOfflineMagBeanTask != null) {
            loadOfflineMagBeanTask.cancel(true);
        }
        loadOfflineMagBeanTask = null;
    }

    /**
     * Returns true as soon as any network whose type name is "WIFI" is connected, and false when
     * the service or its network list is null.
     */
    public boolean isWifiActive() {
        ConnectivityManager connectivity = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Three paths: a finished record opens the local reader for the chosen edition; an unfinished
     * record only sends the user to the download list; with no record, login and a device id are
     * required before offline data is fetched and a download is queued.
     */
    public void loadOfflineBeanTask(final MagzineSubBean msbean, final boolean isTw) {
        cancelOfflineTask();
        // Example: magazineId 123 gives "tw123" for the picture-text edition and "123" for the
        // original, matching the keys loadTask checks.
        final String id = isTw ? "tw" + msbean.magazineId : msbean.magazineId;
        final OfflineMagSubBean ofb = dbDao.getOffmagzineById(id);
        if (ofb != null) {
            if (ofb.getState() == 2) {
                if (isTw) {
                    OpenTargetActivityUtils
                            .openTwOfflineActivity(act, ofb.getFileId());
                } else {
                    OpenTargetActivityUtils.openReaderPdfActivity(act, ofb.getFileId(),
                            ofb.getTitle(), ofb.getPath(), ofb.getThumbnailURL());
                }
            } else {
                // The record already exists, so no second download is queued; the user is sent to
                // the list where it is in progress.
                Toast.makeText(act, "已添加到下载列表...", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(act, LocalMagActivity.class);
                startActivity(intent);
                finish();
            }
        } else {

            // Both checks run before any task is created, so a failed check leaves
            // loadOfflineMagBeanTask null.
            if (!PreferencesUtil.hasLogined(act)) {
                Toast.makeText(act, "您还未登录不能下载", Toast.LENGTH_SHORT).show();
                return;
            }
            if (CommonBaseUtil.getUdid(this) == null) {
                Toast.makeText(act, "无法获取到机器识别码...", Toast.LENGTH_SHORT).show();
                return;
            }

            // The task is built here but started either at once on WiFi or only after the user
            // confirms the data-use dialog.
            loadOfflineMagBeanTask = new AsyncTask<Void, Void, OfflineMagBean>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgress();
                    if (isTw) {
                        twDownloadTv.setClickable(false);
                    } else {
                        ybDownloadTv.setClickable(false);
                    }
                }

                @Override
                protected OfflineMagBean doInBackground(Void... params) {
                    // Both editions are requested with the plain magazineId; the result carries
                    // both the original url and the picture-text file url.
                    return lManager.getOfflineMagBean(msbean.magazineId);
                }


                // Re-enables the button here because a cancelled task does not run onPostExecute.
                protected void onCancelled() {
                    super.onCancelled();
                    if (isTw) {
                        twDownloadTv.setClickable(true);
                    } else {
                        ybDownloadTv.setClickable(true);
                    }
                }


                protected void onPostExecute(OfflineMagBean result) {
                    super.onPostExecute(result);
                    hideProgress();
                    if (isCancelled())
                        return;

                    // Builds the local record: createDate is the current time in milliseconds as a
                    // string, fileId is the edition key, and the title joins title and issue. The
                    // picture-text edition uses its own path and file size.
                    if (result != null && result.status == 1) {
                        OfflineMagSubBean osb = result.omsbean;
                        osb.setCreateDate(System.currentTimeMillis() + "");
                        osb.setFileId(id);
                        osb.setSuperId(msbean.brandId);
                        osb.setThumbnailURL(msbean.thumbnail);
                        osb.setTitle(msbean.title + msbean.issue);
                        String path = null;
                        if (isTw) {
                            path = ConstantUtil.getTwFileNamePath(osb.getFileId());
                            osb.setFileSize(osb.getFileSize_tuwen());
                        } else {
                            path = ConstantUtil.getFileNamePath(osb.getFileId());
                        }
                        osb.setPath(path);
                        // State 1 is saved before the download is queued; only state 2 makes later
                        // visits open the local copy.
                        osb.setState(1);
                        osb.setFileType(1);
                        osb.setTwRead(msbean.hasArt);
                        // Once saved, later visits to this issue take the existing-record path
                        // instead of fetching again.
                        dbDao.saveOfflineMagSubBean(osb);
                        String url;
                        if (isTw) {
                            url = osb.getFile_tuwen();
                        } else {
                            url = osb.getUrl();
                        }
                        // The task is keyed by the same fileId as the saved record.
                        FileDownLoad task = new FileDownLoad(getApplicationContext(),
                                osb.getFileId(), url, path, true,
                                20);
                        fManager.addTask(task);
                        Toast.makeText(act, "已添加到下载列表...", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(act, LocalMagActivity.class);
                        startActivity(intent);
                        // Finishing after starting LocalMagActivity keeps Back from returning to
                        // this screen.
                        finish();
                    } else if (result != null) {
                        String msg = result.error;
                        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                    }
                    // Runs on success too, after finish, as well as on failure, so the button
                    // never stays disabled.
                    if (isTw) {
                        twDownloadTv.setClickable(true);
                    } else {
                        ybDownloadTv.setClickable(true);
                    }
                }
            };
            // On a non-WiFi network the user must confirm first; choosing cancel only dismisses
            // the dialog and the task is never executed.
            if (!isWifiActive()) {
                final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
                alertDialog.setTitle("提示:下载需要流量，您现在使用的是非WiFi网络，是否继续下载");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.dismiss();
                                // An AsyncTask can run only once; each call to loadOfflineBeanTask
                                // builds a new task, so a later tap does not reuse this one.
                                loadOfflineMagBeanTask.execute();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                loadOfflineMagBeanTask.execute();
            }
        }
    }

}
