/*
 * Shows a brand's magazine issues in a swipeable ViewPager and lets the user read, download,
 * collect and share the issue in view. The presenter fetches issues, four per page or a single
 * issue when opened from a column, and calls back resultData or colResultData. Both rebuild
 * dataLists with one empty placeholder item at the end. The page listener keeps the user off that
 * placeholder and sends each real selection to changeUI, which refreshes the title, buttons,
 * blurred background and download label. Every click handler reads currentindex, so actions apply
 * to the issue last selected. A download passes through DownloadPdf, server round trips via
 * getdownload, downornotresult and setPdfUrl, and then DownloadAndSq, whose saved record drives a
 * 500 ms polling subscription that shows progress.
 */
package com.velnoza.cestation.ui.activity.magazine;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.configs.UrlConfig;
import com.velnoza.cestation.modle.Data;
import com.velnoza.cestation.modle.DownloadIdResult;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MagazineDetailResult;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.modle.databody;
import com.velnoza.cestation.presenter.MagazineDetailPresenter;
import com.velnoza.cestation.ui.IView.IMagazineDetailView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.DefoutDetailActivity;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.ui.activity.mine.MineMagazineListActivity;
import com.velnoza.cestation.ui.activity.viewpagertransformer.ScaleInTransformer;
import com.velnoza.cestation.ui.adapter.MagazineViewPagerAdapter;
import com.velnoza.cestation.utils.AccountUtils;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.FileUtils;
import com.velnoza.cestation.utils.FrescoSetPlaceholderImage;
import com.velnoza.cestation.utils.ImageUtil;
import com.velnoza.cestation.utils.MagazineUtils;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.velnoza.cestation.utils.ScreenUtil;
import com.velnoza.cestation.utils.UmengShareUtil;
import com.bratevel.common.download.FileDownLoad;
import com.bratevel.common.download.FileDownManager;
import com.bratevel.common.util.CommonBaseUtil;
import com.bratevel.common.util.FileSizeUtil;
import com.bratevel.reader.mupdf.activity.MuPDFActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the IMagazineDetailView for MagazineDetailPresenter, which calls back into resultData,
 * colResultData, downornotresult, setPdfUrl, addStar and deleteStar. A zero memeid is treated
 * throughout as not logged in.
 */
