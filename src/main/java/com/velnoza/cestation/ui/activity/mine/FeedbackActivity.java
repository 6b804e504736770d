/*
 * Collects feedback text of up to 100 characters, an optional phone number and up to three cropped
 * photos, then submits them through FeedBackPresenter. The photo button opens a popup offering
 * camera or gallery. The camera is reached only after the CAMERA permission is granted. Both
 * sources feed the system crop, and its output is decoded, saved by ImageUtil and put into the
 * first free slot, 1 to 3. uploadPhotos maps each slot number to its saved file and is kept in
 * step with slot visibility by uploadImage and the close buttons. Submit validates the input and
 * passes the map to the presenter, which reports back through uploadSuccess or uploadFail.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.presenter.FeedBackPresenter;
import com.velnoza.cestation.ui.IView.IFeedBackView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.utils.FileUtils;
import com.velnoza.cestation.utils.ImageUtil;
import com.velnoza.cestation.utils.PopUtils;
import com.velnoza.cestation.utils.ScreenUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity<FeedBackPresenter> implements IFeedBackView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_ensure)
    TextView tvTitleEnsure;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.tv_advice_words_num)
    TextView tvAdviceWordsNum;
    @BindView(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @BindView(R.id.rl_upload_img)
    RelativeLayout rlUploadImg;
    @BindView(R.id.et_input_phonenum)
    EditText etInputPhonenum;
    @BindView(R.id.iv_upload_img1)
    ImageView ivUploadImg1;
    @BindView(R.id.iv_close_img1)
    ImageView ivCloseImg1;
    @BindView(R.id.rl_upload_img1)
    RelativeLayout rlUploadImg1;

    @BindView(R.id.iv_upload_img2)
    ImageView ivUploadImg2;
    @BindView(R.id.iv_close_img2)
    ImageView ivCloseImg2;
    @BindView(R.id.rl_upload_img12)
    RelativeLayout rlUploadImg12;
    @BindView(R.id.iv_upload_img3)
    ImageView ivUploadImg3;
    @BindView(R.id.iv_close_img3)
    ImageView ivCloseImg3;
    @BindView(R.id.rl_upload_img3)
    RelativeLayout rlUploadImg3;

    private PopUtils popUtils;
    private PopupWindow popupPhotoWindow;
    /**
     * Camera output file. startCamearPicCut sets it and the 203 result reads it.
     */
    private File file;
    /**
     * Last saved crop. setPicToView sets it and uploadImage stores it into uploadPhotos.
     */
    private File bitmapfile;
    /**
     * Crop output location. Customer_photoClip sets it and setPicToView decodes it.
     */
    private Uri imageUri;
    /**
     * Keys 1, 2 and 3 match the three photo slots; a missing key means that slot is empty.
     */
    HashMap<Integer, File> uploadPhotos = new HashMap<Integer, File>();
    private FeedBackPresenter feedBackPresenter;
    private boolean isuoloadphoto = false;

    @Override
    protected void initPresenter() {
        feedBackPresenter = new FeedBackPresenter(this, this);
        feedBackPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        if (isPad) {
            // On tablets the dialog style is applied along with the pad layout.
            setTheme(R.style.DialogStyle);
            return R.layout.activity_feedback_pad;
        }
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.feed_back));
        tvTitleEnsure.setText(getString(R.string.submit));
        tvTitleEnsure.setVisibility(View.VISIBLE);
        // setOnclick registers a listener on popUtils, so this must have run before it.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popUtils = new PopUtils();
        // The popup starts without content; showPopPhoto fills it on each tap.
        popupPhotoWindow = new PopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_ensure, R.id.rl_upload_img, R.id.iv_close_img1, R.id.iv_close_img2, R.id.iv_close_img3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_img1:
                // Closing a slot hides it, shows the add button again and removes its key.
                // Example: with slots 1 and 3 filled, closing 2 means the next crop fills slot 2,
                // because uploadImage takes the first hidden slot.
                rlUploadImg1.setVisibility(View.GONE);
                ivUploadImg.setVisibility(View.VISIBLE);
                uploadPhotos.remove(1);
                break;
            case R.id.iv_close_img2:
                rlUploadImg12.setVisibility(View.GONE);
                ivUploadImg.setVisibility(View.VISIBLE);
                uploadPhotos.remove(2);
                break;
            case R.id.iv_close_img3:
                rlUploadImg3.setVisibility(View.GONE);
                ivUploadImg.setVisibility(View.VISIBLE);
                uploadPhotos.remove(3);
                break;

            case R.id.rl_upload_img:
                // The popup content is set up again before each toggle.
                popUtils.showPopPhoto(popupPhotoWindow, FeedbackActivity.this);
                if (popupPhotoWindow.isShowing()) {
                    popupPhotoWindow.dismiss();
                } else {
                    // Shown at the bottom centre, raised 35 px, with the window dimmed to 0.5
                    // alpha until dismissed.
                    popupPhotoWindow.showAtLocation(etAdvice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 35);
                    ScreenUtil.backgroundAlpha(0.5f, FeedbackActivity.this);
                }
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_ensure:
                // Advice text is required. The phone field may be empty, but 1 to 10 characters is
                // rejected: "1380" shows the toast, while "" or an 11-character number goes
                // through.
                if (etAdvice.getText().length() > 0) {
                    if (etInputPhonenum.getText().length() < 11 && etInputPhonenum.getText().toString().length() > 0) {
                        showShortToast("请输入正确的手机号");
                    } else {
                        submitFeedback(etAdvice.getText().toString());
                    }
                } else {
                    showShortToast("您还没给我们写下意见呢");
                }
                break;
        }
    }


    @Override
    public void submitFeedback(String comment) {
        // Sends the photo map, token, memeid, the advice text read from etAdvice, the device model
        // and the phone text.
        feedBackPresenter.uploadAdvice(uploadPhotos, LoginData.getToken(this), memeid, etAdvice.getText().toString(),
                Build.MODEL, etInputPhonenum.getText().toString());
    }

    @Override
    public void uploadSuccess(String successStr) {
        showShortToast(successStr);
        // The screen closes only on success; a failure only shows a toast.
        finish();
    }

    @Override
    public void uploadFail(String failStr) {
        showShortToast(failStr);
    }

    @Override
    public void setOnclick() {
        // The two popup choices start the camera path or the gallery path.
        popUtils.setOnPhotoClickListener(new PopUtils.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                startCamearPermission();

            }

            @Override
            public void onAlbumClick() {
                getPicFromSdCard();

            }
        });

        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Warns when the text is already 100 characters before an edit.
                if (etAdvice.getText().toString().length() == 100) {
                    showShortToast(getString(R.string.input_word_note_100));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 37 characters shows "37/100". Exactly 100 shows "100/100" and the
                // warning. Above 100 the counter is left unchanged.
                if (100 - etAdvice.getText().toString().length() > 0) {
                    tvAdviceWordsNum.setText(etAdvice.getText().toString().length() + "/100");
                } else if (etAdvice.getText().toString().length() == 100) {
                    tvAdviceWordsNum.setText("100/100");
                    showShortToast(getString(R.string.input_word_note_100));
                }

            }
        });
    }

    private void startCamearPermission() {
        // If RxPermissions reports a denial, the permission is requested once more with code 1,
        // and onRequestPermissionsResult handles that answer.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        if (!aBoolean) {
                            ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            startCamearPicCut();
                        }
                    }
                });
    }

    public void startCamearPicCut() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When FileUtils gives no file, the camera is not started.
        file = FileUtils.getImageFile();

        if (file != null) {
            // The camera writes the full image to this file; the 203 branch of onActivityResult
            // reads it back from here.
            Uri uri = Uri.fromFile(file);  //传递路径
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//更改系统默认存储路径

            startActivityForResult(captureIntent, 203);
        }
    }

    private void getPicFromSdCard() {
        //从相册中取得图片
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // Picks from external image storage; the result comes back with code 201.
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, 201);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain together. 201 is the gallery pick and 203 is the camera; both lead
        // into the crop (202), whose result is shown and stored by setPicToView.
        switch (requestCode) {
            case 201:  //读取相册返回
                // A null intent, as when the picker is left without choosing, is ignored.
                if (data != null) {
                    Uri uriphoto = data.getData();
                    // The crop asks for a square 400 by 400 output.
                    Customer_photoClip(uriphoto, 400, 400);
                }
                break;
            case 202:
                // The cropped image is read from imageUri, not from the intent, so the intent is
                // only checked for null.
                if (data != null) {
                    isuoloadphoto = true;
                    setPicToView(data);
                }
                break;
            // The camera result is not read from the intent. The image is in the file passed as
            // EXTRA_OUTPUT in startCamearPicCut. A cancelled camera leaves no image to crop.
            case 203:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(file);
                    Customer_photoClip(uri, 400, 400);
                }
                break;
        }
    }

    private void Customer_photoClip(Uri uri, int outputX, int outputY) {
        // 裁剪后
        String imageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        // The timestamp name is kept in imageUri, where the 202 result finds the crop.
        imageUri = Uri.parse("file:///" + FileUtils.getPhotoPath() + "/" + imageName);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // The result returns with code 202 in onActivityResult.
        startActivityForResult(intent, 202);
    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // A missing file gives null. decodeStream also returns null for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    public void setPicToView(Intent picData) {
        if (imageUri != null) {
            Bitmap bitmap = decodeUriAsBitmap(imageUri);
            // The saved copy uses a millisecond name, separate from the crop file name.
            String imageName = "personal" + System.currentTimeMillis() + ".png";
            Map<String, String> params = new HashMap<>();
            try {
                // An IOException leaves bitmapfile null, so no slot is filled and the popup stays
                // as it is.
                bitmapfile = ImageUtil.saveFile(bitmap, imageName);
            } catch (IOException e) {
                e.printStackTrace();
                bitmapfile = null;
            }

            if (bitmapfile != null) {
                uploadImage(imageName, params, bitmap);
                // The popup is closed only after a slot has been filled.
                popupPhotoWindow.dismiss();
            }
        }
    }


    private void uploadImage(String imageName, Map<String, String> params, Bitmap bitmap) {
        // The first hidden slot wins. Example: with slots 1 and 2 showing, the image goes into
        // slot 3 and the add button is hidden. With all three showing, nothing is stored.
        if (rlUploadImg1.getVisibility() == View.GONE) {
            ivUploadImg1.setImageBitmap(bitmap);
            rlUploadImg1.setVisibility(View.VISIBLE);
            uploadPhotos.put(1, bitmapfile);
        } else if (rlUploadImg12.getVisibility() == View.GONE) {
            ivUploadImg2.setImageBitmap(bitmap);
            rlUploadImg12.setVisibility(View.VISIBLE);
            uploadPhotos.put(2, bitmapfile);
        } else if (rlUploadImg3.getVisibility() == View.GONE) {
            ivUploadImg3.setImageBitmap(bitmap);
            rlUploadImg3.setVisibility(View.VISIBLE);
            ivUploadImg.setVisibility(View.GONE);
            uploadPhotos.put(3, bitmapfile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the retry request from startCamearPermission. A grant opens the camera, and a
        // denial or empty result closes the screen.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamearPicCut();
            } else {
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
