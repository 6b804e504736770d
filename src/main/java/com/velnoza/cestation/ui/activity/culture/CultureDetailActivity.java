/*
 * Shows a web page whose URL, title and share image come from the launching Intent, with a collect
 * toggle, sharing and usage logging around it. initView reads the extras that actionStart writes,
 * then initWebView sets up the WebView and, for a logged-in member, asks the presenter for news or
 * subject data by category. The presenter answers through the view callbacks: initWeb loads the
 * page, and initDateStar, addStar and deleteStar update the shared collection field and the
 * collect icon. The collection field decides whether a click on the left icon adds or removes a
 * collection. Back presses step back through web history, and onDestroy sends a visit record built
 * from the same extras.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.presenter.CultureDetailPresenter;
import com.velnoza.cestation.ui.IView.ICultureDetailView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.velnoza.cestation.utils.ScreenUtil;
import com.velnoza.cestation.utils.UmengShareUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

public class CultureDetailActivity extends BaseActivity<CultureDetailPresenter> implements ICultureDetailView {

    /**
     * Created in initPresenter; initSubData and onClick call it, so it must be set before initView
     * runs for a logged-in member.
     */
    CultureDetailPresenter cultureDetailPresenter;
    /**
     * Page URL from the "url" extra; initWeb loads it and share uses it as the base of the share
     * link.
     */
    private String initurl;
    ///////////////////////////////// 本地变量///////////////////////////////////////////////
    private int id;
    /**
     * Used as the screen title, the share title and in every Memloginfo record this class sends.
     */
    private String title;
    /**
     * Only 1 and 5 lead to a data request in initSubData; the value is also sent with collection
     * requests and log records, and defaults to 0 when the extra is missing.
     */
    private int Categery;
    /**
     * Collection id from the server, with 0 meaning not collected; onClick picks delete or add
     * from it, and initDateStar, addStar and deleteStar keep it current.
     */
    private int collection = 0;
    /**
     * false hides the collect icon; a missing extra leaves it true.
     */
    private boolean iscollect = true;
    /**
     * Share thumbnail; when null or empty, share falls back to the app logo.
     */
    private String imageUrl;

    /**
     * 控件初始化
     **/
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webViewId)
    WebView webViewId;

    @Override
    protected void initPresenter() {
        cultureDetailPresenter = new CultureDetailPresenter(this, this);
        cultureDetailPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // isPad is inherited and picks the tablet layout; both layouts must contain every bound
        // view id below for the bindings to resolve.
        return isPad   ? R.layout.activity_culture_detail_pad:R.layout.activity_culture_detail;
    }

    @Override
    public void initView() {
        // receiveData must run first, because initWebView reads title and iscollect, and
        // initSubData reads id and Categery, all of which are filled from the Intent here.
        receiveData();
        initWebView();
    }

    private void receiveData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        initurl = intent.getStringExtra("url");
        // Keys must match those written by actionStart, including the capitalised "Id"; missing
        // ints default to 0 and a missing iscollect to true.
        id = intent.getIntExtra("Id", 0);
        Categery = intent.getIntExtra("Categery", 0);
        iscollect = intent.getBooleanExtra("iscollect", true);
        imageUrl = intent.getStringExtra("imageUrl");
    }

    private void initWebView() {
        // Sends the data request before the WebView is configured; it depends on id and Categery
        // already being read.
        initSubData();
        setActivityTitle(title);
        // With iscollect false the icon is hidden, so no collect clicks can arrive for this page.
        if (iscollect == false) {
            ivImageLeft.setVisibility(View.GONE);
        } else {
            ivImageLeft.setVisibility(View.VISIBLE);
        }
        ivImageRight.setVisibility(View.VISIBLE);
        // The outline icon marks the not-collected state; initDateStar and addStar switch to
        // collection_2 once a collection id is known.
        ivImageLeft.setImageDrawable(getResources().getDrawable(R.mipmap.collection));
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.share));
        /**进度条**/
        progressBar1.setMax(100);
        /****web控件属性*****/
        // 和js交互
        WebSettings webSettings = webViewId.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //支持自动适配
        webSettings.setUseWideViewPort(true);
        //设置webview推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.supportMultipleWindows();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //支持访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //加载进度
        webViewId.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress);
                // Example: progress 40 keeps the bar visible at 40 of 100, reaching 100 hides it,
                // and a later load reporting below 100 shows it again.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        if (NetStatusUtils.isConnected(this)) {
            //根据cache-control获取数据。
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webViewId.setWebViewClient(new webViewClient());


    }

    public void initSubData() {
        // memeid is inherited, and 0 is treated as no logged-in member, as onClick also does; in
        // that case nothing is requested and collection stays 0.
        if (memeid != 0) {
            // Category 1 requests news and 5 requests subject data, both for this item id; any
            // other category sends no request.
            if (Categery == 1) {
                cultureDetailPresenter.getNews(memeid, id);
            } else if (Categery == 5) {
                cultureDetailPresenter.getSubjects(memeid, id);
            }
        }
    }


    @Override
    public void initWeb() {
        // The WebView starts loading only when this view callback is invoked, not during
        // initWebView.
        webViewId.loadUrl(initurl);
    }

    @OnClick({R.id.iv_back, R.id.iv_image_left, R.id.iv_image_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same rule as onKeyDown: with history, a page whose URL contains
                // /Account/Integral closes the screen instead of going back; without history the
                // screen always closes.
                if (webViewId.canGoBack()) {
                    if (webViewId.getUrl() != null && webViewId.getUrl().contains("/Account/Integral")) {
                        webViewId.setVisibility(View.GONE);
                        finish();
                    } else {
                        webViewId.goBack();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.iv_image_left:
                if (memeid != 0) {
                    // A nonzero id means the item is already collected, so the click removes it by
                    // that id; otherwise it adds one for Categery and id. Both branches need a
                    // non-empty stored token, or the click does nothing.
                    if (collection != 0) {
                        if (!"".equals(LoginData.getToken(this))) {
                            cultureDetailPresenter.deleteCollection(LoginData.getToken(this), collection, memeid);
                        }

                    } else {
                        if (!"".equals(LoginData.getToken(this))) {
                            cultureDetailPresenter.getCollection(LoginData.getToken(this), Categery, id, memeid);
                        }
                    }
                } else {
                    // Not logged in: prompt and open the login screen instead of calling the
                    // presenter.
                    showShortToast(R.string.login_require);
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_image_right:
                share();
                break;
        }

    }

    /**
     * 分享
     **/
    public void share() {
        // A new popup is created on every share call and handed to the share utility before being
        // shown.
        PopupWindow popupShareWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        UMImage umImage;
        if (!CheckUtil.isNullOrEmpty(imageUrl)) {
            umImage = new UMImage(this, imageUrl);
        } else {
            umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        }
        // Uses "&" when the URL already has a query and "?" otherwise; e.g. "a?b=1" is shared as
        // "a?b=1&isdownload=1". initurl itself is left as it is, so each share adds one separator.
        String shareurl;
        if (initurl.contains("?")) {
            shareurl = initurl + "&";

        } else {
            shareurl = initurl + "?";
        }
        UmengShareUtil.getInstance(this).showShare(popupShareWindow, this, title, getString(R.string.share_intro), umImage, shareurl + "isdownload=1");
        if (popupShareWindow.isShowing()) {
            popupShareWindow.dismiss();
        } else {
            // Anchored to the share icon at bottom centre, 35 pixels up from the bottom edge, with
            // the window behind dimmed to alpha 0.5.
            popupShareWindow.showAtLocation((View) findViewById(R.id.iv_image_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 35);
            ScreenUtil.backgroundAlpha(0.5f, CultureDetailActivity.this);
        }
    }

    /**
     * 把返回结果交给友盟分享处理
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry data are also passed to the share SDK so it receives the outcome of
        // its share screens; results without data go only to the superclass.
        if (data != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void initError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void initDateStar(JsonData<Result> starBeanJsonData) {
        // Status 1 means collected: keep the id so a later click deletes it and show the filled
        // icon; any other status resets the state to not collected.
        if (starBeanJsonData.getStatus() == 1) {
            collection = starBeanJsonData.getResult().getColletionid();
            ivImageLeft.setImageResource(R.mipmap.collection_2);
        } else {
            collection = 0;
            ivImageLeft.setImageResource(R.mipmap.collection);
        }
    }

    @Override
    public void addStar(JsonData<Result> starBeanJsonData) {
        // On success the new id is kept and, with a token, the action is logged; on failure
        // collection is reset to 0, so the next click tries to add again.
        if (starBeanJsonData.getStatus() == 1) {
            showShortToast(getString(R.string.collect_success));
            collection = starBeanJsonData.getResult().getColletionid();
            ivImageLeft.setImageResource(R.mipmap.collection_2);
            if (!"".equals(LoginData.getToken(this))) {
                // The record carries member, title, category and item id; addStar sends 5 and
                // deleteStar -5 in the sixth field, and neither sends an end time.
                App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, title, Categery, 1, id, 5, getCurrentTime(), null)));
            }
        } else {
            collection = 0;
            showShortToast(starBeanJsonData.getResult().getMessage());
        }
    }

    @Override
    public void deleteStar(JsonData<Result> starBeanJsonData) {
        // On success the id is cleared so the next click adds again; on failure collection and the
        // icon stay as they were.
        if (starBeanJsonData.getStatus() == 1) {
            collection = 0;
            showShortToast(getString(R.string.delete_collect_success));
            ivImageLeft.setImageResource(R.mipmap.collection);
            if (!"".equals(LoginData.getToken(this))) {
                App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, title, Categery, 1, id, -5, getCurrentTime(), null)));
            }
        } else {
            showShortToast(starBeanJsonData.getResult().getMessage());
        }
    }


    /**
     * Leaves URL loading to the default WebViewClient behaviour, which returns false so links open
     * inside this WebView.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        // 当页面加载完毕
        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns JavaScript on again after every finished page, in addition to the setting in
            // initWebView.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }


    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history; otherwise the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webViewId.canGoBack()) {
            if (webViewId.getUrl() != null && webViewId.getUrl().contains("/Account/Integral")) {
                webViewId.setVisibility(View.GONE);
                finish();
            } else {
                webViewId.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!"".equals(LoginData.getToken(this))) {
            // Visit record with 2 in the sixth field, the inherited start time Current_TIME and
            // the current time as the end, sent as the activity is destroyed.
            App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, title, Categery, 1, id, 2, Current_TIME, getCurrentTime())));
        }
    }


    /**
     * 启动当前Activity
     *
     * @param context
     * @param title
     * @param url
     * @param id
     * @param Categery
     * @param iscollect
     * @param imageUrl
     */
    public static void actionStart(Context context, String title, String url, int id, int Categery, boolean iscollect, String imageUrl) {
        // Writes exactly the extras receiveData reads, so the keys in both places must stay in
        // step.
        Intent intent = new Intent(context, CultureDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("Id", id);
        intent.putExtra("Categery", Categery);
        intent.putExtra("iscollect", iscollect);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }
}
