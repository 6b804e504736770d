/*
 * Shows a web page in a WebView under a title bar, with an optional share button. actionStart
 * packs the title, URL, share flag and image URL into the intent. initView reads them back through
 * receiveData, then sets up the WebView, its progress bar and its title handling in initWebView,
 * and initWeb loads the stored URL. Back presses from the title bar and from the hardware key walk
 * the page history first, and close the screen when there is no history or when the current page
 * is an account integral page. Sharing goes through UmengShareUtil in a popup, and share results
 * come back through onActivityResult.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.presenter.CultureDetailPresenter;
import com.velnoza.cestation.ui.IView.ICultureDetailView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.velnoza.cestation.utils.ScreenUtil;
import com.velnoza.cestation.utils.UmengShareUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

public class DefoutDetailActivity extends BaseActivity<CultureDetailPresenter> implements ICultureDetailView {
    CultureDetailPresenter cultureDetailPresenter;
    @BindView(R.id.webViewId)
    WebView webViewId;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image_left)
    ImageView ivImageLeft;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Title from the intent; it is shown in the title bar, used as the share title, and compared
     * against the generic title in onReceivedTitle.
     */
    private String title;
    private String initurl;
    /**
     * When false, the right-hand share icon is hidden, so share() can only be reached from the
     * title bar when the caller asked for sharing.
     */
    private boolean isshare;
    /**
     * Thumbnail for sharing; when it is null or empty, share() uses the bundled logo instead.
     */
    private String imageUrl;

    @Override
    protected void initPresenter() {
        cultureDetailPresenter = new CultureDetailPresenter(this, this);
        cultureDetailPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.activity_culture_detail_pad : R.layout.activity_culture_detail;
    }

    @Override
    public void initView() {
        receiveData();
        initWebView();
    }

    private void receiveData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        initurl = intent.getStringExtra("url");
        isshare = intent.getBooleanExtra("isshare", false);
        imageUrl = intent.getStringExtra("imageUrl");
    }

    /**
     * Must run after receiveData, because it reads the title and isshare set there.
     */
    private void initWebView() {
        setActivityTitle(title);
        ivImageLeft.setVisibility(View.GONE);
        if(!isshare){
            ivImageRight.setVisibility(View.GONE);
        }else{
            ivImageRight.setVisibility(View.VISIBLE);
        }
        // The share drawable is set whatever isshare is; only the icon's visibility depends on the
        // flag.
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.share));
        progressBar1.setMax(100);
        WebSettings webSettings = webViewId.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // A wide viewport with overview mode lays pages out at their full width and then scales
        // them to fit the screen, and the built-in controls keep zooming available.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webViewId.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows load progress against its max of 100 and is hidden only when a
                // load reports 100; it reappears when the next navigation reports less.
                progressBar1.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A generic "网页" title is replaced by the page's own title
                if (DefoutDetailActivity.this.title.equals("网页")) {
                    setActivityTitle(title);
                }
            }
        });
        // The cache mode is chosen once, at setup: when online, normal caching; when offline,
        // cached copies are used even if stale, falling back to the network.
        if (NetStatusUtils.isConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webViewId.setWebViewClient(new webViewClient());
    }

    @Override
    public void initWeb() {
        // Loads the URL taken from the "url" extra; receiveData has to have run first, or initurl
        // is still unset.
        webViewId.loadUrl(initurl);
    }


    @OnClick({R.id.iv_back, R.id.iv_image_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same rule as onKeyDown: step back in page history, except that on a URL
                // containing /Account/Integral the WebView is hidden and the screen closes, so
                // back from that page leaves the screen instead of returning to the previous page.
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
            case R.id.iv_image_right:
                share();
                break;
        }
    }

    public void share() {
        // A new popup is built on every tap and handed to UmengShareUtil together with the share
        // content; the branch below dismisses it if it is already showing and otherwise shows it.
        PopupWindow mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UMImage image;
        if (!CheckUtil.isNullOrEmpty(imageUrl)) {
            image = new UMImage(DefoutDetailActivity.this, imageUrl);
        } else {
            image = new UMImage(DefoutDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));//资源文件
        }
        String shareurl;
        // Appends isdownload=1 as one more query parameter: a URL with no query gets
        // "?isdownload=1", and one that already has a query such as "?id=5" gets "&isdownload=1".
        if (initurl.contains("?")) {
            shareurl = initurl + "&";
        } else {
            shareurl = initurl + "?";
        }
        UmengShareUtil.getInstance(this).showShare(mPopupWindow, DefoutDetailActivity.this, title,
                getString(R.string.share_intro), image, shareurl + "isdownload=1");
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();// 关闭
        } else {
            // Anchored to the share icon's window at bottom centre, 35 px up, with the rest of the
            // screen dimmed to half opacity while it is open.
            mPopupWindow.showAtLocation((View) findViewById(R.id.iv_image_right),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 35);
            //当弹出Pop窗时，背景变半透明
            ScreenUtil.backgroundAlpha(0.5f, DefoutDetailActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share API only when an Intent came back; with null
        // data the forwarding is skipped.
        if (data != null) {
            UMShareAPI.get(DefoutDetailActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void initDateStar(JsonData<Result> resultJsonData) {

    }

    @Override
    public void addStar(JsonData<Result> resultJsonData) {

    }

    @Override
    public void deleteStar(JsonData<Result> resultJsonData) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key with the same rules as the title-bar back button;
        // returning true consumes the key so super does not close the activity. With no history,
        // or for other keys, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewId.canGoBack()) {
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

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.contains("shushu://login")) {
                webViewId.setVisibility(View.GONE);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns JavaScript on again after each page finishes, so it stays on for the next
            // page.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    public static void actionStart(Context context, String title, String url, boolean isshare, String imageUrl) {
        // The extra keys must match the ones read in receiveData.
        Intent intent = new Intent(context, DefoutDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isshare", isshare);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }
}
