/*
 * Displays one video's detail page: it plays one part of the video through a local caching proxy,
 * lists the parts and recommended videos, shows metadata, and handles favouriting, sharing and
 * saved playback position. The id comes from the launching intent in addIntent, and initWeb asks
 * the presenter for the details. The view callbacks initDate, initError and setEmpty render the
 * outcome, and initDate hands off to checkVideoNet to decide whether playback starts on its own.
 * The fields videoid, collection, playItem and mSeekPosition are shared across clicks, lifecycle
 * methods and presenter callbacks. Fullscreen changes arrive through onScaleChange and
 * connectivity changes through onNetChange.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.broadcast.NetBroadcastReceiver;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.configs.UrlConfig;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.modle.VideoDetails;
import com.velnoza.cestation.presenter.VideoDetailsPresenter;
import com.velnoza.cestation.ui.IView.IVideoDetailsView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.ui.adapter.VideoDetailsAdapter;
import com.velnoza.cestation.ui.adapter.VideoRecommendAdapter;
import com.velnoza.cestation.ui.widget.MyGridView;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.velnoza.cestation.utils.ScreenUtil;
import com.velnoza.cestation.utils.UmengShareUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * Acts as the presenter's view, as the video view's callback for fullscreen and buffering events,
 * and as a listener for network changes registered in addIntent.
 */
public class VideoDetailsActivity extends BaseActivity<VideoDetailsPresenter> implements IVideoDetailsView, UniversalVideoView.VideoViewCallback, NetBroadcastReceiver.netEventHandler {

