/*
 * Stand-in for UniversalVideoView's video renderer: decodes and draws no video (a black area). It
 * keeps the path, the playing state and the position (advancing with the clock while playing),
 * tells the callback when playback starts, pauses or the fullscreen state changes, and keeps its
 * UniversalMediaController up to date.
 */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class UniversalVideoView extends View {

    /** The callbacks get no MediaPlayer (null): the stand-in plays through none. */
    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private Uri uri;
    private boolean playing;
    /** Position at the last start, seek or pause, in milliseconds. */
    private int position;
    private long playingSince;
    private boolean fullscreen;
    private UniversalMediaController mediaController;
    private VideoViewCallback videoViewCallback;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaController(UniversalMediaController mediaController) {
        this.mediaController = mediaController;
        mediaController.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    /** Opens another video from its start; playing goes on if it was playing. */
    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        position = 0;
        playingSince = SystemClock.uptimeMillis();
        if (mediaController != null) {
            mediaController.onVideoOpened(playing);
        }
    }

    /** Plays the opened video; without one there is nothing to play. */
    public void start() {
        if (uri == null || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (mediaController != null) {
            mediaController.onPlayingChanged(true);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onStart(null);
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        if (mediaController != null) {
            mediaController.onPlayingChanged(false);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onPause(null);
        }
    }

    /** Reopens the video after the activity comes back; the stand-in released nothing, so it stays as it was. */
    public void resume() {
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return playing ? position + (int) (SystemClock.uptimeMillis() - playingSince) : position;
    }

    /** Enters or leaves fullscreen; the callback lays the screen out for it. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (mediaController != null) {
            mediaController.onFullscreenChanged(fullscreen);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onScaleChange(fullscreen);
        }
    }

    boolean isFullscreen() {
        return fullscreen;
    }
}
