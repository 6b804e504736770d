/*
 * Base for every screen. onCreate inflates the subclass layout, binds views, reads the logged-in
 * member id, registers for login changes and records the entry time, and only then calls
 * initPresenter. The login listener keeps memeid current, and onDestroy unregisters it.
 */
package com.velnoza.cestation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.presenter.BasePresenter;
import com.velnoza.cestation.utils.AccountUtils;
import com.velnoza.cestation.utils.DateUtil;
import com.velnoza.cestation.utils.PadUtil;

import butterknife.ButterKnife;

/**
 * 所有Activity的基类：布局、ButterKnife 绑定、登录会员 id 与进入时间，然后 initPresenter
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements AccountUtils.OnAccountListener {
    protected boolean isPad;
    /**
     * 0 while nobody is logged in; onLogin and onLogout keep it up to date after creation.
     */
    protected int memeid;
    protected String Current_TIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPad = PadUtil.isPad(this);
        setContentView(getLayoutResId());
        // Binding must follow setContentView, because the views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        memeid = AccountUtils.isLogined(this) ? AccountUtils.readLoginMember(this).getId() : 0;
        AccountUtils.registerAccountListener(this);
        Current_TIME = getCurrentTime();
        // Runs last, so presenters can rely on bound views, memeid and Current_TIME.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops login events from reaching a destroyed activity.
        AccountUtils.unregisterAccountListener(this);
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    protected abstract void initPresenter();

    @Override
    public void onLogin(Memberinfo lm) {
        memeid = lm.getId();
    }

    @Override
    public void onLogout() {
        memeid = 0;
    }

    public String getCurrentTime() {
        return DateUtil.getSystemTime();
    }

    public void setActivityTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // A layout without a tv_title view is left alone instead of failing.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
