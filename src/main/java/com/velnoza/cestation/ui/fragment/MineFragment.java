/*
 * A profile screen: it fills an avatar and nickname from memberinfo when memeid is non-zero and
 * shows a login prompt with a placeholder avatar when it is 0. The base fragment's fields isPad,
 * memeid and memberinfo decide the layout and this logged-in or logged-out look. Clicks on the
 * bound views open other activities, and login-only entries go to LoginActivity first while memeid
 * is 0. onCreateView must bind the views before initView, onResume or any click touches them.
 */
package com.velnoza.cestation.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.presenter.MinePresenter;
import com.velnoza.cestation.presenter.ResuorcePresenter;
import com.velnoza.cestation.ui.IView.IMineView;
import com.velnoza.cestation.ui.activity.login.LoginActivity;
import com.velnoza.cestation.ui.activity.mine.AboutUsActivity;
import com.velnoza.cestation.ui.activity.mine.MineCollectActivity;
import com.velnoza.cestation.ui.activity.mine.MineMagazineListActivity;
import com.velnoza.cestation.ui.activity.mine.SetActivity;
import com.velnoza.cestation.ui.activity.mine.ShakeActivity;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.FrescoSetPlaceholderImage;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment extends BaseFragment<ResuorcePresenter> implements IMineView {

    MinePresenter minePresenter;

    @BindView(R.id.sdv_icon)
    SimpleDraweeView sdvIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.ll_mine_collect)
    LinearLayout llMineCollect;
    @BindView(R.id.ll_mine_magezine)
    LinearLayout llMineMagezine;
    @BindView(R.id.ll_mine_set)
    LinearLayout llMineSet;
    @BindView(R.id.ll_mine_shake)
    LinearLayout llMineShake;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;

    @Override
    protected void initPresenter() {
        // Built with the host activity and this fragment as its view, and init() is called at
        // once.
        minePresenter = new MinePresenter(getActivity(), this);
        minePresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // Whichever layout is picked must hold every id bound above, since each bound field is
        // looked up in it.
        return isPad ? R.layout.fragment_mine_pad : R.layout.fragment_mine;
    }


    @Override
    public void initView() {
        // A non-zero memeid draws the header from memberinfo; a zero one leaves it to onResume,
        // which draws the logged-out look.
        if (memeid != 0) {
            onLogin(memberinfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The annotated fields stay null until this bind runs, and onLogin and onLogout both write
        // to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so whenever memeid is 0 at that point the header is reset to the
        // login prompt; a non-zero memeid leaves whatever onLogin last drew.
        if (memeid == 0) {
            onLogout();
        }
    }

    @OnClick({R.id.sdv_icon, R.id.user_name, R.id.ll_mine_collect, R.id.ll_mine_magezine, R.id.ll_mine_set,
            R.id.ll_mine_shake, R.id.ll_about_us
    })
    public void onClick(View view) {
        // Avatar and name open LoginActivity only when memeid is 0 and do nothing otherwise;
        // collect, magazine and shake go to LoginActivity instead while memeid is 0; settings and
        // about-us open either way.
        switch (view.getId()) {
            case R.id.sdv_icon:
                if (memeid == 0) {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.user_name:
                if (memeid == 0) {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_mine_collect:
                if (memeid == 0) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MineCollectActivity.class);
                }
                break;
            case R.id.ll_mine_magezine:
                if (memeid == 0) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MineMagazineListActivity.class);
                }
                break;
            case R.id.ll_mine_set:
                openActivity(SetActivity.class);
                break;
            case R.id.ll_mine_shake:
                if (memeid == 0) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(ShakeActivity.class);
                }
                break;
            case R.id.ll_about_us:
                openActivity(AboutUsActivity.class);
                break;
        }
    }

    @Override
    public void onLogin(Memberinfo member) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the bundled
        // user_avatar; any other string is handed to Fresco as an image URI.
        if (TextUtils.isEmpty(member.getPhoto())) {
            FrescoSetPlaceholderImage.setDrawablePalceholderImmage(sdvIcon, R.mipmap.user_avatar);
        } else {
            sdvIcon.setImageURI(member.getPhoto());
        }
        // The views are updated before the base onLogin is called.
        userName.setText(CheckUtil.checkData(member.getNickName()));
        super.onLogin(member);
    }

    @Override
    public void onLogout() {
        userName.setText(R.string.plz_login);
        // The logged-out placeholder is user_avatar_1, a different resource from the empty-photo
        // image that onLogin uses.
        FrescoSetPlaceholderImage.setDrawablePalceholderImmage(sdvIcon, R.mipmap.user_avatar_1);
        super.onLogout();
    }
}
