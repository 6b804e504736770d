/*
 * Shows one video's details and plays its parts. The id from the starting intent is sent to
 * VideoDetailsPresenter, and initDate fills in the title, source, speaker, date, part grid,
 * recommendation list and star from the reply. checkVideoNet then loads the selected part through
 * the app's HttpProxyCacheServer. Tapping a part swaps the playing path, while tapping a
 * recommendation reloads the whole screen for another id along the same path. The star adds or
 * deletes a collection entry, the network handler and the player's fullscreen switch adjust the
 * controller and layout, and the share button opens a share popup.
 */
package com.velnoza.cestation.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.velnoza.cestation.ui.widget.MyListView;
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
 * Acts as its presenter's view and as the player's callback, and receives network changes from
 * NetBroadcastReceiver. The network handler is registered in addIntent and removed in onDestroy.
 */
public class VideoDetailPadActivity extends BaseActivity<VideoDetailsPresenter> implements IVideoDetailsView, UniversalVideoView.VideoViewCallback, NetBroadcastReceiver.netEventHandler {
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String TAG = "video";
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.empty_title)
    TextView emptyTitle;

    /**
     * Id of the video on screen. A value of 0 means none was passed, and addIntent then closes the
     * screen. initDate overwrites it with the id in each reply, so collect, share and the saved
     * play position follow a recommended video once it loads.
     */
    private int videoid;
    /**
     * Saved play position read from the presenter. A value of -1 means none is stored, and no seek
     * is done.
     */
    private int mSeekPosition;

    private VideoDetailsAdapter videoChoseadapter;
    private VideoRecommendAdapter videoRecommendAdapter;
    private VideoDetailsPresenter videoDetailsPresenter;

    /**
     * Starting entry point; the id travels as the "videoid" extra that addIntent reads back.
     */
    public static void actionActivity(Context context, int videoid) {
        Intent intent = new Intent(context, VideoDetailPadActivity.class);
        intent.putExtra("videoid", videoid);
        Log.i("video", videoid + "");
        context.startActivity(intent);
    }

    /**
     * Builds and initializes the presenter that every request below goes through, then sets the
     * part grid's column count: 3 when isPad holds, otherwise 8.
     */
    @Override
    protected void initPresenter() {
        videoDetailsPresenter = new VideoDetailsPresenter(this, this);
        videoDetailsPresenter.init();
        init();
    }

    private void init() {
        if (isPad) {
            mlvVideoChosePart.setNumColumns(3);
        } else {
            mlvVideoChosePart.setNumColumns(8);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_detail_pad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The handler is registered before the id check, so it is in place even when the screen
     * finishes at once, and onDestroy removes it in both cases. A missing extra reads as 0 and
     * closes the screen without any request.
     */
    @Override
    public void addIntent() {
        videoid = getIntent().getIntExtra("videoid", 0);
        // 注册网络状态监听
        NetBroadcastReceiver.registernetEventHandler(this);
        if (videoid != 0) {
            initWeb();
        } else {
            finish();
        }
    }

    /**
     * Posting waits until video_layout has been laid out, so getWidth and getHeight give real
     * sizes instead of 0. The sizes are written back as fixed pixel values and kept in cachedWidth
     * and cachedHeight, so onScaleChange can restore them after fullscreen has set MATCH_PARENT.
     */
    @Override
    public void setVideoAreaSize() {
        video_layout.post(new Runnable() {
            @Override
            public void run() {
                cachedWidth = video_layout.getWidth();
                cachedHeight = video_layout.getHeight();

                ViewGroup.LayoutParams videoLayoutParams = video_layout.getLayoutParams();
                videoLayoutParams.width = cachedWidth;
                videoLayoutParams.height = cachedHeight;
                video_layout.setLayoutParams(videoLayoutParams);

                videoView.requestFocus();
            }
        });
    }

    /**
     * Requests the details for the current videoid with the member id memeid; taps on empty_title
     * and tv_click_update call this again to retry.
     */
    @Override
    public void initWeb() {
        videoDetailsPresenter.getVideo(videoid, memeid);
    }

    @Override
    public void setOnclick() {
        mlvVideoChosePart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the part already selected does nothing, so playback is not restarted.
                // Tapping position 2 while 0 is selected records playItem 2, marks it in the grid
                // and points the player at that part's proxied URL.
                if (videoChoseadapter.getSelectItem() != position) {
                    videoChoseadapter.setSelectItem(position);
                    playItem = position;
                    mMediaController.showLoading();
                    HttpProxyCacheServer proxy = getProxy();
                    String proxyUrl = proxy.getProxyUrl(videoChoseadapter.getItem(position).getVideoPath());
                    videoView.setVideoPath(proxyUrl);
                }
            }
        });
        mgv_suggest_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current video is paused before the request, so it stops while the next one
                // loads.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
                // This loads another video into the same screen, from its first part. initDate
                // then replaces videoid and the collection state.
                playItem = 0;
                videoChoseadapter.setSelectItem(0);
                videoDetailsPresenter.getVideo(videoRecommendAdapter.getItem(position).getId(), memeid);
            }
        });
    }

    @Override
    public void seeMoreInfo() {

    }

    @Override
    public void seelessInfo() {

    }

    /**
     * Collection id of the current video, or 0 when it is not collected. The star tap uses it to
     * choose between adding and deleting, and deleteCollection needs the id itself.
     */
    private int collection = 0;

    /**
     * On status 1 the returned id is kept, so the next star tap deletes this entry, and a log
     * record with value 5 is sent when a token exists. Any other status shows the server's message
     * and leaves the collection state as it was.
     */
    @Override
    public void addCollect(JsonData<Result> result) {
        if (result.getStatus() == 1) {
            collection = result.getResult().getColletionid();
            ivLike.setImageResource(R.mipmap.star);
            showShortToast(getString(R.string.collect_success));
            if (!"".equals(LoginData.getToken(this))) {
                App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 2, 1, videoid, 5, getCurrentTime(),null)));
            }
        } else {
            showShortToast(result.getResult().getMessage());
        }
    }

    /**
     * Resetting collection to 0 makes the next star tap add again. The log record matches the one
     * in addCollect except that it carries -5 in place of 5, and it is sent only when memeid is
     * not 0 and a token exists.
     */
    @Override
    public void deleteCollect(JsonData<Result> result) {
        if (result.getStatus() == 1) {
            collection = 0;
            showShortToast(getString(R.string.delete_collect_success));
            ivLike.setImageResource(R.mipmap.star_2);
            if (memeid != 0 && !"".equals(LoginData.getToken(this))) {
                App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, "", 2, 1, videoid, -5, getCurrentTime(),null)));
            }
        } else {
            showShortToast(result.getResult().getMessage());
        }
    }

    /**
     * Only shows the error layout; initDate hides it again on the next successful load.
     */
    @Override
    public void initError(String error) {
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEmpty() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Both status layouts are hidden first, so a retry that succeeds clears an earlier error or
     * empty state.
     */
    @Override
    public void initDate(VideoDetails videoDetails) {
        mMediaController.showLoading();
        layoutEmpty.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        //分集列表设定
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 1) {
            videoChoseadapter.setData(videoDetails.getVideo().getSectionlist());
            mlvVideoChosePart.setVisibility(View.VISIBLE);
            tv_suggest_text.setVisibility(View.VISIBLE);
        } else {
            mlvVideoChosePart.setVisibility(View.GONE);
            tv_suggest_text.setVisibility(View.GONE);
        }
        videoRecommendAdapter.setData(videoDetails.getRmdlist());
        mgv_suggest_video_list.setVisibility(View.VISIBLE);
        // The star and collection are reset before the reply is read, so a recommended video does
        // not inherit the previous video's collected state. A collection id above 0 marks it
        // collected.
        ivLike.setImageResource(R.mipmap.star_2);
        collection = 0;
        if (videoDetails.getVideo().getCollectionId() > 0) {
            collection = videoDetails.getVideo().getCollectionId();
            ivLike.setImageResource(R.mipmap.star);
        }
        // An empty title leaves the earlier title in the field, the action bar, the name view and
        // the controller, and share then uses that earlier title.
        if (!TextUtils.isEmpty(videoDetails.getVideo().getTitle())) {
            title = videoDetails.getVideo().getTitle();
            setActivityTitle(videoDetails.getVideo().getTitle());
            tvVideoName.setText(videoDetails.getVideo().getTitle());
            mMediaController.setTitle(videoDetails.getVideo().getTitle());
        }
        tvVideoFrom.setText("来源：" + videoDetails.getVideo().getSourceName());
        // Speaker and date come from the first part only. The views are hidden when there is no
        // part or the value is empty, and shown again for a video that has them.
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 0 && !TextUtils.isEmpty(videoDetails.getVideo().getSectionlist().get(0).getAuthor())) {
            tv_video_speaker.setText(videoDetails.getVideo().getSectionlist().get(0).getAuthor());
            tv_video_speaker.setVisibility(View.VISIBLE);
        } else {
            tv_video_speaker.setVisibility(View.GONE);
        }
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 0 && !TextUtils.isEmpty(videoDetails.getVideo().getSectionlist().get(0).getBeginTime())) {
            tv_video_date.setText(videoDetails.getVideo().getSectionlist().get(0).getBeginTime());
            tv_video_date.setVisibility(View.VISIBLE);
        } else {
            tv_video_date.setVisibility(View.GONE);
        }
        // Image and introduction are kept for share. The introduction view scrolls and shows up to
        // 100 lines.
        imageUrl = videoDetails.getVideo().getImgPath();
        videoIntroduce = videoDetails.getVideo().getIntroduction();
        tvVideoDetailsInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvVideoDetailsInfo.setText(videoDetails.getVideo().getIntroduction());
        tvVideoDetailsInfo.setMaxLines(100);
        //播放信息
        videoid = videoDetails.getVideo().getId();
        sourceUrl = videoDetails.getVideo().getSourceUrl();

        // Playback is set up only when there is at least one part; otherwise novideo_layout is
        // shown.
        if (videoDetails.getVideo().getSectionlist() != null && videoDetails.getVideo().getSectionlist().size() > 0) {
            checkVideoNet(videoDetails);
            novideo_layout.setVisibility(View.GONE);
        } else {
            novideo_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads part playItem of the reply through the cache proxy, then lets the network type decide
     * whether to play. The path is set before the switch, so every branch has the source ready,
     * but only Wi-Fi starts playback by itself. Mobile data shows the controller's mobile notice,
     * and no network or an unknown state shows a notice instead. playItem must index into the part
     * list; it is 0 on first load and after a recommendation tap.
     */
    private void checkVideoNet(final VideoDetails videoDetails) {
        HttpProxyCacheServer proxy = getProxy();
        String proxyUrl = proxy.getProxyUrl(videoDetails.getVideo().getSectionlist().get(playItem).getVideoPath());
        videoView.setVideoPath(proxyUrl);
        Log.i("video", videoDetails.getVideo().getSectionlist().get(playItem).getVideoPath());
        switch (NetStatusUtils.netSatus(VideoDetailPadActivity.this)) {
            case NET_NO:
                mMediaController.showNoneWeb();
                break;
            case NET_2G:
            case NET_3G:
            case NET_4G:
                mMediaController.setShowMobileWeb();
                break;
            case NET_WIFI:
                // On Wi-Fi the presenter's stored position for this id is read, and unless it is
                // -1, playback jumps there after start.
                mSeekPosition = videoDetailsPresenter.getVideoPosition(videoid);
                videoView.setVideoPath(proxyUrl);
                videoView.start();
                if (mSeekPosition != -1) {
                    videoView.seekTo(mSeekPosition);
                }
                break;
            case NET_UNKNOWN:
                mMediaController.showError();
                break;
        }
    }

    /**
     * The proxy comes from App using the application context rather than this activity. Every
     * part's URL is passed through it before the player gets it.
     */
    private HttpProxyCacheServer getProxy() {
        return App.getProxy(getApplicationContext());
    }

    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.video_title)
    LinearLayout video_title;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.novideo_layout)
    LinearLayout novideo_layout;
    @BindView(R.id.ll_details_left)
    LinearLayout ll_details_left;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.ll_details_data)
    LinearLayout ll_details_data;
    @BindView(R.id.sv_videodetail)
    ScrollView svVideodetail;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_video_from)
    TextView tvVideoFrom;
    @BindView(R.id.tv_video_details_info)
    TextView tvVideoDetailsInfo;
    @BindView(R.id.tv_video_date)
    TextView tv_video_date;
    @BindView(R.id.tv_video_speaker)
    TextView tv_video_speaker;
    @BindView(R.id.videoView)
    UniversalVideoView videoView;
    @BindView(R.id.media_controller)
    UniversalMediaController mMediaController;
    @OnClick({R.id.iv_back, R.id.video_shadow, R.id.iv_like,R.id.empty_title,
            R.id.tv_click_update,R.id.iv_image_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The shadow is an overlay shown on entering fullscreen; tapping it hides it.
            case R.id.video_shadow:
                iv_video_shadow.setVisibility(View.GONE);
                break;
            case R.id.iv_like:
                // A memeid of 0 sends the user to the login screen with a toast. Otherwise a
                // collection of 0 adds the video, and any other value deletes that collection
                // entry; with an empty token neither request is made.
                if (memeid != 0) {
                    if (collection == 0) {
                        //收藏数据
                        if (!"".equals(LoginData.getToken(this))) {
                            videoDetailsPresenter.getCollection(LoginData.getToken(this), videoid, memeid);
                        }
                    } else {
                        if (!"".equals(LoginData.getToken(this))) {
                            videoDetailsPresenter.deleteCollection(LoginData.getToken(this), collection, memeid);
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

        }
    }


    @BindView(R.id.mlv_video_chose_part)
    MyGridView mlvVideoChosePart;
    @BindView(R.id.mgv_suggest_video_list)
    MyListView mgv_suggest_video_list;
    @BindView(R.id.tv_suggest_text)
    TextView tv_suggest_text;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;

    /**
     * Wires the controller into the player and sets this screen as the player's callback, which is
     * how onScaleChange is reached. The adapters are created here, and initDate later fills them
     * with setData.
     */
    @Override
    public void initView() {
        ivImageRight.setVisibility(View.VISIBLE);
        ivImageRight.setImageDrawable(getResources().getDrawable(R.mipmap.share));
        videoView.setMediaController(mMediaController);
        videoChoseadapter = new VideoDetailsAdapter(this, R.layout.item_video_part_pad);
        mlvVideoChosePart.setAdapter(videoChoseadapter);
        videoRecommendAdapter = new VideoRecommendAdapter(this, R.layout.item_video_pad);
        mgv_suggest_video_list.setAdapter(videoRecommendAdapter);
        videoView.setVideoViewCallback(this);
    }

    @Override
    public void onStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {

    }

    @Override
    public void onPause(MediaPlayer mp) {

    }

    /**
     * The status is read again from NetStatusUtils rather than taken from stateCode. Only a lost
     * connection pauses the player; the other cases update the controller's notice, and Wi-Fi does
     * not restart playback here.
     */
    @Override
    public void onNetChange(NetStatusUtils.NetState stateCode) {
        switch (NetStatusUtils.netSatus(VideoDetailPadActivity.this)) {
            case NET_NO:
                mMediaController.showNoneWeb();
                videoView.pause();
                break;
            case NET_2G:
            case NET_3G:
            case NET_4G:
                mMediaController.setShowMobileWeb();
                break;
            case NET_WIFI:
                mMediaController.setShowWifiWeb();
                break;
            case NET_UNKNOWN:
                mMediaController.showError();
                break;
        }
    }

    /**
     * Size of video_layout measured in setVideoAreaSize and restored by onScaleChange when leaving
     * fullscreen. Both stay 0 until that measurement has run.
     */
    private int cachedHeight;
    private int cachedWidth;

    @BindView(R.id.video_shadow)
    ImageView iv_video_shadow;

    /**
     * Entering fullscreen hides the details, title and scroll area, stretches video_layout to
     * MATCH_PARENT and clears the left panel's margins. The shadow overlay appears only while the
     * LoginData flag is set, and the flag is cleared once it is shown. Leaving fullscreen restores
     * the cached size and margins of 10 and 20 pixels and hides the shadow. The action bar is
     * shown exactly when not in fullscreen.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            svVideodetail.setVisibility(View.GONE);
            video_title.setVisibility(View.GONE);
            ll_details_data.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = video_layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            video_layout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            ll_details_left.setLayoutParams(lp);
            if (LoginData.showVideoMask(this)) {
                iv_video_shadow.setVisibility(View.VISIBLE);
                LoginData.setShowMask(this, false);
            }
        } else {
            svVideodetail.setVisibility(View.VISIBLE);
            ll_details_data.setVisibility(View.VISIBLE);
            video_title.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = video_layout.getLayoutParams();
            layoutParams.width = cachedWidth;
            layoutParams.height = cachedHeight;
            video_layout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 20, 10, 20);
            ll_details_left.setLayoutParams(lp);
            iv_video_shadow.setVisibility(View.GONE);
        }
        switchTitleBar(!isFullscreen);
    }

    private boolean isFullscreen = false;

    /**
     * Does nothing when the activity has no support action bar.
     */
    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    //    ---分享----
    private String sourceUrl = "";
    /**
     * Index of the part being played in the reply's part list.
     */
    private int playItem = 0;
    private String title = "";
    private String imageUrl;
    private String videoIntroduce;

    /**
     * A new popup is made on each call and handed to UmengShareUtil. If it is showing after that
     * call it is dismissed; otherwise it is shown at bottom centre with a y offset of 35, and
     * ScreenUtil.backAlpha is called with 0.5. An empty introduction is replaced by the
     * share_intro string. The link is VIDEO_SHARE_URL with videoid appended, so for id 42 it ends
     * in 42.
     */
    public void share() {
        PopupWindow popupShareWindow = new PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UMImage image = new UMImage(this, imageUrl);
        if (TextUtils.isEmpty(videoIntroduce)) {
            videoIntroduce = getString(R.string.share_intro);
        }
        UmengShareUtil.getInstance(this).showShare(popupShareWindow, this, title,
                videoIntroduce, image, UrlConfig.VIDEO_SHARE_URL + videoid);
        if (popupShareWindow.isShowing()) {
            popupShareWindow.dismiss();
        } else {
            popupShareWindow.showAtLocation((View) findViewById(R.id.iv_image_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 35);
            ScreenUtil.backAlpha(0.5f, this);
        }
    }

    /**
     * The Umeng share API gets the result only when an intent came back; with null data only super
     * handles it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removes the network handler added in addIntent, so later network changes no longer reach
     * this screen.
     */
    @Override
    protected void onDestroy() {
        NetBroadcastReceiver.unregisternetEventHandler(this);
        super.onDestroy();
    }
}