    @BindView(R.id.videoView)
    UniversalVideoView videoView;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_video_from)
    TextView tvVideoFrom;
    @BindView(R.id.tv_video_speaker)
    TextView tv_video_speaker;
    @BindView(R.id.tv_video_details_info)
    TextView tvVideoDetailsInfo;
    @BindView(R.id.tv_video_details_more_info)
    TextView tv_video_details_more_info;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    @BindView(R.id.mgv_suggest_video_list)
    MyGridView mgv_suggest_video_list;
    @BindView(R.id.media_controller)
    UniversalMediaController mMediaController;
    @BindView(R.id.mlv_video_chose_part)
    MyGridView mlvVideoChosePart;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.sv_videodetail)
    ScrollView svVideodetail;
    @BindView(R.id.video_title)
    LinearLayout video_title;
    @BindView(R.id.tv_suggest_text)
    TextView tv_suggest_text;
    @BindView(R.id.tv_video_date)
    TextView tv_video_date;
    @BindView(R.id.novideo_layout)
    LinearLayout novideo_layout;
    @BindView(R.id.video_shadow)
    ImageView iv_video_shadow;

    /**
     * Created in initPresenter; every request for details, favourites and saved positions goes
     * through it.
     */
    private VideoDetailsPresenter videoDetailsPresenter;
    /**
     * Mirrors the last value given to onScaleChange; onBackPressed reads it to leave fullscreen
     * before closing the page.
     */
    private boolean isFullscreen = false;
    private static final String TAG = "video";
    /**
     * Starts as the intent extra and is overwritten by initDate with the id the server returns; 0
     * means no video, which makes addIntent finish the page.
     */
    private int videoid = 0;
    /**
     * Id of the favourite record for the shown video, or 0 when it is not a favourite; onClick
     * uses it to choose between removing and adding.
     */
    private int collection = 0;
    /**
     * Only replaced when the loaded video has a non-empty title, so it feeds the share text and
     * the saved progress entry.
     */
    private String title = "";
    private String imageUrl; //分享图片的url
    private String sourceUrl; //原始网址
    private String videoIntroduce; //视频描述
    private VideoDetailsAdapter videoChoseadapter;
    private VideoRecommendAdapter videoRecommendAdapter;
    /**
     * Index into the loaded section list; checkVideoNet reads it, so it must stay below that
     * list's size.
     */
    private int playItem = 0;//默认从第一集开始播放
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    /**
     * Stays 0 until the posted task in setVideoAreaSize runs; leaving fullscreen restores the
     * video area to this height.
     */
    private int cachedHeight;
    /**
     * The value -1 means "do not seek", and both onResume and checkVideoNet test for it; it starts
     * at 0.
     */
    private int mSeekPosition;// 视频播放位置

    /**
     * Starts this page for the given id; an id of 0 makes the page close itself in addIntent.
     */
    public static void actionActivity(Context context, int videoid) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("videoid", videoid);
        Log.i(TAG, videoid + "");
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        videoDetailsPresenter = new VideoDetailsPresenter(this, this);
        videoDetailsPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires the @OnClick handler here, so those
        // views are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initWeb() {
        // memeid is passed along with the id; the result is rendered by initDate, initError or
        // setEmpty.
        videoDetailsPresenter.getVideo(videoid, memeid);

    }

    @Override
    public void setOnclick() {
        // Tapping the part that is already selected does nothing; any other part becomes the
        // selection and its path is routed through the caching proxy before it is handed to the
        // player.
        mlvVideoChosePart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (videoChoseadapter.getSelectItem() != position) {
                    videoChoseadapter.setSelectItem(position);
                    mMediaController.showLoading();
                    playItem = position;
                    HttpProxyCacheServer proxy = getProxy();
                    String proxyUrl = proxy.getProxyUrl(videoChoseadapter.getItem(position).getVideoPath());
                    videoView.setVideoPath(proxyUrl);
                }
            }
        });
        // Pauses the current video so it does not keep playing while the recommended one loads.
        mgv_suggest_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
                // Loads the recommended video into this same activity, from its first part. The
                // presenter's result comes back through initDate, which replaces the page content.
                playItem = 0;
                videoChoseadapter.setSelectItem(0);
                videoDetailsPresenter.getVideo(videoRecommendAdapter.getItem(position).getId(), memeid);
            }
        });
    }

    @Override
    public void initDate(VideoDetails videoDetails) {
        // Clears both overlays first so a retry that succeeds hides an earlier error or empty
        // state.
        mMediaController.showLoading();
        layoutEmpty.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);

        //设置视频分段
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 1) {
            videoChoseadapter.setData(videoDetails.getVideo().getSectionlist());
            mlvVideoChosePart.setVisibility(View.VISIBLE);
            tv_suggest_text.setVisibility(View.VISIBLE);
        } else {
            mlvVideoChosePart.setVisibility(View.GONE);
            tv_suggest_text.setVisibility(View.GONE);
        }

        //设置推荐视频
        videoRecommendAdapter.setData(videoDetails.getRmdlist());
        mgv_suggest_video_list.setVisibility(View.VISIBLE);
        // Resets the favourite state before applying the new one, so a recommended video loaded
        // into this page does not keep the previous video's star.
        ivLike.setImageResource(R.mipmap.star_2);
        collection = 0;
        /**
         * 收藏
         */
        if (videoDetails.getVideo().getCollectionId() > 0) {
            collection = videoDetails.getVideo().getCollectionId();
            ivLike.setImageResource(R.mipmap.star);
        }


        /**
         * title
         */
        if (!TextUtils.isEmpty(videoDetails.getVideo().getTitle())) {
            title = videoDetails.getVideo().getTitle();
            setActivityTitle(videoDetails.getVideo().getTitle());
            tvVideoName.setText(videoDetails.getVideo().getTitle());
            mMediaController.setTitle(videoDetails.getVideo().getTitle());
        }
        // Kept for share, where it becomes the share image.
        imageUrl = videoDetails.getVideo().getImgPath();
        tvVideoFrom.setText("来源：" + videoDetails.getVideo().getSourceName());
        /**
         * 主讲人
         */
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 0
                && !TextUtils.isEmpty(videoDetails.getVideo().getSectionlist().get(0).getAuthor())) {
            tv_video_speaker.setText(videoDetails.getVideo().getSectionlist().get(0).getAuthor());
            tv_video_speaker.setVisibility(View.VISIBLE);
        } else {
            tv_video_speaker.setVisibility(View.GONE);
        }

        /**
         * 视频创建时间
         */
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 0
                && !TextUtils.isEmpty(videoDetails.getVideo().getSectionlist().get(0).getBeginTime())) {
            tv_video_date.setText(videoDetails.getVideo().getSectionlist().get(0).getBeginTime());
            tv_video_date.setVisibility(View.VISIBLE);
        } else {
            tv_video_date.setVisibility(View.GONE);
        }


        /**
         * 描述
         */
        if (!TextUtils.isEmpty(videoDetails.getVideo().getIntroduction()) && videoDetails.getVideo().getIntroduction().length() > 60) {
            tvShowMore.setVisibility(View.VISIBLE);
        } else {
            tvShowMore.setVisibility(View.GONE);
        }

        videoIntroduce = videoDetails.getVideo().getIntroduction();
        tvVideoDetailsInfo.setText(videoIntroduce);
        tv_video_details_more_info.setText(videoIntroduce);
        // From here on, favourite, share and saved-position calls use the loaded video's id, which
        // matters after a recommended video replaces the first one.
        videoid = videoDetails.getVideo().getId();
        sourceUrl = videoDetails.getVideo().getSourceUrl();
        // With no sections no path is set and the placeholder layout is shown instead of the
        // player.
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 0) {
            checkVideoNet(videoDetails);
            novideo_layout.setVisibility(View.GONE);
        } else {
            novideo_layout.setVisibility(View.VISIBLE);
        }
    }

    //检查网络判断视频是自动播放还是停止播放
    private void checkVideoNet(VideoDetails videoDetails) {
        HttpProxyCacheServer proxy = getProxy();
        String proxyUrl = proxy.getProxyUrl(videoDetails.getVideo().getSectionlist().get(playItem).getVideoPath());
        videoView.setVideoPath(proxyUrl);
        Log.i("video", videoDetails.getVideo().getSectionlist().get(playItem).getVideoPath());
        switch (NetStatusUtils.netSatus(this)) {
            case NET_2G:
            case NET_3G:
            case NET_4G:
                mMediaController.setShowMobileWeb();
                break;
            case NET_WIFI:
                mSeekPosition = videoDetailsPresenter.getVideoPosition(videoid);
                videoView.setVideoPath(proxyUrl);
                videoView.start();
                if (mSeekPosition != -1)
                    videoView.seekTo(mSeekPosition);
                break;
            case NET_NO:
                mMediaController.showNoneWeb();
                break;
            case NET_UNKNOWN:
                mMediaController.showError();
                break;
        }
    }

    /**
     * The proxy comes from App and is given the application context rather than the activity.
     */
    private HttpProxyCacheServer getProxy() {
        return App.getProxy(getApplicationContext());

    }

    @Override
    public void seeMoreInfo() {
        tv_video_details_more_info.setVisibility(View.VISIBLE);
        tvVideoDetailsInfo.setVisibility(View.GONE);
        putTextImage(tvShowMore, R.mipmap.ico_arrow_up);
    }

    @Override
    public void seelessInfo() {
        tv_video_details_more_info.setVisibility(View.GONE);
        tvVideoDetailsInfo.setVisibility(View.VISIBLE);
        putTextImage(tvShowMore, R.mipmap.ico_arrow_down);
    }

    /**
     * setCompoundDrawables draws a drawable using the bounds it already has, so the bounds are set
     * to its minimum size first; otherwise the arrow would not show.
     */
    private void putTextImage(TextView tvShowMore, int imageId) {
        Drawable drawable = ContextCompat.getDrawable(this, imageId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvShowMore.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void addCollect(JsonData<Result> result) {
        // Status 1 counts as success. The returned record id is stored so the next star tap
        // removes it, and an event is sent to App.getSystem only when a token is present.
        if (result.getStatus() == 1) {
            collection = result.getResult().getColletionid();
            ivLike.setImageResource(R.mipmap.star);
            showShortToast(getString(R.string.collect_success));
            if (!"".equals(LoginData.getToken(this))) {
                App.getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 2, 1, videoid, 5, getCurrentTime(), null)));
            }
        } else {
            showShortToast(result.getResult().getMessage());
        }
    }

    @Override
    public void deleteCollect(JsonData<Result> result) {
        // After removal collection goes back to 0, so the next tap adds again; this event
        // additionally requires memeid to be non-zero.
        if (result.getStatus() == 1) {
            collection = 0;
            showShortToast(getString(R.string.delete_collect_success));
            ivLike.setImageResource(R.mipmap.star_2);
            if (memeid != 0 && !"".equals(LoginData.getToken(this))) {
                App.getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 2, 1, videoid, -5, getCurrentTime(), null)));
            }
        } else {
            showShortToast(result.getResult().getMessage());
        }
    }


    @Override
    public void initError(String message) {
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEmpty() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void addIntent() {

        // A missing extra reads as 0 and closes the page. The network handler is registered before
        // that check and is unregistered in onDestroy.
        videoid = getIntent().getIntExtra("videoid", 0);
        NetBroadcastReceiver.registernetEventHandler(this);
        if (videoid != 0) {
            initWeb();
        } else {
            finish();
        }
    }

    @Override
    public void setVideoAreaSize() {
        // Posting defers the work until the layout has been measured, so getWidth returns a real
        // width. The height is width × 405 / 720, truncated; for example, a width of 1080 gives
        // 607.5, stored as 607.
        video_layout.post(new Runnable() {
            @Override
            public void run() {
                int width = video_layout.getWidth();
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = video_layout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                video_layout.setLayoutParams(videoLayoutParams);
                videoView.requestFocus();
            }
        });
    }

    @Override
    public void initView() {
        ivImageRight.setVisibility(View.VISIBLE);
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.share));
        videoView.setMediaController(mMediaController);
        videoChoseadapter = new VideoDetailsAdapter(this, R.layout.item_video_part);
        mlvVideoChosePart.setAdapter(videoChoseadapter);
        videoRecommendAdapter = new VideoRecommendAdapter(this, R.layout.item_video);
        mgv_suggest_video_list.setAdapter(videoRecommendAdapter);
        videoView.setVideoViewCallback(this);

    }

    /**
     * Back, fullscreen mask, favourite toggle, retry, share and the introduction toggle all go
     * through this single handler.
     */
    @OnClick({R.id.iv_back,
            R.id.iv_like, R.id.empty_title,
            R.id.tv_click_update,
            R.id.iv_image_right,
            R.id.tv_show_more, R.id.video_shadow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_shadow:
                iv_video_shadow.setVisibility(View.GONE);
                break;
            case R.id.iv_like:
                // A memeid of 0 is treated as not logged in and opens the login page. Otherwise an
                // existing record id is deleted, or the video is added by videoid. With an empty
                // token neither request is made.
                if (memeid != 0) {
                    if (collection != 0) {
                        if (!"".equals(LoginData.getToken(this)))
                            videoDetailsPresenter.deleteCollection(LoginData.getToken(this), collection, memeid);
                    } else {
                        if (!"".equals(LoginData.getToken(this))) {
                            videoDetailsPresenter.getCollection(LoginData.getToken(this), videoid, memeid);
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    showShortToast(R.string.login_require);
                }
                break;
            case R.id.empty_title:
                initWeb();
                break;
            case R.id.tv_click_update:
                initWeb();
                break;
            case R.id.iv_image_right:
                share();
                break;

            case R.id.tv_show_more:
                // The short text view's visibility decides the direction, so the toggle always
                // switches between the two states.
                if (tvVideoDetailsInfo.getVisibility() == View.VISIBLE)
                    seeMoreInfo();
                else
                    seelessInfo();
                break;
        }
    }

    //分享内容
    public void share() {
        // The popup is passed to the share helper and then shown anchored to the bottom, 35 pixels
        // up, with the window dimmed to half alpha. The share link is VIDEO_SHARE_URL followed by
        // videoid, and an empty introduction is replaced in the field itself by a default string.
        PopupWindow popupShareWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UMImage image = new UMImage(this, imageUrl);
        if (TextUtils.isEmpty(videoIntroduce))
            videoIntroduce = getString(R.string.share_intro);
        UmengShareUtil.getInstance(this).showShare(popupShareWindow, this, title, videoIntroduce, image, UrlConfig.VIDEO_SHARE_URL + videoid);
        if (popupShareWindow.isShowing()) {
            popupShareWindow.dismiss();
        } else {
            popupShareWindow.showAtLocation(
                    (View) findViewById(R.id.iv_image_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    35);
            ScreenUtil.backAlpha(0.5f, this);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK only when the intent data is non-null.
        if (data != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live position is only logged; the value saved is mSeekPosition, the one last
        // captured in onPause.
        Log.d(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // The restored value is what onResume seeks to.
        mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }


    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Entering fullscreen hides the scrolling details and the title row and lets the video
        // fill the screen. The mask image appears only while the stored flag is set, and the flag
        // is cleared at once so it shows a single time. Leaving fullscreen restores cachedHeight
        // and hides the mask.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            svVideodetail.setVisibility(View.GONE);
            video_title.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = video_layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            video_layout.setLayoutParams(layoutParams);
            if (LoginData.showVideoMask(this)) {
                iv_video_shadow.setVisibility(View.VISIBLE);
                LoginData.setShowMask(this, false);
            }
        } else {
            svVideodetail.setVisibility(View.VISIBLE);
            video_title.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = video_layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            video_layout.setLayoutParams(layoutParams);
            iv_video_shadow.setVisibility(View.GONE);
        }
        switchTitleBar(!isFullscreen);
    }

    /**
     * The action bar may be absent, in which case nothing changes.
     */
    private void switchTitleBar(boolean show) {
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    /**
     * Like the next three callbacks, this one only logs; playback state is tracked in onPause and
     * onResume instead.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // 视频开始播放或重新开始播放
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// 视频开始缓冲
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) { // 视频结束缓冲
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        if (this.isFullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Seeks to mSeekPosition unless it is -1, then resumes and starts playback whatever the
        // network type.
        super.onResume();
        if (videoView != null) {
            mMediaController.showLoading();
            if (mSeekPosition != -1) {
                videoView.seekTo(mSeekPosition);
            }
            videoView.resume();
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        // The position is captured only while the video is playing; otherwise the last value is
        // kept. It is then always stored through the presenter under title and videoid, where
        // checkVideoNet reads it back on Wi-Fi.
        super.onPause();
        Log.d(TAG, "onPause ");
        if (videoView != null && videoView.isPlaying()) {
            mSeekPosition = videoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            videoView.pause();
        }
        //记录进度
        videoDetailsPresenter.putDataToLocal(title, videoid, mSeekPosition);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the network handler first; the event sent afterwards carries Current_TIME
        // and the current time and is sent only when a token exists.
        NetBroadcastReceiver.unregisternetEventHandler(this);
        if (!"".equals(LoginData.getToken(this))) {
            App.getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 2, 1, videoid, 2, Current_TIME, getCurrentTime())));
        }
        super.onDestroy();
    }


    @Override
    public void onNetChange(NetStatusUtils.NetState netMobile) {
        switch (NetStatusUtils.netSatus(this)) {
            case NET_2G:
            case NET_3G:
            case NET_4G:
                mMediaController.setShowMobileWeb();
                break;
            case NET_WIFI:
                mMediaController.setShowWifiWeb();
                break;
            case NET_NO:
                mMediaController.showNoneWeb();
                videoView.pause();
                break;
            case NET_UNKNOWN:
                mMediaController.showError();
                break;
        }
    }


}
