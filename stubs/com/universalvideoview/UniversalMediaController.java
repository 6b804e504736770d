/*
 * Stand-in for UniversalVideoView's media controller (with the app's network prompts): an overlay
 * with the title, one line for loading, error and network messages, a continue button for the
 * mobile-data prompt, and play/pause and fullscreen buttons that drive the UniversalVideoView.
 */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This overlay stays on screen and has no seek bar or time text, whereas UniversalVideoView's
 * controller has both and hides itself once its timeout passes after it was last shown.
 */
public class UniversalMediaController extends FrameLayout {

    private final TextView title;
    private final TextView message;
    private final Button continueButton;
    private final Button playButton;
    private final Button fullscreenButton;
    private UniversalVideoView videoView;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(0x99000000);
        message.setVisibility(GONE);
        center.addView(message);
        continueButton = new Button(context);
        continueButton.setText("继续播放");
        continueButton.setVisibility(GONE);
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMessage();
                if (videoView != null) {
                    videoView.start();
                }
            }
        });
        center.addView(continueButton);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        playButton = new Button(context);
        playButton.setText("播放");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        bar.addView(playButton);
        fullscreenButton = new Button(context);
        fullscreenButton.setText("全屏");
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null) {
                    videoView.setFullscreen(!videoView.isFullscreen());
                }
            }
        });
        bar.addView(fullscreenButton);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    /** Shown until the video is opened or starts playing. */
    public void showLoading() {
        showMessage("加载中...", false);
    }

    public void showError() {
        showMessage("视频播放出错", false);
    }

    /** No network: the video can't be loaded. */
    public void showNoneWeb() {
        showMessage("网络未连接，请检查网络设置", false);
    }

    /** Mobile data: asks before playing, with a button that starts playback. */
    public void setShowMobileWeb() {
        showMessage("当前为移动网络，继续播放将消耗流量", true);
    }

    /** Back on Wi-Fi: the network prompts are no longer true. */
    public void setShowWifiWeb() {
        hideMessage();
    }

    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    void onVideoOpened(boolean playing) {
        hideMessage();
        onPlayingChanged(playing);
    }

    void onPlayingChanged(boolean playing) {
        playButton.setText(playing ? "暂停" : "播放");
        if (playing) {
            hideMessage();
        }
    }

    void onFullscreenChanged(boolean fullscreen) {
        fullscreenButton.setText(fullscreen ? "退出全屏" : "全屏");
    }

    private void showMessage(String text, boolean withContinue) {
        message.setText(text);
        message.setVisibility(VISIBLE);
        continueButton.setVisibility(withContinue ? VISIBLE : GONE);
    }

    private void hideMessage() {
        message.setVisibility(GONE);
        continueButton.setVisibility(GONE);
    }
}
