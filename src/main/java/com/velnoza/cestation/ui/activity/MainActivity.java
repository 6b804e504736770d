/*
 * Home screen with three tab fragments in a pager. initPresenter creates MainPresenter and runs
 * its init. initView builds the tabs and checks location permission. The location service starts
 * at once if fine location is granted, or after the user grants it; a refusal shows a dialog.
 * initWeb requests an access token when none is stored but a secret is.
 */
package com.velnoza.cestation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.presenter.MainPresenter;
import com.velnoza.cestation.ui.IView.IMainView;
import com.velnoza.cestation.ui.adapter.FragmentViewPagerAdapter;
import com.velnoza.cestation.ui.fragment.MineFragment;
import com.velnoza.cestation.ui.fragment.ResourceFragment;
import com.velnoza.cestation.ui.fragment.SearchFragment;
import com.velnoza.cestation.ui.service.LocationService;
import com.velnoza.cestation.ui.widget.ScrollableViewpager;

import java.util.Arrays;
import java.util.List;

/**
 * 主界面：资源、搜索、我的三个 Tab；有定位权限时启动定位服务
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location request.
     */
    private static final int REQUEST_LOCATION = 1;
    private MainPresenter mainPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter() {
        mainPresenter = new MainPresenter(this, this);
        mainPresenter.init();
    }

    @Override
    public void initView() {
        ScrollableViewpager viewpager = (ScrollableViewpager) findViewById(R.id.viewpager_main);
        viewpager.setScrollble(false);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so all
        // three fragments stay loaded.
        viewpager.setOffscreenPageLimit(2);
        // Fragments and titles are paired by index, so both lists must keep the same order.
        List<Fragment> fragments = Arrays.<Fragment>asList(new ResourceFragment(), new SearchFragment(), new MineFragment());
        List<String> titles = Arrays.asList(getString(R.string.tab_resources), getString(R.string.tab_search), getString(R.string.tab_mine));
        viewpager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tabs_main)).setupWithViewPager(viewpager);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only fine location is checked. If granted, the service starts now; otherwise both
        // permissions are requested and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, location[0]) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, LocationService.class));
        } else {
            ActivityCompat.requestPermissions(this, location, REQUEST_LOCATION);
        }
    }

    /**
     * 还没有访问令牌时，用首页取得的密钥去取
     */
    @Override
    public void initWeb() {
        // Skips the request when a token already exists or no secret has been stored yet.
        if (TextUtils.isEmpty(LoginData.getToken(this)) && !TextUtils.isEmpty(LoginData.getScret(this))) {
            mainPresenter.getToken(LoginData.getScret(this), 0);
        }
    }

    /**
     * 没有定位权限：提示按默认地区显示
     */
    @Override
    public void showDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.cannot_location)
                .setPositiveButton(R.string.ensure, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result, fine location, is checked. An empty array, as when the
            // request is interrupted, counts as a refusal and shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(this, LocationService.class));
            } else {
                showDialog();
            }
        }
    }
}
