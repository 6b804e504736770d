/*
 * Shows newspaper issues as a paged carousel with a blurred cover behind it, and lets the user
 * read, collect and share the selected issue. On start, receiveData reads the intent extras and
 * initUiView builds the adapter over pastBeanList. initWeb then asks the presenter for either one
 * collected issue or a page of issues. The presenter answers through resultData or colResultData,
 * which rebuild pastBeanList so that it ends with a blank PastBean used as a trailing "load more"
 * page. Each page selection goes through changeUI. That updates the title, requests per-issue data
 * for a logged-in member and blurs the page's image into the background. The collect button uses
 * the `collection` id, which initDateStar, addStar and deleteStar keep current.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.configs.UrlConfig;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.PastBean;
import com.velnoza.cestation.modle.PastResult;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.presenter.NewsPaperDetailPresenter;
import com.velnoza.cestation.ui.IView.INewsPaperDetailView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.DefoutDetailActivity;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.ui.activity.viewpagertransformer.ScaleInTransformer;
import com.velnoza.cestation.ui.adapter.NewsPaperViewPagerAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.FrescoSetPlaceholderImage;
import com.velnoza.cestation.utils.ImageUtil;
import com.velnoza.cestation.utils.ScreenUtil;
import com.velnoza.cestation.utils.UmengShareUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 报纸详情页
 */
public class NewsPaperDetailActivity extends BaseActivity<NewsPaperDetailPresenter> implements INewsPaperDetailView{

