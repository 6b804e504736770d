/*
 * Settings screen that shows the cache size and app version and routes taps to going back,
 * feedback, a version check, cache clearing and logout. On a tablet, feedback opens a dialog with
 * up to three photo tiles; on a phone it opens FeedbackActivity. A photo comes from the camera
 * (request 203) or the gallery (request 201), passes through a crop intent (request 202), and is
 * then decoded, saved to a file and placed in uploadPhotos under its tile number. submitFeedback
 * sends that map through SetPresenter. The dialog's view fields are bound again each time the
 * dialog is built, so the photo flow relies on a feedback dialog having been shown.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.presenter.SetPresenter;
import com.velnoza.cestation.ui.IView.ISetView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.utils.AccountUtils;
import com.velnoza.cestation.utils.DataCleanManager;
import com.velnoza.cestation.utils.FileUtils;
import com.velnoza.cestation.utils.ImageUtil;
import com.velnoza.cestation.utils.PopUtils;
import com.velnoza.cestation.utils.UpdateManger;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity<SetPresenter> implements ISetView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set_cache)
    TextView tvSetCache;
    @BindView(R.id.rl_set_clear_cache)
    RelativeLayout rlSetClearCache;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.rl_set_version_data)
    RelativeLayout rlSetVersionData;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    /**
     * Created once in initView and reused; PopUtils.showPopPhoto fills it each time the add tile
     * is tapped, and it is dismissed after a cropped photo is saved.
     */
    private PopupWindow popupPhotoWindow;
    /**
     * This field and the dialog fields below it stay null until showFeedBackPop inflates a dialog;
     * each later dialog rebinds them to its own views.
     */
    private TextView tvAdviceWordsNum;
    private Button btn_submit_advice;
    private ImageView iv_upload_img;
    private RelativeLayout rl_upload_img;
    private ImageView iv_upload_img1;
    private RelativeLayout rl_upload_img1;
    private ImageView iv_close_img1;
    private ImageView iv_upload_img2;
    private RelativeLayout rl_upload_img12;
    private ImageView iv_close_img2;
    private ImageView iv_upload_img3;
    private RelativeLayout rl_upload_img3;
    private ImageView iv_close_img3;
    private EditText etAdvice;
    private EditText etInputPhonenum;
    private TextView tvTitleEnsure;
    /**
     * Holds the most recent feedback dialog, which the close, back and upload-success paths
     * dismiss.
     */
    private AlertDialog alertDialog;
    SetPresenter setPresenter;
    /**
     * Target of the crop output, set in Customer_photoClip and read back by setPicToView when
     * request 202 returns.
     */
    private Uri imageUri;
    /**
     * The camera's output file, chosen before launch and read again when request 203 returns.
     */
    private File file;
    private PopUtils popUtils;
    /**
     * The last cropped image saved by setPicToView, which uploadImage stores under a tile key.
     */
    private File bitmapfile;
    /**
     * Keys 1 to 3 match the three photo tiles; the close buttons remove keys and the whole map is
     * passed to uploadAdvice.
     */
    HashMap<Integer,File> uploadPhotos = new HashMap<Integer,File>();


    @Override
    protected int getLayoutResId() {
        return isPad? R.layout.activity_set_pad:R.layout.activity_set;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.set));
        // A memeid of 0 is also the case that feedBack sends to the login screen, so the logout
        // entry is hidden for it here.
        if (memeid==0){
            tvLogout.setVisibility(View.GONE);
        }
        popUtils = new PopUtils();
        // The popup's content is not set here; it is filled on each tap of the add tile.
        popupPhotoWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Camera choices go through the permission check first, while album choices open the
        // gallery directly.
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
        tvVersionCode.setText("V"+ UpdateManger.getInstance(this).getVersionName());
    }
        /**
         * Carries the same KITKAT requirement as feedBack, which it calls.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.iv_back, R.id.tv_advice, R.id.rl_set_version_data, R.id.rl_set_clear_cache, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_advice:
                //去意见反馈页面
                feedBack();
                break;
            case R.id.rl_set_version_data:
                //检查新版本
                updateApp();
                break;
            case R.id.rl_set_clear_cache:
                //清除缓存
                clearCache();
                break;
            case R.id.tv_logout:
                //退出登入
                setPresenter.showLogoutDialog();
                break;
        }
    }


    @Override
    public void submitFeedback(String feedback) {
        //上传意见反馈
        setPresenter.uploadAdvice(uploadPhotos,LoginData.getToken(this),memeid,etAdvice.getText().toString(), Build.MODEL,etInputPhonenum.getText().toString());
    }

    @Override
    public void uploadSuccess(String successStr) {
        showShortToast(successStr);
        // The dialog may already have been closed by the user while the upload ran, so it is
        // dismissed only if it is still showing.
        if (alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    @Override
    public void uploadFail(String failStr) {
        showShortToast(failStr);
    }

    @Override
    public void onclick() {

    }

    @Override
    public void logout() {
        //退出登入
        if (!"".equals(LoginData.getToken(SetActivity.this))){
            App.getInstance().getSystem(LoginData.getToken(SetActivity.this),memeid,new Gson().toJson(new Memloginfo(memeid,"",0,1,0,4,getCurrentTime(),null)));
        }
        AccountUtils.removeAll(this);
        tvLogout.setVisibility(View.GONE);
    }

    @Override
    public void clearCache() {
        setPresenter.showClearDialog();
    }

    @Override
    public void updateApp() {
        // init has to run before update so the manager is set up for this activity.
        UpdateManger.getInstance(this).init(this,true);
        UpdateManger.getInstance(this).update();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void feedBack() {
        // Without a logged-in user the login screen opens instead; logged-in users get the dialog
        // on a tablet and FeedbackActivity on a phone.
        if (memeid ==0){
            openActivity(LoginActivity.class);
        }else {
            if (isPad){
                showFeedBackPop();
            }else {
                openActivity(FeedbackActivity.class);
            }
        }
    }

    private void showFeedBackPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_feedback_pad, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        // Must run before initViewAdviceView, because setDialogOnclick attaches a listener to
        // tvTitleEnsure, which this call binds.
        initDialogTitilView(view);
        // The new dialog's tiles are empty, so no photo of an earlier dialog is kept.
        uploadPhotos.clear();
        initViewAdviceView(view);
        // On cancel, the dialog is dismissed if the input method reports itself active; otherwise
        // only the soft keyboard is asked to hide.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    alertDialog.dismiss();
                } else {
                    imm.hideSoftInputFromWindow(etAdvice.getApplicationWindowToken(), 0);
                }
            }
        });
        // alertDialog is assigned before show so that the close, back and success paths can reach
        // this dialog.
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Rebinds every dialog field to the views of the newly inflated layout, then attaches their
     * listeners.
     */
    private void initViewAdviceView(View view) {
        etAdvice=(EditText)view.findViewById(R.id.et_advice) ;
        etInputPhonenum=(EditText)view.findViewById(R.id.et_input_phonenum) ;
        rl_upload_img=(RelativeLayout)view.findViewById(R.id.rl_upload_img) ;
        rl_upload_img3=(RelativeLayout)view.findViewById(R.id.rl_upload_img3) ;
        rl_upload_img12=(RelativeLayout)view.findViewById(R.id.rl_upload_img12) ;
        rl_upload_img1=(RelativeLayout)view.findViewById(R.id.rl_upload_img1) ;
        iv_upload_img=(ImageView)view.findViewById(R.id.iv_upload_img) ;
        iv_upload_img1=(ImageView)view.findViewById(R.id.iv_upload_img1) ;
        iv_upload_img2=(ImageView)view.findViewById(R.id.iv_upload_img2) ;
        iv_upload_img3=(ImageView)view.findViewById(R.id.iv_upload_img3) ;
        iv_close_img1=(ImageView)view.findViewById(R.id.iv_close_img1) ;
        iv_close_img2=(ImageView)view.findViewById(R.id.iv_close_img2) ;
        iv_close_img3=(ImageView)view.findViewById(R.id.iv_close_img3) ;
        tvAdviceWordsNum=(TextView)view.findViewById(R.id.tv_advice_words_num) ;
        btn_submit_advice=(Button)view.findViewById(R.id.btn_submit_advice) ;
        setDialogOnclick();
    }

    private void setDialogOnclick() {
        //文字变化监听器
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (etAdvice.getText().toString().length() == 100) {
                    showShortToast(getString(R.string.input_word_note_100));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((100 - etAdvice.getText().toString().length()) > 0) {
                    tvAdviceWordsNum.setText(etAdvice.getText().toString().length()+"/100");
                } else if (etAdvice.getText().toString().length() == 100) {
                    tvAdviceWordsNum.setText("100/100");
                    showShortToast(getString(R.string.input_word_note_100));
                }
            }
        });
        // This title button is labelled close in initDialogTitilView and only dismisses the
        // dialog.
        tvTitleEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消反馈意见
                if (alertDialog!=null&&alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });
        //提交意见反馈
        btn_submit_advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty advice is refused. A phone number is optional, but a non-empty one shorter
                // than 11 characters is refused. For example "12345" is rejected, while an empty
                // field or 11 or more characters is accepted.
                if (etAdvice.getText().length()>0){
                    if (etInputPhonenum.getText().length()<11&&etInputPhonenum.getText().toString().length()>0){
                        showShortToast("请输入正确的手机号");
                    }else {
                        submitFeedback(etAdvice.getText().toString());
                    }
                }else {
                    showShortToast("您还没给我们写下意见呢");
                }
            }
        });
        //移除已选图片
        iv_close_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_upload_img1.setVisibility(View.GONE);
                iv_upload_img.setVisibility(View.VISIBLE);
                uploadPhotos.remove(1);
            }
        });
        iv_close_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_upload_img12.setVisibility(View.GONE);
                iv_upload_img.setVisibility(View.VISIBLE);
                uploadPhotos.remove(2);
            }
        });
        iv_close_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_upload_img3.setVisibility(View.GONE);
                iv_upload_img.setVisibility(View.VISIBLE);
                uploadPhotos.remove(3);
            }
        });
        //选择上传图片
        rl_upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUtils.showPopPhoto(popupPhotoWindow,SetActivity.this);
                if (popupPhotoWindow.isShowing()) {
                    popupPhotoWindow.dismiss();
                } else {
                    popupPhotoWindow.showAtLocation(etAdvice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -135);
                }
            }
        });
    }

    private void initDialogTitilView(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitleEnsure = (TextView) view.findViewById(R.id.tv_title_ensure);
        tvTitle.setText(getString(R.string.feed_back));
        tvTitleEnsure.setVisibility(View.VISIBLE);
        tvTitleEnsure.setText(getString(R.string.close));
        ImageView ivAdviceBack=(ImageView)view.findViewById(R.id.iv_back) ;
        // The dialog's own back arrow closes only the dialog, not the activity.
        ivAdviceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog!=null&&alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setCache() {
        // Any failure while measuring the cache is only printed, leaving the label unchanged.
        try {
            tvSetCache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is created and then initialised; setPresenter is used by every delegated
        // action.
        setPresenter = new SetPresenter(this, this);
        setPresenter.init();
    }


    //调用照相机
    private void startCamearPermission() {
        // If RxPermissions reports a denial, the permission is requested again with code 1, and
        // onRequestPermissionsResult handles that answer.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ActivityCompat.requestPermissions(SetActivity.this, new String[]{Manifest.permission.CAMERA}, 1);//检查权限 没有就重新请求
                        } else {
                            startCamearPicCut();
                        }
                    }
                });
    }

    public void startCamearPicCut() {
        // The output file comes from FileUtils; if none is returned, no camera is launched.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = FileUtils.getImageFile();
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 203);
        }
    }

    //调用图库
    private void getPicFromSdCard() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 201);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery (201) and the camera (203) both lead to the crop intent, and the crop result
        // (202) leads to setPicToView.
        switch (requestCode) {
            case 201:
                // A null intent, as after a cancelled pick, leaves nothing to crop.
                if (data != null) {
                    Customer_photoClip(data.getData(), 400, 400);
                }
                break;
            case 202:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case 203:
                // Uses the file chosen before launch, because the capture result carries no data
                // when EXTRA_OUTPUT is given. A cancelled camera leaves no image to crop.
                if (resultCode == RESULT_OK) {
                    Customer_photoClip(Uri.fromFile(file), 400, 400);
                }
                break;
        }
    }

    private void Customer_photoClip(Uri uri, int outputX, int outputY) {
        // 裁剪图片意图
        String imageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        imageUri = Uri.parse("file:///" + FileUtils.getPhotoPath() + "/" + imageName);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        //将剪切的图片保存到目标Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 202);
    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null when the stream cannot be opened.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 得到裁剪后的bitmap，保存并显示
    public void setPicToView(Intent data) {
        // The cropped image is read from imageUri rather than from the result intent, then saved
        // under a "personal" name with a millisecond timestamp. If saving throws, bitmapfile
        // becomes null, no tile is filled and the popup stays open.
        if (imageUri != null) {
            Bitmap photo = decodeUriAsBitmap(imageUri);
            String imageName = "personal" + System.currentTimeMillis() + ".png";
            Map<String, String> params = new HashMap<>();
            try {
                bitmapfile = ImageUtil.saveFile(photo, imageName);
            } catch (IOException e) {
                e.printStackTrace();
                bitmapfile = null;
            }
            if (bitmapfile != null) {
                uploadImage(imageName, params, photo);
                popupPhotoWindow.dismiss();
            }
        }
    }

    private void uploadImage(String imageName, Map<String, String> params, Bitmap photo) {
        // Fills the first hidden tile in the order 1, 2, 3. Filling tile 3 hides the add tile, and
        // if all three tiles are visible the photo is dropped. For example, after tile 2 is closed
        // while tiles 1 and 3 are visible, the next photo goes to tile 2.
        if (rl_upload_img1.getVisibility() == View.GONE) {
            iv_upload_img1.setImageBitmap(photo);
            rl_upload_img1.setVisibility(View.VISIBLE);
            uploadPhotos.put(1,bitmapfile);
        }else if (rl_upload_img12.getVisibility() == View.GONE) {
            iv_upload_img2.setImageBitmap(photo);
            rl_upload_img12.setVisibility(View.VISIBLE);
            uploadPhotos.put(2,bitmapfile);
        } else if (rl_upload_img3.getVisibility() == View.GONE) {
            iv_upload_img3.setImageBitmap(photo);
            rl_upload_img3.setVisibility(View.VISIBLE);
            iv_upload_img.setVisibility(View.GONE);
            uploadPhotos.put(3,bitmapfile);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the camera re-request. If it is refused, the whole settings screen finishes,
        // not only the photo flow.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamearPicCut();
            } else {
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's layout after
        // super.onCreate returns.
        ButterKnife.bind(this);
    }
}
