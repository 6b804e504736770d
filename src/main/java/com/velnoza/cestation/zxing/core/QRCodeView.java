/*
 * Shows a camera preview that fills the view, draws a white square outline over it, and feeds
 * preview frames to the subclass's processData for decoding. Opening the camera and creating the
 * surface can happen in either order: startCamera and surfaceCreated each check the other's state,
 * so the preview starts once both are ready. Frames are requested one at a time with a one-shot
 * callback, and each one is decoded in an AsyncTask. An empty result asks for the next frame; a
 * decoded text goes to the Delegate, and no more frames are requested until startSpot is called
 * again. mSpotting and mProcessTask gate this loop, and stopSpot and onDestroy end it.
 */
package com.velnoza.cestation.zxing.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * 扫描视图：相机预览铺满，中间画一个扫描框。startSpot 之后逐帧交给子类的 processData 识别，
 * 识别出文字就在主线程交给 Delegate，之后不再取帧，再次识别要重新 startSpot。
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * The only child this view adds; the callbacks on its holder start and stop the preview.
     */
    private final SurfaceView mPreview;
    private final Paint mBoxPaint = new Paint();
    private Camera mCamera;
    /**
     * Read once in startCamera and passed to every decode as the frame size.
     */
    private Camera.Size mPreviewSize;
    /**
     * True from surfaceCreated until surfaceDestroyed; startCamera uses it to tell whether it can
     * start the preview at once.
     */
    private boolean mSurfaceReady;
    /**
     * Set by startSpot even while the camera is closed, so that startCamera can request the first
     * frame once it opens.
     */
    private boolean mSpotting;
    /**
     * Not null while a frame is being decoded, which keeps it to one decode at a time.
     */
    private ProcessDataTask mProcessTask;
    private Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBoxPaint.setColor(Color.WHITE);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, e.g. 6 pixels at density 3.
        mBoxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 打开后置相机；打不开时告诉 Delegate
     */
    public void startCamera() {
        // Calling again while the camera is open does nothing.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera, and it throws when
            // the camera is in use or unavailable; both cases lead to the error callback below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Rotating the display by 90 in portrait keeps the preview upright; it does not rotate the
        // frame bytes passed to onPreviewFrame.
        mCamera.setDisplayOrientation(portrait ? 90 : 0);
        Camera.Parameters parameters = mCamera.getParameters();
        // Continuous focus is used only if the camera lists it; otherwise the camera's default
        // focus mode stays.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
        mPreviewSize = parameters.getPreviewSize();
        // If the surface already exists, the preview starts here; otherwise surfaceCreated starts
        // it later.
        if (mSurfaceReady) {
            startPreview();
        }
        // Covers startSpot having been called before the camera was open.
        if (mSpotting) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public void stopCamera() {
        if (mCamera == null) {
            return;
        }
        // The callback is cleared before the camera is released, so no frame arrives for a
        // released camera.
        mCamera.setOneShotPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /**
     * 开始识别；相机还没打开时，打开后再取帧
     */
    public void startSpot() {
        mSpotting = true;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        mSpotting = false;
        if (mProcessTask != null) {
            // A task cancelled this way never runs onPostExecute, so a decode that is already in
            // progress cannot reach the Delegate.
            mProcessTask.cancel(true);
            mProcessTask = null;
        }
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        // Does nothing while the camera is closed.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // null: the camera has no flash
        if (parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    public void onDestroy() {
        // Recognition stops before the camera is released, and clearing the delegate keeps any
        // later callback from reaching the caller.
        stopSpot();
        stopCamera();
        mDelegate = null;
    }

    /**
     * 识别一帧 NV21 预览数据，认不出时返回 null；在后台线程调用
     */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while recognition is off or while an earlier frame is still being
        // decoded.
        if (!mSpotting || mProcessTask != null) {
            return;
        }
        mProcessTask = new ProcessDataTask(data, mPreviewSize.width, mPreviewSize.height);
        mProcessTask.execute();
    }

    private void startPreview() {
        try {
            // A failure to attach the surface is reported like a failure to open the camera.
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the outline sits on top of the preview.
        super.dispatchDraw(canvas);
        // the scan frame: a square of two thirds of the shorter side, in the middle
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        // Centred in the view, e.g. a 1080 by 1920 view gives a side of 720, a left edge of 180
        // and a top edge of 600.
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, mBoxPaint);
    }

    /**
     * processData runs on a background thread, and onPostExecute then runs on the main thread,
     * where it is safe to touch the camera and the delegate.
     */
    private class ProcessDataTask extends AsyncTask<Void, Void, String> {
        private final byte[] mData;
        private final int mWidth;
        private final int mHeight;

        ProcessDataTask(byte[] data, int width, int height) {
            mData = data;
            mWidth = width;
            mHeight = height;
        }

        @Override
        protected String doInBackground(Void... params) {
            return processData(mData, mWidth, mHeight);
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first so that the next frame can start a new task.
            mProcessTask = null;
            // Recognition was stopped while this frame was being decoded, so the result is
            // dropped.
            if (!mSpotting) {
                return;
            }
            if (result == null) {
                // nothing read: wait for the next frame
                if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(QRCodeView.this);
                }
            } else if (mDelegate != null) {
                // No new frame is requested after a success, so scanning pauses until startSpot is
                // called again.
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
