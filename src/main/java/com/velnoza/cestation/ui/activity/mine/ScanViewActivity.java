/*
 * Runs a camera QR scanner screen. It asks for camera permission, starts detection once permission
 * is granted, and turns each decoded text into navigation. onScanQRCodeSuccess sends results
 * containing "ecul-api" plus a type marker to the video, newspaper, magazine or subject detail
 * screens, using the text after the last "=" as the key. Other text containing http: or https:
 * opens in a web detail screen, and anything else shows an inline empty panel. The camera preview
 * is started in onStart and stopped in onStop, while detection starts only after permission is
 * confirmed.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.presenter.SplashPresenter;
import com.velnoza.cestation.ui.IView.ISplashView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.DefoutDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperDetailActivity;
import com.velnoza.cestation.ui.activity.subject.SubjectDetailActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;
import com.velnoza.cestation.zxing.core.QRCodeView;
import com.velnoza.cestation.zxing.zxing.ZXingView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Acts both as the view for SplashPresenter and as the scanner's delegate, so decode callbacks
 * arrive in this class.
 */
public class ScanViewActivity extends BaseActivity<SplashPresenter> implements ISplashView, QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.scan_light)
    ImageView scanLight;
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * Mirrors the flashlight state and the toggle icon: setLight switches the light, then flips
     * this flag.
     */
    private boolean light = false;
    private SplashPresenter splashPresenter;


    @Override
    protected int getLayoutResId() {
        // isPad comes from BaseActivity and picks the tablet layout. Both layouts must contain
        // every bound id, because the required-view lookups in the binding throw when one is
        // missing.
        return isPad ? R.layout.activity_scan_pad : R.layout.activity_scan;
    }

    @Override
    public void initView() {
        mQRCodeView.setDelegate(this);
        tvTitle.setText(R.string.scan);
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        // If RxPermissions reports the camera as denied, a second platform request is made with
        // request code 1, and onRequestPermissionsResult handles its answer. If it reports
        // granted, detection starts at once.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ActivityCompat.requestPermissions(ScanViewActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            mQRCodeView.startSpot();
                        }
                    }
                });

    }

    @OnClick(R.id.scan_light)
    public void setLight() {
        if (light) {
            mQRCodeView.closeFlashlight();
            scanLight.setImageResource(R.mipmap.btn_light);
        } else {
            mQRCodeView.openFlashlight();
            scanLight.setImageResource(R.mipmap.btn_light_active);
        }
        // The flag is flipped only after the switch, so it always describes the state just
        // applied.
        light = !light;
    }


    @Override
    protected void initPresenter() {
        splashPresenter = new SplashPresenter(this, this);
        splashPresenter.init();
    }

    @OnClick(R.id.iv_back)
    public void setIvBack() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The preview runs between onStart and onStop, so coming back to the screen restarts the
        // preview. Detection itself is started separately through startSpot.
        mQRCodeView.startCamera();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before the superclass handles onStop.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was decoded.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Detection stops before routing, so the same code is not handled twice. On the
        // empty-panel paths it is not restarted here.
        mQRCodeView.stopSpot();
        if (result.contains("videoid") && result.contains("ecul-api")) {
            // Everything after the last "=" is taken as the id. For example, a result ending in
            // "?videoid=42" gives "42" and opens video 42. A tail such as "=abc" makes parseInt
            // throw, and the catch shows the empty panel.
            String str = result.substring(result.lastIndexOf("=") + 1, result.length());
            try {
                int videoid = Integer.parseInt(str);
                // The scanner finishes before the detail screen is launched from its context.
                finish();
                if (isPad) {
                    VideoDetailPadActivity.actionActivity(this, videoid);
                } else {
                    VideoDetailsActivity.actionActivity(this, videoid);
                }

            } catch (NumberFormatException e) {
                layoutEmpty.setVisibility(View.VISIBLE);
                // Turns the flashlight off and resets the flag before the panel is shown, but only
                // if the light is currently on.
                if (light) setLight();
                emptyTitle.setText("扫描结果：未识别数据");
            }

        } else if (result.contains("Pastinfo") && result.contains("ecul-api")) {
            String str = result.substring(result.lastIndexOf("=") + 1, result.length());
            try {
                int pastid = Integer.parseInt(str);
                finish();
                NewsPaperDetailActivity.actionStart(this, pastid, "报纸", true);
            } catch (NumberFormatException e) {
                layoutEmpty.setVisibility(View.VISIBLE);
                if (light) setLight();
                emptyTitle.setText("扫描结果：未识别数据");
            }
        } else if (result.contains("Magazine") && result.contains("ecul-api")) {
            // Unlike the other branches, this tail is passed on as a string without parsing.
            String str = result.substring(result.lastIndexOf("=") + 1, result.length());
            try {
                finish();
                MagazineDetailActivity.actionStart(this, str, "杂志", true);
            } catch (NumberFormatException e) {
                layoutEmpty.setVisibility(View.VISIBLE);
                if (light) setLight();
                emptyTitle.setText("扫描结果：未识别数据");
            }
        } else if (result.contains("SubInfo") && result.contains("ecul-api")) {
            String str = result.substring(result.lastIndexOf("=") + 1, result.length());
            try {
                int subid = Integer.parseInt(str);
                finish();
                SubjectDetailActivity.actionStart(this, subid, "标题");
            } catch (NumberFormatException e) {
                layoutEmpty.setVisibility(View.VISIBLE);
                if (light) setLight();
                emptyTitle.setText("扫描结果：未识别数据");
            }
        } else if (result.contains("http:") || result.contains("https:")) {
            finish();
            DefoutDetailActivity.actionStart(this, "网页", result, false, "");
        } else {
            // Text that matches no branch leaves the scanner open and shows the fixed message in
            // the empty panel.
            layoutEmpty.setVisibility(View.VISIBLE);
            if (light) setLight();
            emptyTitle.setText("扫描结果：未识别数据");
        }
    }



    @Override
    public void onScanQRCodeOpenCameraError() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the fallback request made in initView.
        if (requestCode == 1) {
            // an empty result means the request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mQRCodeView.startSpot();

            } else {
                // Leaves the screen when the camera is refused, because nothing can be scanned
                // without it.
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
