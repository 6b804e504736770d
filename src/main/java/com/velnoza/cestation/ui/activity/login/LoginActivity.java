/*
 * Signs a user in either with an account and password or through Sina, QQ or WeChat via the UMeng
 * share SDK, and both routes end in loginPresenter.getMember with a numeric login type. submitData
 * checks both fields, shows an inline tip for the first one left empty and records READ_LOGIN. The
 * auth listener maps the platform to its type code and passes the platform uid in the access-token
 * slot. When the presenter returns a member through initMember, the recorded type is stamped on
 * it, it is saved through AccountUtils, a login record is sent if a token is stored, and the
 * screen closes. initView asks App for a token when none is stored yet.
 */
package com.velnoza.cestation.ui.activity.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.presenter.LoginPresenter;
import com.velnoza.cestation.ui.IView.ILoginView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.utils.AccountUtils;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {
    private LoginPresenter loginPresenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;
    @BindView(R.id.et_account_num)
    MaterialEditText etAccountNum;
    @BindView(R.id.et_account_password)
    MaterialEditText etAccountPassword;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_sina_login)
    ImageView ivSinaLogin;
    @BindView(R.id.iv_qq_login)
    ImageView ivQqLogin;
    @BindView(R.id.iv_wx_login)
    ImageView ivWxLogin;
    /**
     * Obtained in initView, and used by the three third-party login buttons.
     */
    private UMShareAPI mShareAPI;
    /**
     * Login type codes passed to getMember.
     */
    private static final int READ_LOGIN = 1;
    /**
     * The platform codes 2, 3 and 4 are what onComplete stores in loginType, and the server
     * receives them through getMember.
     */
    private static final int QQ_LOGIN = 3;
    private static final int SINA_LOGIN = 2;
    private static final int WEIXIN_LOGIN = 4;
    /**
     * False means the password is masked; each tap on the eye icon flips it.
     */
    private boolean isPasswordShow = false;
    /**
     * Set by submitData to READ_LOGIN and by the third-party onComplete to the platform's type.
     */
    private int loginType;


    @Override
    protected void initPresenter() {
        loginPresenter = new LoginPresenter(this, this);
        loginPresenter.init();
    }


    private void loginByThird(int loginType, String nickName, String iconurl, String accesstoken) {
        // Third-party logins send an empty password, and the platform uid goes in the position
        // that the account number takes for READ_LOGIN.
        loginPresenter.getMember(LoginData.getToken(this), loginType, accesstoken, "", nickName, iconurl);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The keys "name", "iconurl" and "uid" are read from the map the SDK returns; a
            // missing key yields null.
            String nickName = data.get("name");
            String iconurl = data.get("iconurl");
            String uid = data.get("uid");
            // -1 marks a platform without a code here; like a missing or empty uid, it ends in the
            // login-failure toast.
            loginType = -1;
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                loginType = WEIXIN_LOGIN;
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                loginType = QQ_LOGIN;
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                loginType = SINA_LOGIN;
            }

            if (loginType != -1 && !TextUtils.isEmpty(uid)) {
                loginByThird(loginType, nickName, iconurl, uid);
            } else {
                showShortToast(getString(R.string.login_fail));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancels only show a toast and leave loginType unchanged.
            showShortToast(getString(R.string.login_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showShortToast(getString(R.string.login_cancel));
        }
    };

    @Override
    protected int getLayoutResId() {
        return isPad ? R.layout.activity_login_pad : R.layout.activity_login;
    }

    @Override
    public void setOnclick() {
        etAccountPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint takes the app colour while the field has focus and returns to deep
                    // grey when it loses focus.
                    etAccountPassword.setHintTextColor(getResources().getColor(R.color.app_color));
                } else {
                    etAccountPassword.setHintTextColor(getResources().getColor(R.color.deep_grey_color));
                }
            }
        });
        etAccountNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAccountNum.setHintTextColor(getResources().getColor(R.color.app_color));
                } else {
                    etAccountNum.setHintTextColor(getResources().getColor(R.color.deep_grey_color));
                }
            }
        });
    }

    @Override
    public void submitData() {
        // The account is checked first, so when both fields are empty only the account tip is
        // shown.
        if (checkRdrId()) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(R.string.plz_input_account);
        } else if (checkPassword()) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(R.string.plz_input_password);
        } else {
            tvErrorTip.setVisibility(View.GONE);
            // loginType is set before the request so that initMember can stamp the correct type on
            // the returned member.
            loginType = READ_LOGIN;
            // The checks look at trimmed text, but the request sends the fields exactly as typed.
            loginPresenter.getMember(LoginData.getToken(this),  READ_LOGIN, etAccountNum.getText().toString(), etAccountPassword.getText().toString(), "", "");
        }
    }

    @Override
    public boolean checkRdrId() {
        // Returns true when the field is empty or only whitespace, meaning the input is missing.
        return TextUtils.isEmpty(etAccountNum.getText().toString().trim());
    }

    @Override
    public boolean checkPassword() {
        return TextUtils.isEmpty(etAccountPassword.getText().toString().trim());
    }

    @Override
    public void initNoNet() {
        // Only the tip's text changes here; its visibility stays as submitData last set it.
        tvErrorTip.setText(R.string.tip_wifi);
    }

    @Override
    public void initMember(Memberinfo memberinfo) {
        // The type comes from the most recent login path that set loginType.
        memberinfo.setType(loginType);
        AccountUtils.writeLoginMember(this, memberinfo);
        String token = LoginData.getToken(this);
        // The login record is sent only when a token is stored; without one the member is still
        // saved and the screen still closes.
        if (!TextUtils.isEmpty(token)){
            // The record is serialised to JSON with Gson before it is passed to App.
            App.getInstance().getSystem(token, memberinfo.getId(), new Gson().toJson(new Memloginfo(memeid, "",0, 1, 0 ,3, getCurrentTime(),null)));
        }
        finish();
    }

    @Override
    public void initView() {
        if (isPad){
            setActivityTitle(getString(R.string.login));
        }
        mShareAPI = UMShareAPI.get(this);
        // Asks App for a token using the stored secret when none is stored, so that later
        // getMember calls have a token to send.
        if (TextUtils.isEmpty(LoginData.getToken(this)))
            App.getInstance().getToken(LoginData.getScret(this));
        if (memeid != 0){
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_password_show, R.id.btn_submit, R.id.iv_sina_login, R.id.iv_qq_login, R.id.iv_wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_password_show:
                // When the password is shown, a tap masks it again and sets the eye-off icon;
                // otherwise HideReturnsTransformationMethod shows it as plain text.
                if (isPasswordShow) {
                    ivPasswordShow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.eye_off));
                    etAccountPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPasswordShow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.eye));
                    etAccountPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPasswordShow = !isPasswordShow;
                break;
            case R.id.btn_submit:
                submitData();
                break;
            case R.id.iv_sina_login:
                // The stored authorisation for the platform is removed first, so each tap goes
                // through the platform's authorisation again before umAuthListener receives the
                // user info.
                mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.SINA, null);
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.iv_qq_login:
                mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, null);
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.iv_wx_login:
                mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng SDK needs the activity result passed on so that a third-party authorisation
        // can finish and reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