public class MagazineDetailActivity extends BaseActivity<MagazineDetailPresenter> implements IMagazineDetailView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.id_newspaper_viewpager)
    ViewPager idNewspaperViewpager;
    @BindView(R.id.btn_pure_text)
    Button btnPureText;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.tv_viewpager)
    TextView tvViewpager;
    /**
     * Created in initPresenter and used for every network call and dialog on this screen.
     */
    MagazineDetailPresenter magazineDetailPresenter;
    /**
     * Issues in pager order, followed by one empty MagazineDetailDataList placeholder whenever the
     * list is not empty. The adapter shares this list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<MagazineDetailDataList> dataLists = new ArrayList<>();
    private MagazineViewPagerAdapter magazineViewPagerAdapter;
    /**
     * Position of the issue last selected. It never points at the trailing placeholder because
     * onPageSelected skips that slot.
     */
    private int currentindex = 0;
    /**
     * Parsed from the "brandid" string extra in receiveData and sent with every list request.
     */
    private int brandid = 0;
    /**
     * 1-based page of the paged list. Page 1 replaces dataLists, and later pages append to it.
     */
    private int pageindex = 1;
    /**
     * Issues requested per page in the non-column request.
     */
    private int pagesize = 4;
    /**
     * Stays 0 until a response carries a total, so nextData loads nothing before the first reply.
     */
    private int TotalPage = 0;
    /**
     * Address shown by the introduction page, taken from the latest response that carries one.
     */
    private String url = "";
    /**
     * Lets only the first display of index 0 wait 500 ms before blurring its cover.
     */
    private boolean isfirst = true;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int LastIndex = 0;
    @BindView(R.id.iv_newsbackground)
    ImageView iv_newsbackground;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.tv_newpaper_title)
    TextView tvNewpaperTitle;
    @BindView(R.id.ll_newspaper_introduce)
    LinearLayout llNewspaperIntroduce;
    @BindView(R.id.tv_newspaper_introduce)
    TextView tvNewspaperIntroduce;
    @BindView(R.id.ll_viewpager)
    RelativeLayout llViewpager;
    @BindView(R.id.rl_magazine_download)
    RelativeLayout rlMagazineDownload;
    @BindView(R.id.tv_magazine_download)
    TextView tvMagazineDownload;
    /**
     * Found only for the pad layout, and used only inside isPad checks.
     */
    private LinearLayout ll_read_download;
    /**
     * Chooses the single-issue column request over the paged brand request.
     */
    private boolean isCol = false;
    private DbUtils dbUtils;
    private FileDownManager fManager;
    /**
     * Local PDF path of the current issue. DownloadPdf or getdownload sets it, and DownloadAndSq
     * and postlocaldownload read it afterwards.
     */
    private String filepath;
    private long filesize;
    /**
     * Polling subscription for download progress. It is replaced or cancelled whenever the shown
     * issue changes, so at most one poller updates the label.
     */
    private Subscription ms;
    private Observable<Long> mObservable;
    private String path;
    private String magazineid;
    private String title = "";
    /**
     * Set after returning from login or the download list so the next paged response jumps back to
     * the first issue.
     */
    private boolean isgotologin = false;
    /**
     * Once a PDF address has arrived, lets initObservble show the read label for a complete file
     * even when the issue has no download id.
     */
    private boolean isdownload = false;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;

    @Override
    protected void initPresenter() {
        // init is called straight after construction so the presenter is ready before any request.
        magazineDetailPresenter = new MagazineDetailPresenter(this, this);
        magazineDetailPresenter.init();//加入公共的初始化
    }

    @Override
    protected int getLayoutResId() {
        // Pad and phone use different layouts, and only the pad one is expected to contain
        // ll_read_download.
        return isPad ? R.layout.activity_news_paper_detail_pad : R.layout.activity_news_paper_detail;
    }

    @Override
    public void initView() {
        // The app-wide database holds the saved download records queried in DownloadPdf, setPdfUrl
        // and inithandler.
        dbUtils = App.getInstance().getDbUtils();
        receiveData();
        initUiView();
    }

    private void receiveData() {
        // brandid arrives as a string extra, so a missing or non-numeric value makes
        // Integer.parseInt throw here.
        brandid = Integer.parseInt(getIntent().getStringExtra("brandid"));
        isCol = getIntent().getBooleanExtra("fromCol", false);
        title = getIntent().getStringExtra("title");
    }


    private void initUiView() {
        setActivityTitle(title);
        fManager = FileDownManager.getInstance();
        ivImageLeft.setVisibility(View.GONE);
        ivImageLeft.setImageDrawable(getResources().getDrawable(R.mipmap.collection));
        ivImageRight.setVisibility(View.GONE);
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.share));
        btnPureText.setText(getString(R.string.online_browse));
        rlMagazineDownload.setVisibility(View.VISIBLE);
        // Margins are in pixels: 80 on pad and 49 on phone, so neighbouring covers peek in at the
        // sides. setOffscreenPageLimit(3) below keeps three pages alive on each side of the
        // current one.
        if (isPad) {
            ll_read_download = (LinearLayout) findViewById(R.id.ll_read_download);
            idNewspaperViewpager.setPageMargin(80);
        } else {
            idNewspaperViewpager.setPageMargin(49);
        }
        //设置缓存
        idNewspaperViewpager.setOffscreenPageLimit(3);
        // The adapter wraps the same dataLists instance, so later edits to the list show up after
        // notifyDataSetChanged.
        magazineViewPagerAdapter = new MagazineViewPagerAdapter(this, dataLists);
        magazineViewPagerAdapter.setText(getString(R.string.click_to_more));
        idNewspaperViewpager.setAdapter(magazineViewPagerAdapter);
        // Passing true draws pages in reverse order while ScaleInTransformer scales them during
        // swipes.
        idNewspaperViewpager.setPageTransformer(true, new ScaleInTransformer());
    }

    @Override
    public void initWeb() {
        // A column opening loads one issue with no paging, while a brand opening loads page
        // pageindex of size pagesize.
        if (isCol) {//在专栏中打开
            magazineDetailPresenter.getColMagazineList(memeid, brandid);
        } else {
            magazineDetailPresenter.getMagazineDetailList(brandid, memeid, pageindex, pagesize);
        }
    }

    @Override
    public void notNet() {
        // Only shows the error layout. A later successful response does not hide it here.
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultData(MagazineDetailResult magazineDetailResult) {
        // The first page replaces everything, including the placeholder from an earlier load.
        if (pageindex == 1) {
            dataLists.clear();
        }
        // Non-empty results hide the "more" overlay and the empty view.
        if (!CheckUtil.isNullOrEmpty(magazineDetailResult.getDatalist().getDataList())) {
            rlViewpager.setVisibility(View.GONE);
            // Removes the trailing placeholder before appending. For example, after page 1 the
            // list is [a,b,c,d,P] with size 5; page 2 removes P, appends four issues to reach 8,
            // and the placeholder added below brings it to 9.
            if (dataLists.size() != 0) {
                dataLists.remove(dataLists.size() - 1);
            }
            dataLists.addAll(magazineDetailResult.getDatalist().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        // Keeps the previous introduction address when this response carries none.
        if (!CheckUtil.isNullOrEmpty(magazineDetailResult.getUrl())) {
            url = magazineDetailResult.getUrl();
        }
        // With no issues, the collect and share icons are hidden because both read
        // dataLists.get(currentindex).
        if (dataLists.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
            ivImageLeft.setVisibility(View.GONE);
            ivImageRight.setVisibility(View.GONE);
        } else {
            // Adds the placeholder slot that stands for the "click to more" or "no data" page at
            // the end.
            dataLists.add(new MagazineDetailDataList());
            ivImageLeft.setVisibility(View.VISIBLE);
            ivImageRight.setVisibility(View.VISIBLE);
        }
        // Keeps the earlier total when this response carries none.
        if (!CheckUtil.isNullOrEmpty(magazineDetailResult.getDatalist().getTotalPage())) {
            TotalPage = magazineDetailResult.getDatalist().getTotalPage();
        }
        // Labels both the overlay and the adapter's placeholder page. Pages still remain to load
        // only while pageindex < TotalPage, so with TotalPage 3, page 2 shows "click to more" and
        // page 3 shows "no data".
        if (pageindex < TotalPage) {
            tvViewpager.setText(getString(R.string.click_to_more));
            magazineViewPagerAdapter.setText(getString(R.string.click_to_more));
        } else {
            tvViewpager.setText(getString(R.string.no_data));
            magazineViewPagerAdapter.setText(getString(R.string.no_data));
        }
        magazineViewPagerAdapter.notifyDataSetChanged();//更新适配器
        // ViewPager does not report its initial page through onPageSelected, so after layout it is
        // fired by hand to fill the title, buttons and background. pageChangeListener must already
        // be assigned by setOnClick at this point.
        if (pageindex == 1 && dataLists.size() != 0) {
            idNewspaperViewpager.post(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageSelected(currentindex);
                }
            });
        }
        // After login or the download list, returns to the first issue once, then clears the flag
        // so later pages keep their position.
        if (isgotologin) {
            idNewspaperViewpager.setCurrentItem(0);
            isgotologin = false;
        }
    }

    @Override
    public void colResultData(MagazineDetailResult magazineDetailResult) {
        // Column results can be null, and then the previous address is kept.
        if (magazineDetailResult != null && !CheckUtil.isNullOrEmpty(magazineDetailResult.getUrl())) {
            url = magazineDetailResult.getUrl();
        }
        // Rebuilds the list as one issue plus the placeholder, so dataLists.size() is 2 and
        // position 0 is the issue.
        if (magazineDetailResult != null) {
            dataLists.clear();
            addListToTotal(magazineDetailResult);
            layoutEmpty.setVisibility(View.GONE);
            // A column has no further pages, so both the overlay label and the placeholder page
            // text are blanked.
            tvViewpager.setVisibility(View.GONE);
            magazineViewPagerAdapter.setText("");
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        notifyViewpagers();

    }

    private void notifyViewpagers() {
        magazineViewPagerAdapter.notifyDataSetChanged();//更新适配器
        // Same initial-selection trigger as in resultData, but always for position 0 because a
        // column holds one issue.
        if (pageindex == 1 && dataLists.size() != 0) {
            idNewspaperViewpager.post(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageSelected(0);
                }
            });
        }
    }

    /**
     * Copies the single issue's fields from the response wrapper into a list item, then appends
     * the placeholder after it.
     */
    private void addListToTotal(MagazineDetailResult magazineDetailResult) {
        MagazineDetailDataList magazineDetailDataList = new MagazineDetailDataList();
        magazineDetailDataList.setBrandId(magazineDetailResult.getDatalist().getBrandId());
        magazineDetailDataList.setCollectionId(magazineDetailResult.getDatalist().getCollectionId());
        magazineDetailDataList.setDownloadid(magazineDetailResult.getDatalist().getDownloadid());
        magazineDetailDataList.setHasArtFile(magazineDetailResult.getDatalist().getHasArtFile());
        magazineDetailDataList.setIntroduction(magazineDetailResult.getDatalist().getIntroduction());
        magazineDetailDataList.setIssue(magazineDetailResult.getDatalist().getIssue());
        magazineDetailDataList.setMagazineId(magazineDetailResult.getDatalist().getMagazineId());
        magazineDetailDataList.setMagdes(magazineDetailResult.getDatalist().getMagdes());
        magazineDetailDataList.setPress(magazineDetailResult.getDatalist().getPress());
        magazineDetailDataList.setPublishDate(magazineDetailResult.getDatalist().getPublishDate());
        magazineDetailDataList.setThumbnail(magazineDetailResult.getDatalist().getThumbnail());
        magazineDetailDataList.setThumbnail_small(magazineDetailResult.getDatalist().getThumbnail_small());
        magazineDetailDataList.setTitle(magazineDetailResult.getDatalist().getTitle());
        dataLists.add(magazineDetailDataList);
        dataLists.add(new MagazineDetailDataList());
    }

    /**
     * Touches on the surrounding layout are forwarded to the pager so swipes outside its narrower
     * bounds still page. The listener built here keeps selection off the trailing placeholder and
     * drives changeUI. It is stored in a field because resultData and notifyViewpagers call
     * onPageSelected directly.
     */
    @Override
    public void setOnClick() {
        //把外层布局的触摸事件交给ViewPager
        llViewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return idNewspaperViewpager.dispatchTouchEvent(motionEvent);
            }
        });
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // As soon as a scroll reaches the placeholder, the pager snaps back to the last
                // real issue. With size 5, position 4 sends it to 3.
                if (position == dataLists.size() - 1) {
                    idNewspaperViewpager.setCurrentItem(dataLists.size() - 2);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the placeholder also bounces back to the last real issue. That bounce
                // then reports a second onPageSelected for the real position.
                if (position == dataLists.size() - 1) {
                    idNewspaperViewpager.setCurrentItem(dataLists.size() - 2);
                }
                // The placeholder holds no issue data, so currentindex and the screen only follow
                // real positions.
                if (position != dataLists.size() - 1) {
                    currentindex = position;
                    changeUI(currentindex);
                }
                // Shows the "more" overlay on the last real issue and the placeholder, for example
                // positions 3 and 4 when the size is 5, and hides it elsewhere.
                if (position == (dataLists.size() - 2) || position == dataLists.size() - 1) {
                    rlViewpager.setVisibility(View.VISIBLE);
                } else {
                    rlViewpager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ll_read_download is only set on pad, and this branch keeps phone layouts from
                // touching it.
                if (isPad) {
                    // The pad read/download bar hides while the user drags.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        ll_read_download.setVisibility(View.GONE);
                    } else {
                        ll_read_download.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        idNewspaperViewpager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Refreshes every control for the issue at index, which must be a real issue and not the
     * placeholder. Logged-in users also get the collect star updated.
     */
    public void changeUI(final int index) {
        if (memeid != 0) {
            //判断是否已经收藏
            initDateStar(index);
        }
        setActivityTitle(CheckUtil.checkData(dataLists.get(index).getTitle()));
        ivImageLeft.setVisibility(View.VISIBLE);
        ivImageRight.setVisibility(View.VISIBLE);
        tvNewpaperTitle.setText(CheckUtil.checkData(dataLists.get(index).getIssue()));
        //是否有原版阅读
        if (dataLists.get(index).getHasArtFile() == 0) {
            btnPureText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_newpaper_grey));
            // Issues without an art file get a grey, non-clickable read button, so the catalog
            // cannot be opened for them.
            btnPureText.setClickable(false);
        } else {
            btnPureText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_newpaper_color));
            btnPureText.setClickable(true);
        }

        //是否已经下载
        ChangetvMagazineDownload(index);
        // On the very first display the cover image may not be loaded yet, so the blur waits 500
        // ms on the main thread. Later selections blur at once, and isfirst is cleared so the
        // delay happens only once.
        if (index == 0 && isfirst) {//这个方法没有办法统一比如UI刷新先于图片加载
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            changeImage(index);
                        }
                    });
            isfirst = false;
        } else {
            changeImage(index);
        }
    }

    /**
     * The download label depends only on currentindex, which equals index whenever this is reached
     * from changeUI.
     */
    private void ChangetvMagazineDownload(int index) {
        inithandler();//初始化handler
    }

    /**
     * Builds the blurred screen background from the cover image of the page at index. When no
     * bitmap is available yet, the previous background stays.
     */
    private void changeImage(int index) {
        // Looks the page up by using index as a view id inside the pager.
        View view = idNewspaperViewpager.findViewById(index);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_viewpager);
        final Bitmap bitmap = FrescoSetPlaceholderImage.getPlaceholderBitmap(simpleDraweeView);
        if (bitmap != null) {
            // Blurring runs on a new thread to keep it off the main thread, and the result is
            // posted back with runOnUiThread because views may only change there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //模糊处理
                    final Bitmap newPhote = new ImageUtil().blurImage(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_newsbackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_newsbackground.setImageBitmap(newPhote);
                        }
                    });
                }
            }).start();

        }


    }


    /**
     * Every action works on dataLists.get(currentindex), so these views must only be usable while
     * the list holds at least one issue.
     */
    @OnClick({R.id.iv_back, R.id.ll_newspaper_introduce, R.id.rl_viewpager,
            R.id.btn_pure_text, R.id.rl_magazine_download,R.id.iv_image_left, R.id.iv_image_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_newspaper_introduce:
                // The introduction page gets the issue title plus a suffix, the brand-level url
                // from the latest response, and the cover thumbnail.
                DefoutDetailActivity.actionStart(this, dataLists.get(currentindex).getTitle() + getString(R.string.newspager_intro), url, false, dataLists.get(currentindex).getThumbnail());
                break;
            case R.id.rl_viewpager:
                nextData();
                break;
            case R.id.btn_pure_text:
                // getMagazineId is a string, and parsing it here throws if it is not numeric.
                MagazineCatlogActivity.actionStart(this, brandid, Integer.parseInt(dataLists.get(currentindex).getMagazineId()), dataLists.get(currentindex).getThumbnail());
                break;
            case R.id.rl_magazine_download:
                // Downloads need storage write permission. If RxPermissions reports it denied, the
                // system request is made with REQUEST_CODE, and onRequestPermissionsResult retries
                // DownloadPdf after a grant.
                RxPermissions.getInstance(MagazineDetailActivity.this)
                        .request(PERMISSIONS)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    ActivityCompat.requestPermissions(MagazineDetailActivity.this, PERMISSIONS, REQUEST_CODE);
                                } else {
                                    DownloadPdf();
                                }
                            }
                        });

            break;
            case R.id.iv_image_left:
                collectMagazine();
            break;
            case R.id.iv_image_right:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * A non-zero collectionId marks the issue as collected, so the same icon toggles between
     * removing and adding. Both calls need a non-empty token, and otherwise nothing happens.
     */
    private void collectMagazine() {
        if (memeid != 0) {
            //判断是否已经收藏
            if (dataLists.get(currentindex).getCollectionId() != 0) {
                if (!"".equals(LoginData.getToken(this))) {
                    //取消收藏
                    magazineDetailPresenter.deleteCollection(LoginData.getToken(this), dataLists.get(currentindex).getCollectionId(), memeid);
                }
            } else {
                // Adds a collection of type 3 for the magazine id parsed to int. addStar receives
                // the reply.
                if (!"".equals(LoginData.getToken(this))) {
                    magazineDetailPresenter.getCollection(LoginData.getToken(this), 3, Integer.parseInt(dataLists.get(currentindex).getMagazineId()), memeid);
                }
            }
        } else {
            // Users who are not logged in are sent to login instead of collecting.
            showShortToast(R.string.login_require);
            openActivity(LoginActivity.class);//未登录直接登录
        }
    }

    /**
     * Shared by the fallback permission request and onRequestPermissionsResult, so both must use
     * the same value.
     */
    private static final int REQUEST_CODE = 0;//请求码
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Chooses between opening a finished PDF, re-fetching its address, and starting a first
     * download, based on the saved record and the file on disk. Any exception, including
     * DbException or a parse error, is printed and swallowed, so the button then does nothing.
     */
    private void DownloadPdf() {//下载pdf
        try {
            // Every saved download row for this member. The count limits anonymous downloads
            // below.
            List<MagazineDetailDataList> magazineDetailDataLists = dbUtils.findAll(Selector.from(MagazineDetailDataList.class).where("memid", "=", memeid));
            // Saved records are keyed by magazine id with memeid appended as text, so magazine
            // "57" for member 8 is looked up as "578".
            MagazineDetailDataList magazineDetailDataList = dbUtils.findById(MagazineDetailDataList.class, dataLists.get(currentindex).getMagazineId() + memeid);
            // A saved record with the file still present opens the reader. A record whose file is
            // gone is downloaded again.
            if (magazineDetailDataList != null) {//存在
                filepath = FileUtils.getMagazinePath(getApplicationContext(), dataLists.get(currentindex).getMagazineId(), dataLists.get(currentindex).getTitle());
                File file = new File(filepath);
                if (file.exists()) {
                    // A download status of -1 asks the user to delete the issue instead of reading
                    // it.
                    if ( dataLists.get(currentindex).getDownloadStatus()==-1) {//地址过期了
                        magazineDetailPresenter.showDialog(getString(R.string.magazine_over_time),getString(R.string.goto_delete));
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", filepath);//pdf路径
                        bundle.putString("magId", dataLists.get(currentindex).getMagazineId());//magid
                        bundle.putString("title", dataLists.get(currentindex).getTitle());
                        bundle.putString("url", dataLists.get(currentindex).getThumbnail());
                        openActivity(MuPDFActivity.class, bundle);
                    }
                } else {//如果文件不存在可能 手动删除 文件 或者 卸载app了的
                    // The file is missing, so a new PDF address is fetched. Offline users only get
                    // a toast.
                    if (NetStatusUtils.isConnected(this)) {
                        if (!CheckUtil.isNullOrEmpty(magazineDetailDataLists)  ) {//如果有1个或多个杂志
                            //如果是未登录
                            if (memeid == 0 ) {
                                // Anonymous users skip the expiry check and fetch the address at
                                // once.
                                magazineDetailPresenter.getPdfUrl(dataLists.get(currentindex).getMagazineId(), new databody("Android", CommonBaseUtil.getAppId(this)));
                            }else{
                                if (dataLists.get(currentindex).getDownloadStatus()==-1) {//地址过期了
                                    magazineDetailPresenter.showDialog(getString(R.string.magazine_over_time),getString(R.string.goto_delete));
                                }else {
                                    magazineDetailPresenter.getPdfUrl(dataLists.get(currentindex).getMagazineId(), new databody("Android", CommonBaseUtil.getAppId(this)));
                                }
                            }
                        }
                    } else {
                        showShortToast(getString(R.string.tip_wifi));
                    }
                }
            } else {//没有下载过
                // No record yet, which means a first download for this member.
                if (NetStatusUtils.isConnected(this)) {
                    if (!CheckUtil.isNullOrEmpty(magazineDetailDataLists)) {//已经下载过杂志
                        if (memeid == 0) {//如果是未登录
                            // Anonymous users may hold at most three saved issues. A fourth
                            // attempt shows a dialog that offers login, and the presenter routes
                            // that to gotoLogin.
                            if (magazineDetailDataLists.size() >= 3) {
                                magazineDetailPresenter.showDialog(getString(R.string.no_uesr_magazine),getString(R.string.goto_login));
                            } else {
                                getdownload();
                            }
                        } else {
                            if (dataLists.get(currentindex).getDownloadStatus() ==-1 ) {//地址过期了
                                magazineDetailPresenter.showDialog(getString(R.string.magazine_over_time),getString(R.string.goto_delete));
                            }else {
                                getdownload();
                            }

                        }

                    } else {//没有  下载过杂志
                        // With no saved issues at all, no limit applies, and only logged-in users
                        // get the expiry check.
                        if (memeid == 0) {
                            getdownload();
                        } else {
                            if (dataLists.get(currentindex).getDownloadStatus() ==-1 ) {//地址过期了
                                magazineDetailPresenter.showDialog(getString(R.string.magazine_over_time),getString(R.string.goto_delete));
                            }else {
                                getdownload();
                            }

                        }
                    }
                } else {
                    showShortToast(getString(R.string.tip_wifi));
                }

            }
        } catch (Exception e) {
            // Failures end here silently apart from the stack trace.
            e.printStackTrace();
        }
    }


    /**
     * Sets filepath, which DownloadAndSq later writes to. An issue with a positive download id
     * goes straight to fetching its PDF address. Otherwise the server is first asked to register
     * the download, and its reply arrives in downornotresult.
     */
    public void getdownload() {//0的情况下没有下载过，执行下载，大于0执行更新
        filepath = FileUtils.getMagazinePath(getApplicationContext(), dataLists.get(currentindex).getMagazineId(), dataLists.get(currentindex).getTitle());
        if (dataLists.get(currentindex).getDownloadid() > 0) {//下载过杂志
            magazineDetailPresenter.getPdfUrl(dataLists.get(currentindex).getMagazineId(), new databody("Android", CommonBaseUtil.getAppId(this)));
        } else {
            //没有下载过杂志 需要判断有无超过最大数
            magazineDetailPresenter.getMagazineDownload(memeid, dataLists.get(currentindex).getMagazineId());
        }
    }

    /**
     * A null reply does nothing. A reply whose message contains the marker text shows the dialog
     * that leads to the download list through gotoDownload, and any other message goes on to fetch
     * the PDF address.
     */
    @Override
    public void downornotresult(JsonData<DownloadIdResult> resultJsonData) {
        if (resultJsonData != null) {
            if (resultJsonData.getMessage().contains("下载中心数量已满")) {
                magazineDetailPresenter.showDialog(getString(R.string.delete_magazine_intr),getString(R.string.goto_download));
            } else {
                magazineDetailPresenter.getPdfUrl(dataLists.get(currentindex).getMagazineId(), new databody("Android", CommonBaseUtil.getAppId(this)));
            }
        }
    }

    /**
     * Request code 100 makes onActivityResult reload the list from page 1 on return.
     */
    @Override
    public void gotoLogin() {
        Intent intent = new Intent(MagazineDetailActivity.this, LoginActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Request code 130 also triggers a full reload on return, so freed download slots and changed
     * states show up.
     */
    @Override
    public void gotoDownload() {
        Intent intent = new Intent(this, MineMagazineListActivity.class);
        startActivityForResult(intent, 130);
    }

    /**
     * Loads the next page only while pages remain, so on the last page a tap on the "more" overlay
     * does nothing.
     */
    public void nextData() {
        isgotologin=false;
        if (pageindex < TotalPage) {
            pageindex++;
            initWeb();
        }
    }

    /**
     * Shares the current issue through the Umeng helper. The popup is shown at the bottom centre,
     * 35 pixels up, with the window dimmed to half alpha.
     */
    public void share() {
        PopupWindow popupShareWindow = new PopupWindow(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        UMImage image;
        // Falls back to the app logo when the issue has no thumbnail.
        if (!CheckUtil.isNullOrEmpty(dataLists.get(currentindex).getThumbnail())) {
            image = new UMImage(MagazineDetailActivity.this, dataLists.get(currentindex).getThumbnail());
        } else {
            image = new UMImage(MagazineDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        }
        // The shared link is MAGAZINE_SHARE_URL followed by the magazine id and "&isdownload=1".
        UmengShareUtil.getInstance(MagazineDetailActivity.this).showShare(popupShareWindow, MagazineDetailActivity.this, dataLists.get(currentindex).getTitle(), getString(R.string.share_intro), image, UrlConfig.MAGAZINE_SHARE_URL + dataLists.get(currentindex).getMagazineId()+"&isdownload=1");
        if (popupShareWindow.isShowing()) {
            popupShareWindow.dismiss();
        } else {
            popupShareWindow.showAtLocation((View) findViewById(R.id.iv_image_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 35);
            ScreenUtil.backgroundAlpha(0.5f,MagazineDetailActivity.this);
        }
    }

    /**
     * Share callbacks are forwarded only when a result Intent exists. Returning from login (100)
     * or the download list (130) resets to page 1 and issue 0, and sets isgotologin so resultData
     * selects the first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // attention to this below, must add this
            UMShareAPI.get(MagazineDetailActivity.this).onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 100 || requestCode == 130) {
            pageindex = 1;
            currentindex = 0;
            isgotologin=true;
            initWeb();
        }

    }


    /**
     * brandid is passed as a string and parsed to int in receiveData, so callers must pass digits.
     */
    public static void actionStart(Context context, String brandid, String title, boolean isCol) {
        Intent intent = new Intent(context, MagazineDetailActivity.class);
        intent.putExtra("brandid", brandid);
        intent.putExtra("title", title);
        intent.putExtra("fromCol", isCol);//是否在专栏打开
        context.startActivity(intent);
    }



    @Override
    public void initError(String error) {
        showShortToast(error);
    }

    /**
     * A positive collectionId shows the filled star, and zero or below shows the empty one.
     */
    @Override
    public void initDateStar(int index) {
        if (dataLists.get(index).getCollectionId() > 0) {
            ivImageLeft.setImageResource(R.mipmap.collection_2);
        } else {
            ivImageLeft.setImageResource(R.mipmap.collection);
        }
    }

    /**
     * On status 1 the star fills and the returned collection id is stored on the current issue, so
     * the next tap on the icon removes it. Other statuses show the server message.
     */
    @Override
    public void addStar(JsonData<Result> resultJsonData) {
        if (resultJsonData.getStatus() == 1) {
            showShortToast(getString(R.string.collect_success));
            ivImageLeft.setImageResource(R.mipmap.collection_2);
            dataLists.get(currentindex).setCollectionId(resultJsonData.getResult().getColletionid());
            Gson gson = new Gson();
            Memloginfo memloginfo = new Memloginfo(memeid, "", 3, 1, brandid, 5, getCurrentTime(), "");
            String jsontr = gson.toJson(memloginfo);//将对象转化为json
            // The collection is reported through App.getSystem only when a token exists, with code
            // 5. deleteStar reports -5.
            if (!"".equals(LoginData.getToken(this))) {
                //我的系统
                App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 3, 1, brandid, 5, getCurrentTime(), null)));
            }
        } else {
            showShortToast(resultJsonData.getResult().getMessage());
        }


    }

    /**
     * On status 1 the stored collectionId is reset to 0, so collectMagazine will add again on the
     * next tap.
     */
    @Override
    public void deleteStar(JsonData<Result> resultJsonData) {
        if (resultJsonData.getStatus() == 1) {
            showShortToast(getString(R.string.delete_collect_success));
            dataLists.get(currentindex).setCollectionId(0);
            ivImageLeft.setImageResource(R.mipmap.collection);
            if (!"".equals(LoginData.getToken(this))) {
                //我的系统
                App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 3, 1, brandid, -5, getCurrentTime(), null)));
            }

        } else {
            showShortToast(resultJsonData.getResult().getMessage());
        }
    }
    /**
     * Receives the PDF address and starts the download. isdownload is set first so initObservble
     * shows the read label once the file is complete.
     */
    @Override
    public void setPdfUrl(Data data) {
        isdownload=true;
        try {
            List<MagazineDetailDataList> magazineDetailDataLists = dbUtils.findAll(Selector.from(MagazineDetailDataList.class).where("memid", "=", memeid));
            // Anonymous users are refused here only above three saved rows. DownloadPdf already
            // stops them at three or more before a first download.
            if (!CheckUtil.isNullOrEmpty(magazineDetailDataLists)) {
                if (memeid == 0) {
                    if (magazineDetailDataLists.size() > 3) {
                        Toast.makeText(MagazineDetailActivity.this, getString(R.string.no_uesr_magazine), Toast.LENGTH_SHORT).show();
                    }else{
                        DownloadAndSq(data);
                    }
                }else{
                    DownloadAndSq(data);
                }
            }else{
                DownloadAndSq(data);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Queues the download task keyed by magazine id into filepath, saves the local record, reports
     * a finished file, and then starts the progress poller for the current issue. filepath must
     * already have been set by DownloadPdf or getdownload.
     */
    public void DownloadAndSq(Data data){
        FileDownLoad task = new FileDownLoad(getApplicationContext(), dataLists.get(currentindex).getMagazineId(), data.getPdf(), filepath, true, 20);
        fManager.addTask(task);
        // The saved record is built from the current issue, so currentindex must not change
        // between the request and this reply.
        MagazineDetailDataList magazineDetailDataList = dataLists.get(currentindex);
        //保存下载信息
        MagazineUtils.getInstance(this).saveMagazine(memeid, filepath, data.getPdf(), data.getFileSize(), magazineDetailDataList);
        // Runs right after queueing, so it only reports when the file at filepath is already
        // complete.
        postlocaldownload(data);
        // Now that the record exists, inithandler finds it and starts polling the new download.
        inithandler();//再初始化一遍
        App.getInstance().postMyDownload(dbUtils, memeid);
    }
    private void postlocaldownload(Data data) {
        //文件已完整下载且已登录时上报
        long curr = FileSizeUtil.getFileSizes(filepath);
        // Only a complete file reported by a logged-in account counts, and it is sent with the
        // account id and the magazine id parsed to int.
        if (FileSizeUtil.getProgress(curr, data.getFileSize()) >= 100) {
            if(AccountUtils.isLogined(this)) {
                App.getInstance().postmagazineDownload(LoginData.getToken(this), AccountUtils.readLoginMember(this).getId(), Integer.parseInt(dataLists.get(currentindex).getMagazineId()));
            }
        }


    }
    /**
     * 根据本地下载记录初始化下载按钮状态
     */
    private void inithandler() {
        // Failures to read the record are printed, and the label keeps its previous text.
        try {
            // Uses the same magazine id plus memeid text key that DownloadPdf reads and
            // saveMagazine writes.
            MagazineDetailDataList magazineDetailDataList = dbUtils.findById(MagazineDetailDataList.class, dataLists.get(currentindex).getMagazineId() + memeid);
            if (magazineDetailDataList != null) {
                filesize = magazineDetailDataList.getFileSize();//获取文件数据
                path = magazineDetailDataList.getPath();
                magazineid = magazineDetailDataList.getMagazineId();
                initObservble(magazineDetailDataList);//初始化
            } else {
                // The current issue has no record, so any poller left from another issue is
                // stopped to keep it from overwriting this label.
                if (ms != null && !ms.isUnsubscribed()) {//已存在ms
                    ms.unsubscribe();
                }
                tvMagazineDownload.setText(getString(R.string.original_download));
                // An expired issue shows the read label even without a record.
                if ( dataLists.get(currentindex).getDownloadStatus()==-1) {
                    tvMagazineDownload.setText(getString(R.string.original_read));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the download label from how much of the file is on disk and, when the manager still
     * holds a task for this issue, polls the file every 500 ms. The poller reads the path and
     * filesize fields that inithandler sets just before.
     */
    public void initObservble(final MagazineDetailDataList magazineDetailDataList) {
        // Cancels the previous poller first, because path and filesize now describe this issue.
        if (ms != null && !ms.isUnsubscribed()) {
            ms.unsubscribe();
        }
        // A task still held by the download manager means a download is in progress, and only then
        // is polling started.
        final boolean downloading = fManager.getFileDownLoad(magazineDetailDataList.getMagazineId()) != null;
        final long curr = FileSizeUtil.getFileSizes(path);
        tvMagazineDownload.setText(getString(R.string.original_download));
        // A complete file normally reads "read". It switches to "download" when the issue has no
        // download id, and later checks win: isdownload, an anonymous user or an expired status
        // switch it back to "read".
        if (FileSizeUtil.getProgress(curr, filesize) >= 100) {
            tvMagazineDownload.setText(getString(R.string.original_read));
            if (dataLists.get(currentindex).getDownloadid() <= 0) {
                tvMagazineDownload.setText(getString(R.string.original_download));
            }
            if(isdownload){
                tvMagazineDownload.setText(getString(R.string.original_read));
            }
            if(memeid==0){
                tvMagazineDownload.setText(getString(R.string.original_read));
            }
            if ( dataLists.get(currentindex).getDownloadStatus()==-1) {//地址过期了,删除吧
                tvMagazineDownload.setText(getString(R.string.original_read));
            }

        } else if (FileSizeUtil.getProgress(curr, filesize) == 0) {
            // With nothing downloaded, the label stays "download" unless the issue has expired. A
            // partial file that is no longer in progress also keeps "download".
            if (dataLists.get(currentindex).getDownloadid() > 0) {
                tvMagazineDownload.setText(getString(R.string.original_download));
            }
            if(memeid==0){
                tvMagazineDownload.setText(getString(R.string.original_download));
            }
            if ( dataLists.get(currentindex).getDownloadStatus()==-1) {//地址过期了,删除吧
                tvMagazineDownload.setText(getString(R.string.original_read));
            }
        }
        // The interval ticks on an io scheduler but is observed on the main thread, so the label
        // can be changed inside call.
        if (downloading) {//只监听下载中的文件
            mObservable = Observable
                    .interval(500, TimeUnit.MILLISECONDS);
            ms = mObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//在主线程执行
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            Log.i("FileloadmObservable", magazineDetailDataList.getMagazineId());
                            long curr = FileSizeUtil.getFileSizes(path);
                            // Shows the percentage from FileSizeUtil.getProgress. For example, 5
                            // MB of a 20 MB file would show the has_download text followed by 25%.
                            tvMagazineDownload.setText(getString(R.string.has_download) + FileSizeUtil.getProgress(curr, filesize) + "%");
                            // At 100 percent polling stops and the label offers reading.
                            if (FileSizeUtil.getProgress(curr, filesize) >= 100) {
                                tvMagazineDownload.setText(getString(R.string.original_read));
                                ms.unsubscribe();
                            }else if (FileSizeUtil.getProgress(curr, filesize) == 0 ){
                                if (dataLists.get(currentindex).getDownloadid() >0) {//下载过杂志  那就更新
                                    if(!NetStatusUtils.isConnected( MagazineDetailActivity.this)) {//未在监听状态 并且网络关掉了那么就终止
                                        tvMagazineDownload.setText(getString(R.string.original_download));
                                        ms.unsubscribe();
                                    }

                                }else if(dataLists.get(currentindex).getDownloadid() ==0 ){//没有下载过杂志
                                    if(!NetStatusUtils.isConnected( MagazineDetailActivity.this)){
                                        tvMagazineDownload.setText(getString(R.string.original_download));
                                        ms.unsubscribe();
                                    }

                                }
                                // An expired issue shows the read label even while stalled.
                                if( dataLists.get(currentindex).getDownloadStatus()==-1){//地址过期了
                                    tvMagazineDownload.setText(getString(R.string.original_read));
                                }

                            }
                        }
                    });
        }
    }


    /**
     * Stops the poller so it no longer ticks for a closed screen. When a token exists, the visit
     * is also reported with code 2, Current_TIME and the current time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ms != null && !ms.isUnsubscribed()) {
            ms.unsubscribe();
        }
        if (!"".equals(LoginData.getToken(this))) {
            //我的系统
            App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 3, 1, brandid, 2, Current_TIME,getCurrentTime())));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only REQUEST_CODE is handled here. A grant runs DownloadPdf again, and the call is passed on
     * to super in every case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            //当申请的同权限通过后执行的代码
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                DownloadPdf();
            }else if(ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS[0])){//当申请的同权限不通过后执行的代码
                // Asked again only while the system would still show the request; after "don't ask
                // again" a refusal ends here instead of looping.
                ActivityCompat.requestPermissions(MagazineDetailActivity.this,PERMISSIONS,REQUEST_CODE);
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
