/*
 * Shows a shake-to-discover screen: an accelerometer listener watches for a strong jolt, and each
 * accepted shake slides the intro panel off screen, vibrates briefly and asks ShakePresenter for
 * results. The presenter then answers through setNewsData or setMagazineData, which switch between
 * the article list and the magazine grid, or through setErrorLayout and setemptyLayout for failure
 * states. The listener is registered from initView and onResume and removed in onPause and
 * onDestroy, so sensing stops whenever the screen is paused. lastTime and currentTimeMillis are
 * shared state that spaces accepted shakes at least one second apart.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.DataList;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.presenter.ShakePresenter;
import com.velnoza.cestation.ui.IView.IShakeView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.adapter.MagazineFragmentGridViewAdapter;
import com.velnoza.cestation.ui.adapter.ShakeCultureAdapter;
import com.velnoza.cestation.ui.widget.MyGridView;
import com.velnoza.cestation.ui.widget.MyListView;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

public class ShakeActivity extends BaseActivity<ShakePresenter> implements IShakeView {
    /**
     * Created in initPresenter; the sensor callback uses it to request results after each accepted
     * shake.
     */
    private ShakePresenter shakePresenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_shake_first)
    LinearLayout llShakeFirst;
    @BindView(R.id.tv_shake_num)
    TextView tvShakeNum;
    @BindView(R.id.mlv_shake_list)
    MyListView mlvShakeList;
    @BindView(R.id.ll_shake_result)
    LinearLayout llShakeResult;
    @BindView(R.id.mgv_shake_magazines)
    MyGridView mgv_shake_magazines;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    private SensorManager sensorManager;//定义传感器管理器
    private Vibrator vibrator;//定义震动器
    /**
     * Time in milliseconds of the last accepted shake; it starts at 0, so the first strong shake
     * always passes the one-second gap check.
     */
    private long lastTime;//上次检测时间
    private long currentTimeMillis;
    /**
     * Screen height in pixels, read once in initView; it is the end value of the slide animation,
     * so the intro panel ends a full screen height below where it started.
     */
    private int sceen_h;//屏幕高
    private MagazineFragmentGridViewAdapter magazineAdapter;//杂志适配器
    /**
     * Article adapter; the list click listener reads the tapped item from it to open the detail
     * screen.
     */
    private ShakeCultureAdapter adapter;

    @Override
    protected void initPresenter() {
        shakePresenter = new ShakePresenter(this, this);
        shakePresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shake;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.shake));
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sceen_h = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        initListView();
        initSensor();
    }

    private void initListView() {
        // Tablets get a five-column grid and the _pad item layouts, phones get three columns; both
        // adapters must exist before the click listeners below read items from them.
        if (isPad) {
            mgv_shake_magazines.setNumColumns(5);
            magazineAdapter = new MagazineFragmentGridViewAdapter(this, R.layout.item_gridview_magazinefragment_pad);
            adapter = new ShakeCultureAdapter(this, R.layout.item_listview_culturefragment_pad);
        } else {
            mgv_shake_magazines.setNumColumns(3);
            magazineAdapter = new MagazineFragmentGridViewAdapter(this, R.layout.item_gridview_magazinefragment);
            adapter = new ShakeCultureAdapter(this, R.layout.item_listview_culturefragment);

        }
        mlvShakeList.setAdapter(adapter);
        mlvShakeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped article with its title, url, id and image path; the literal 1
                // and true are passed through as they stand.
                CultureDetailActivity.actionStart(ShakeActivity.this, adapter.getItem(position).getTitle(), adapter.getItem(position).getUrl(),
                        adapter.getItem(position).getId(), 1, true,adapter.getItem(position).getImgPath());
            }
        });
        mgv_shake_magazines.setAdapter(magazineAdapter);
        mgv_shake_magazines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // brandId is appended to an empty string so it can be passed where actionStart
                // takes text.
                MagazineDetailActivity.actionStart(ShakeActivity.this, magazineAdapter.getItem(position).getBrandId() + "", magazineAdapter.getItem(position).getTitle(), false);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * 初始化传感器
     */
    @Override
    public void initSensor() {
        // Looks up the default accelerometer and registers at the normal delay rate; because
        // onResume calls this again, sensing comes back after onPause removed the listener.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        //获取传感器类型
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //注册传感器监听
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * 传感器值发生变化回调
     */

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only magnitudes are compared, so a jolt in either direction along an axis counts the
            // same.
            float valuesX = Math.abs(event.values[0]);
            float valuesY = Math.abs(event.values[1]);
            float valuesZ = Math.abs(event.values[2]);
            currentTimeMillis = System.currentTimeMillis();
            // Readings within 1000 ms of the last accepted shake are ignored, which keeps one
            // physical shake from firing several requests.
            if (currentTimeMillis - lastTime >= 1000) {//间隔一秒
                // Any single axis above 17 m/s² counts as a shake; gravity alone gives about 9.8
                // on the downward axis, so a device lying still stays below it. Example: readings
                // (2.1, -18.4, 9.6) give |Y| = 18.4 > 17 and trigger.
                if (valuesX > 17f || valuesY > 17f || valuesZ > 17f) {
                    // lastTime moves only when a shake is accepted, so the one-second gap is
                    // measured from the last shake that fired, not from the last reading.
                    lastTime = currentTimeMillis;
                    //摇一摇后启动动画
                    startAnimation();
                    vibrator.vibrate(200);//震动
                    shakePresenter.requestWebData();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 摇一摇后触发的动画效果方法
     */
    @Override
    public void startAnimation() {
        // Animates from 0 to the screen height over one second and applies each value as the intro
        // panel's translationY, so it slides straight down out of view; on a 1920-pixel-high
        // screen it ends 1920 pixels below its place.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, sceen_h);
        valueAnimator.setTarget(llShakeFirst);
        valueAnimator.setDuration(1000).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float Y = (float) animation.getAnimatedValue();
                llShakeFirst.setTranslationY(Y);
            }
        });
    }

    /**
     * 设置摇动资讯搜索显示数据
     *
     * @param newlist
     */
    @Override
    public void setNewsData(List<NewsBean> newlist) {
        // Article results show the list and hide the magazine grid; setMagazineData does the
        // reverse, so only one kind of result is visible at a time.
        mgv_shake_magazines.setVisibility(View.GONE);
        mlvShakeList.setVisibility(View.VISIBLE);
        hideStateLayouts();
        // The result count is formatted into the shake_result_num text before the list is filled.
        String resultNum = String.format(getString(R.string.shake_result_num), newlist.size());
        tvShakeNum.setText(resultNum);
        if (newlist != null) {
            // An empty list leaves the adapter's earlier items in place; only the count text
            // changes.
            if (newlist.size() > 0) {
                adapter.setData(newlist);
            }
        }
    }

    /**
     * 设置摇动杂志搜索数据
     *
     * @param list
     */
    @Override
    public void setMagazineData(List<DataList> list) {
        mlvShakeList.setVisibility(View.GONE);
        mgv_shake_magazines.setVisibility(View.VISIBLE);
        hideStateLayouts();
        // Same count display as for articles, using the magazine wording.
        String resultNum = String.format(getString(R.string.shake_magazine_result_num), list.size());
        tvShakeNum.setText(resultNum);
        if (list != null) {
            // As with articles, an empty list keeps the grid's earlier items and only updates the
            // count.
            if (list.size() > 0) {
                magazineAdapter.setData(list);
            }
        }
    }

    /**
     * 设置无网络
     */
    @Override
    public void setErrorLayout() {
        // The next shake's results hide this layout again.
        layout_error.setVisibility(View.VISIBLE);
    }

    /**
     * 摇到内容后隐藏无数据、无网络提示
     */
    private void hideStateLayouts() {
        // Called at the start of both result setters, so any result clears an empty or no-network
        // message left from an earlier shake.
        layout_empty.setVisibility(View.GONE);
        layout_error.setVisibility(View.GONE);
    }

    /**
     * 设置无数据
     */
    @Override
    public void setemptyLayout() {
        // Only shows the empty layout; the result views and count text keep whatever the last
        // result set.
        layout_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSensor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensing while the screen is not in front; onResume registers again through
        // initSensor.
        sensorManager.unregisterListener(sensorEventListener);//解除传感器注册
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener once more as the screen is destroyed, after onPause has already
        // run.
        sensorManager.unregisterListener(sensorEventListener);//解除传感器注册
    }

}