    @BindView(R.id.id_newspaper_viewpager)
    ViewPager idNewspaperViewpager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_newsbackground)
    ImageView iv_newsbackground;

    @BindView(R.id.tv_newspaper_introduce)
    TextView tvNewspaperIntroduce;
    @BindView(R.id.ll_newspaper_introduce)
    LinearLayout llNewspaperIntroduce;
    @BindView(R.id.tv_newpaper_title)
    TextView tvNewpaperTitle;
    @BindView(R.id.btn_pure_text)
    Button btnPureText;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.tv_viewpager)
    TextView tvViewpager;
    @BindView(R.id.ll_viewpager)
    RelativeLayout llViewpager;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;

    NewsPaperDetailPresenter newsPaperDetailPresenter;
    /**
     * Issues shown by the pager; the adapter is built over this same list, so every change must be
     * followed by notifyDataSetChanged. When non-empty, its last element is a blank PastBean
     * placeholder.
     */
    private List<PastBean> pastBeanList=new ArrayList<>();
    private NewsPaperViewPagerAdapter newsPaperViewPagerAdapter;
    /**
     * Position of the last selected real issue; the intro, catalogue, collect and share actions
     * all read pastBeanList at this index.
     */
    private int currentindex=0;
    private int paperid=0;
    /**
     * pageindex is 1-based and page 1 means a fresh load. TotalPage stays 0 until a result
     * supplies it, so nextData cannot advance before then.
     */
    private int pageindex = 1;
    private int pagesize = 4;
    private int TotalPage = 0;
    private String url="";
    /**
     * Makes changeUI delay the first blur only once.
     */
    private boolean isfirst=true;
    /**
     * Id of the collection record for the current issue; 0 means not collected, and that decides
     * whether the collect button adds or deletes.
     */
    private int collection=0;
    private String title="";


    private boolean isCol;

    @Override
    protected void initPresenter() {
        newsPaperDetailPresenter=new NewsPaperDetailPresenter(this,this);
        newsPaperDetailPresenter.init();
    }

    private LinearLayout ll_read_download;

    @Override
    protected int getLayoutResId() {
        // isPad picks the tablet layout, and it also decides whether ll_read_download exists; that
        // view is only looked up on pads.
        return isPad? R.layout.activity_news_paper_detail_pad:R.layout.activity_news_paper_detail;
    }

    @Override
    public void initView() {
        // receiveData must run first because initUiView shows the title it reads.
        receiveData();
        initUiView();
    }

    @Override
    public void initWeb() {
        // A collected issue is fetched alone and never paged, so pageindex and pagesize are only
        // sent on the list path.
        if(isCol){
            newsPaperDetailPresenter.getCollectPaperDetails(paperid);
        }else {
            newsPaperDetailPresenter.getPaperDetail(paperid,pageindex,pagesize);
        }
    }

    @Override
    public void notNet() {
        // resultData hides this layout again on the next successful load.
        layoutError.setVisibility(View.VISIBLE);
        // The page not loaded is asked for again by the next tap on "load more".
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void resultData(PastResult pastResult) {
        layoutError.setVisibility(View.GONE);
        // Page 1 replaces the list; later pages append to it.
        if (pageindex == 1) {
            pastBeanList.clear();
        }
        if (!CheckUtil.isNullOrEmpty(pastResult.getIntro())) {
            url = pastResult.getIntro().getUrl();
        }
        // Example: page 1 gives [a,b,c,d] plus a blank. Page 2 with four more removes that blank,
        // appends e..h and adds a new blank, leaving [a..h, blank].
        if(!CheckUtil.isNullOrEmpty(pastResult.getPastList().getDataList())){
            rlViewpager.setVisibility(View.GONE);
            // Drops the trailing blank before appending, so only one placeholder stays at the end.
            if(pastBeanList.size()!=0){
                pastBeanList.remove(pastBeanList.size() - 1);
            }
            pastBeanList.addAll(pastResult.getPastList().getDataList());
            layoutEmpty.setVisibility(View.GONE);
        }
        if(pastBeanList.size()==0){
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            pastBeanList.add(new PastBean());
        }
        // If the result has no page count, the previous TotalPage is kept.
        if (!CheckUtil.isNullOrEmpty(pastResult.getPastList().getTotalPage())) {
            TotalPage = pastResult.getPastList().getTotalPage();
        }
        // With TotalPage 3, pages 1 and 2 show the "click for more" text and page 3 shows "no
        // data". The text goes both to the overlay and to the adapter for the placeholder page.
        if (pageindex < TotalPage) {
            tvViewpager.setText(getString(R.string.click_to_more));
            newsPaperViewPagerAdapter.setText(getString(R.string.click_to_more));
        } else {
            tvViewpager.setText(getString(R.string.no_data));
            newsPaperViewPagerAdapter.setText(getString(R.string.no_data));
        }
        notifyViewpagers();
    }

    /**
     * ViewPager reports no selection for its initial page, so after a fresh load page 0 is
     * selected by hand. The call is posted so it runs after the adapter change has been applied.
     * pageChangeListener is only assigned in setOnClick, so that must have run before the first
     * result arrives.
     */
    private void notifyViewpagers(){
        newsPaperViewPagerAdapter.notifyDataSetChanged();
        if(pageindex==1&&pastBeanList.size()!=0) {
            idNewspaperViewpager.post(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageSelected(0);
                }
            });
        }
    }

    @Override
    public void colResultData(PastResult pastResult) {
        if (pastResult != null && !CheckUtil.isNullOrEmpty(pastResult.getIntro())) {
            url = pastResult.getIntro().getUrl();
        }
        // A null result shows the empty layout. Otherwise the single issue is shown, and the
        // load-more text is hidden because there is no further page.
        if (pastResult != null) {
            addListToTotal(pastResult);
            layoutEmpty.setVisibility(View.GONE);
            tvViewpager.setVisibility(View.GONE);
            newsPaperViewPagerAdapter.setText("");
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        notifyViewpagers();
    }

    /**
     * In collected mode getPastList() carries one issue, not a page. Its fields are copied into a
     * PastBean, and the blank placeholder is appended after it.
     */
    private void addListToTotal(PastResult pastResult) {
        PastBean pastBeen = new PastBean();
        pastBeen.setId(pastResult.getPastList().getId());
        pastBeen.setImgPath(pastResult.getPastList().getImgPath());
        pastBeen.setNumTitle(pastResult.getPastList().getNumTitle());
        pastBeen.setPaperId(pastResult.getPastList().getPaperId());
        pastBeen.setPaperTitle(pastResult.getPastList().getPaperTitle());
        List<PastBean> pastBeens = new ArrayList<>();
        pastBeens.add(pastBeen);
        pastBeanList.addAll(pastBeens);
        pastBeanList.add(new PastBean());
    }


    private void initUiView() {
        setActivityTitle(title);
        tvNewspaperIntroduce.setText(getString(R.string.local_news_introduce));
        // Collect and share icons stay hidden until changeUI shows them for a selected issue.
        ivImageLeft.setVisibility(View.GONE);
        ivImageLeft.setImageDrawable(getResources().getDrawable(R.mipmap.collection));
        ivImageRight.setVisibility(View.GONE);
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.share));


        if (isPad) {
            ll_read_download = (LinearLayout) findViewById(R.id.ll_read_download);
            idNewspaperViewpager.setPageMargin(80);
        } else {
            idNewspaperViewpager.setPageMargin(49);
        }
        // Keeps three pages on each side alive. changeImage looks pages up by view, so a page must
        // still exist when it is selected.
        idNewspaperViewpager.setOffscreenPageLimit(3);
        newsPaperViewPagerAdapter=new NewsPaperViewPagerAdapter(this,pastBeanList);
        newsPaperViewPagerAdapter.setText(getString(R.string.click_to_more));
        idNewspaperViewpager.setAdapter(newsPaperViewPagerAdapter);
        idNewspaperViewpager.setPageTransformer(true, new ScaleInTransformer());
    }

    @Override
    public void setOnClick() {
        // Touches on the area around the pager are forwarded to it, so swipes outside the central
        // page still move it.
        llViewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return idNewspaperViewpager.dispatchTouchEvent(event);
            }
        });
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The blank last page can never be settled on. With five entries (four issues and
                // a blank), reaching position 4 sends the pager back to 3.
                if (position == pastBeanList.size() - 1) {
                    idNewspaperViewpager.setCurrentItem(pastBeanList.size() - 2);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == pastBeanList.size() - 1) {
                    idNewspaperViewpager.setCurrentItem(pastBeanList.size() - 2);
                }
                // Only real issues update currentindex and the header; the placeholder position is
                // skipped.
                if (position != pastBeanList.size() - 1) {
                    currentindex=position;
                    changeUI(currentindex);
                }
                // The load-more overlay shows on the last real issue and on the placeholder. For
                // five entries that is positions 3 and 4.
                if(position==pastBeanList.size()-2||position==pastBeanList.size()-1){
                    rlViewpager.setVisibility(View.VISIBLE);
                }else {
                    rlViewpager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (isPad) {
                    // The read/download bar hides while the user drags.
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
     * Kept as a field so notifyViewpagers can call onPageSelected(0) directly.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public void changeUI(final int index) {
        // The per-issue request is only sent for a logged-in member, that is, when memeid is
        // non-zero, as the collect click also checks.
        if(memeid!=0){
            newsPaperDetailPresenter.getPaperNews(memeid,pastBeanList.get(index).getId());
        }
        setActivityTitle(CheckUtil.checkData(pastBeanList.get(index).getPaperTitle()));
        ivImageLeft.setVisibility(View.VISIBLE);
        ivImageRight.setVisibility(View.VISIBLE);
        tvNewpaperTitle.setText(CheckUtil.checkData(pastBeanList.get(index).getNumTitle()));
        // The first time index 0 is shown, the blur waits 500 ms. The timer is observed on the
        // main thread, so changeImage still runs there.
        if(index==0&&isfirst){
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            changeImage(index);
                        }
                    });
            isfirst=false;
        }else {
            changeImage(index);
        }
    }

    private void changeImage(final int index) {
        // This relies on each page view having its position as its view id; the cover view inside
        // that page supplies the bitmap.
        SimpleDraweeView simpleDraweeView= (SimpleDraweeView) idNewspaperViewpager.findViewById(index).
                findViewById(R.id.sdv_viewpager);
        final Bitmap bitmap= FrescoSetPlaceholderImage.getPlaceholderBitmap(simpleDraweeView);
        // Blurring runs on a separate thread and only the result is set on the UI thread. With no
        // bitmap available, the background stays as it was.
        if (bitmap != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageUtil imageUtil=new ImageUtil();
                    final Bitmap newPhote = imageUtil.blurImage(bitmap);
                    NewsPaperDetailActivity.this.runOnUiThread(new Runnable() {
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

    private void receiveData() {
        // The keys match those written by actionStart; paperid defaults to 0 and title is null
        // when absent.
        paperid=getIntent().getIntExtra("paperid",0);
        isCol=getIntent().getBooleanExtra("fromCol",false);
        title=getIntent().getStringExtra("title");
    }

    @OnClick({R.id.rl_viewpager,R.id.iv_back, R.id.iv_image_left, R.id.iv_image_right, R.id.ll_newspaper_introduce, R.id.btn_pure_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_newspaper_introduce:
                // Intro and catalogue act on an issue, so they do nothing until one has loaded.
                if(pastBeanList.size()!=0){
                    DefoutDetailActivity.actionStart(NewsPaperDetailActivity.this
                            , pastBeanList.get(currentindex).getPaperTitle()+getString(R.string.newspager_intro), url,false,pastBeanList.get(currentindex).getImgPath());
                }
                break;
            case R.id.rl_viewpager:
                nextData();
                break;
            case R.id.btn_pure_text:
                if(pastBeanList.size()!=0){
                    NewsPaperCatlogActivity.actionStart(NewsPaperDetailActivity.this,
                            paperid, pastBeanList.get(currentindex).getId(),pastBeanList.get(currentindex).getImgPath());
                }
                break;
            case R.id.iv_image_left:
                // A logged-in member toggles the collection: a known collection id deletes it,
                // otherwise a new one is added for the current issue. Without a token nothing is
                // sent. A guest gets a toast and the login screen instead.
                if(memeid!=0){
                    if(collection!=0){
                        if(LoginData.getToken(this)!=""){
                            newsPaperDetailPresenter.deleteCollection(LoginData.getToken(this),collection,memeid);
                        }
                    }else {
                        if(LoginData.getToken(this)!=""){
                            newsPaperDetailPresenter.getCollection(LoginData.getToken(this),4,pastBeanList.get(currentindex).getId(),memeid);
                        }
                    }
                }else {
                    showShortToast(R.string.login_require);
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_image_right:
                share();
                break;
            default:
                break;
        }
    }

    public void nextData() {
        // Advances only while pages remain. In collected mode TotalPage stays 0, so this never
        // fires there.
        if (pageindex < TotalPage) {
            pageindex++;
            initWeb();
        }
    }


    public void share() {
        PopupWindow popupShareWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UMImage umImage;
        // The share picture is the issue image URL when present, otherwise the app logo. The link
        // is the share base URL with the issue id and "&isdownload=1" appended.
        if(!CheckUtil.isNullOrEmpty(pastBeanList.get(currentindex).getImgPath())){
            umImage=new UMImage(this, pastBeanList.get(currentindex).getImgPath());
        }else {
            umImage=new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        }
        UmengShareUtil.getInstance(this).showShare(popupShareWindow, this,
                pastBeanList.get(currentindex).getPaperTitle(), getString(R.string.share_intro),
                umImage, UrlConfig.NEWSPAPER_SHARE_URL+pastBeanList.get(currentindex).getId()+"&isdownload=1");
        // A second call on a showing popup dismisses it. Otherwise it opens at the bottom and dims
        // the window to half opacity.
        if (popupShareWindow.isShowing()) {
            popupShareWindow.dismiss();
        } else {
            popupShareWindow.showAtLocation((View) findViewById(R.id.iv_image_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 35);
            ScreenUtil.backgroundAlpha(0.5f, NewsPaperDetailActivity.this);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results back to the share SDK so it can finish its own share or auth flow; results
        // with no data are not forwarded.
        if(null!=data){
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void actionStart(Context context, int paperid, String title,boolean isCol) {
        Intent intent=new Intent(context,NewsPaperDetailActivity.class);
        intent.putExtra("paperid",paperid);
        intent.putExtra("title",title);
        intent.putExtra("fromCol",isCol);
        context.startActivity(intent);
    }

    @Override
    public void initError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void initDateStar(JsonData<Result> resultJsonData) {
        // Status 1 means the issue is collected; its record id is stored and the filled icon is
        // shown.
        if(resultJsonData.getStatus()==1){
            collection=resultJsonData.getResult().getColletionid();
            ivImageLeft.setImageResource(R.mipmap.collection_2);
        }else {
            collection=0;
            ivImageLeft.setImageResource(R.mipmap.collection);
        }
    }

    @Override
    public void addStar(JsonData<Result> resultJsonData) {
        if(resultJsonData.getStatus()==1){
            showShortToast(getString(R.string.collect_success));
            collection=resultJsonData.getResult().getColletionid();
            ivImageLeft.setImageResource(R.mipmap.collection_2);
            // A successful collect is also reported through App with the value 5, and deleteStar
            // reports the same record with -5.
            if(LoginData.getToken(this)!=""){
                App.getInstance().getSystem(LoginData.getToken(this),memeid,
                        new Gson().toJson(
                                new Memloginfo(memeid,"",4,1,pastBeanList.get(currentindex).getId(),5,
                                        getCurrentTime(),null)));
            }
        }else {
            collection=0;
            showShortToast(resultJsonData.getResult().getMessage());
        }
    }
    @Override
    public void deleteStar(JsonData<Result> resultJsonData) {
        if(resultJsonData.getStatus()==1){
            collection=0;
            showShortToast(getString(R.string.delete_collect_success));
            ivImageLeft.setImageResource(R.mipmap.collection);
            if(LoginData.getToken(this)!=""){
                App.getInstance().getSystem(LoginData.getToken(this),memeid,
                        new Gson().toJson(
                                new Memloginfo(memeid,"",4,1,pastBeanList.get(currentindex).getId(),-5,
                                        getCurrentTime(),null)));
            }
        }else {
            showShortToast(resultJsonData.getResult().getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handler to the layout, so the content view must
        // already be set by the super call.
        ButterKnife.bind(this);
    }
}
