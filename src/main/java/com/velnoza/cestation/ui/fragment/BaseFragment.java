/*
 * In onCreate the fragment stores PadUtil.isPad's answer and registers itself with AccountUtils as
 * an OnAccountListener; it unregisters in onDestroy. onCreateView inflates the subclass's layout,
 * binds it with ButterKnife and reads the logged-in member. As a result, memberinfo and memeid are
 * set before onViewCreated calls initPresenter, and onLogin and onLogout overwrite them when
 * called.
 */
package com.velnoza.cestation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.utils.AccountUtils;
import com.velnoza.cestation.utils.PadUtil;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类：布局、ButterKnife 绑定、登录会员，视图建好后 initPresenter
 */
public abstract class BaseFragment<P> extends Fragment implements AccountUtils.OnAccountListener {
    protected boolean isPad;
    /**
     * Zero whenever no member is logged in, otherwise the member's id.
     */
    protected int memeid;
    protected Memberinfo memberinfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPad = PadUtil.isPad(getActivity());
        AccountUtils.registerAccountListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, rootView);
        // Re-read on each onCreateView, so a rebuilt view starts from the stored account state;
        // without a login both values fall back to null and 0.
        memberinfo = AccountUtils.isLogined(getActivity()) ? AccountUtils.readLoginMember(getActivity()) : null;
        memeid = memberinfo == null ? 0 : memberinfo.getId();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        AccountUtils.unregisterAccountListener(this);
        super.onDestroy();
    }

    protected abstract void initPresenter();

    protected abstract int getLayoutResId();

    @Override
    public void onLogin(Memberinfo lm) {
        memberinfo = lm;
        // lm must be non-null, since getId is called on it.
        memeid = lm.getId();
    }

    @Override
    public void onLogout() {
        memberinfo = null;
        memeid = 0;
    }

    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        // With null extras the activity starts with a bare Intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
