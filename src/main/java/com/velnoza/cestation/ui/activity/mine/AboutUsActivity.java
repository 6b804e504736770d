/*
 * Shows the about screen. On initView it sets the title, writes the version name from
 * UpdateManger, prefixed with "V", into tv_about_version, and makes the back icon close the
 * activity.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.velnoza.cestation.R;
import com.velnoza.cestation.presenter.MinePresenter;
import com.velnoza.cestation.ui.IView.IMineView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.utils.UpdateManger;

/**
 * 关于我们：应用名称、版本与简介，没有要向服务器请求的内容
 */
public class AboutUsActivity extends BaseActivity<MinePresenter> implements IMineView {

    @Override
    protected void initPresenter() {
        // The new MinePresenter gets this activity as both of its arguments; no reference to it is
        // kept in this method.
        new MinePresenter(this, this).init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.about_us));
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + UpdateManger.getInstance(this).getVersionName());
        // Plain listener without debouncing; a tap simply finishes the activity.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
