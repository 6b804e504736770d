/*
 * Shows a swipeable picture gallery for one exhibition entry, opened through activeStart with a
 * zero-based starting page and a "NameEn" key. initView reads both extras and asks the presenter
 * for the detail; the presenter answers through initDate on success, or initNoNet or initError on
 * failure. initDate fills the adapter, sets the title, jumps to the starting page and attaches a
 * listener that keeps a "current-total" counter up to date. A tap on a picture comes back through
 * onItemChildClick, which hides or shows the top bar and switches full-screen mode with it.
 * initView uses picturePresenter, so it relies on initPresenter having run first.
 */
package com.velnoza.cestation.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.ExhibiDetailResult;
import com.velnoza.cestation.presenter.PicturePresenter;
import com.velnoza.cestation.ui.IView.IPictureView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.PictrueAdapter;
import com.velnoza.cestation.utils.CheckUtil;

public class PictureActivity extends BaseActivity<PicturePresenter> implements IPictureView, PictrueAdapter.BGAOnItemChildClickListener {


    @BindView(R.id.picture_vp)
    ViewPager pictureVp;
    @BindView(R.id.picture_num)
    TextView picture_num;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    /**
     * Holds the most recent non-empty detail result; it is only assigned in initDate.
     */
    private ExhibiDetailResult entity;
    /**
     * Zero-based index of the picture to open first, read from the "page" extra and defaulting to
     * 0.
     */
    private int page;
    private String NameEn;
    PictrueAdapter pictrueAdapter;
    PicturePresenter picturePresenter;

    @Override
    protected int getLayoutResId() {
        // isPad comes from BaseActivity and picks the tablet or phone layout.
        return isPad ? R.layout.activity_picture_pad : R.layout.activity_picture;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Shows a one-based position: on a 5-picture list, position 0 gives "1-5" and position
            // 4 gives "5-5".
            picture_num.setText(position + 1 + "-" + pictrueAdapter.getCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 启动方法
     *
     * @param context
     * @param page
     * @param NameEn
     */
    public static void activeStart(Context context, int page, String NameEn) {
        // The extra keys "page" and "NameEn" must match the keys that initView reads back.
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("NameEn", NameEn);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        picturePresenter = new PicturePresenter(this, this);
        picturePresenter.init();
    }


    @Override
    public void initView() {
        page = getIntent().getIntExtra("page", 0);
        NameEn = getIntent().getStringExtra("NameEn");
        // Any non-null "NameEn" extra starts the request; when it is absent the screen shows a
        // long toast and closes.
        if (getIntent().getSerializableExtra("NameEn") != null) {
            picturePresenter.getExhibitionDetail(NameEn);
        } else {
            Toast.makeText(getApplicationContext(), "数据类型为空", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onItemChildClick() {
        // The top bar's visibility also records the full-screen state, so the bar and the window
        // flags always flip together.
        if (layout_top.getVisibility() == View.VISIBLE) {
            layout_top.setVisibility(View.GONE);
            full(true);
        } else {
            layout_top.setVisibility(View.VISIBLE);
            full(false);
        }
    }

    @OnClick(R.id.iv_back)
    public void backfinish() {
        finish();
    }


    //这个是全屏处理的功能
    @SuppressWarnings("deprecation")
    private void full(boolean enable) {
        // Entering full screen sets FLAG_FULLSCREEN through the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // Masking with the complement clears only FLAG_FULLSCREEN and keeps every other
            // attribute flag as it was.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void initDate(ExhibiDetailResult exhibiDetailResult) {
        // A null or empty result leaves the views untouched, so the pager stays without an
        // adapter.
        if (!CheckUtil.isNullOrEmpty(exhibiDetailResult)) {
            entity = exhibiDetailResult;
            pictrueAdapter = new PictrueAdapter();
            pictrueAdapter.initList(entity.getPiclist());
            tvTitle.setText(entity.getTitle());
            pictureVp.setAdapter(pictrueAdapter);
            pictureVp.addOnPageChangeListener(mPageChangeListener);
            pictrueAdapter.setOnItemChildClickListener(this);
            pictureVp.setCurrentItem(page);
            // The counter is set here because the page listener only reports later selections, not
            // the page shown at start.
            picture_num.setText((page + 1) + "-" + pictrueAdapter.getCount());
        }
    }

    @Override
    public void initNoNet() {
        // Having no network and a failed request both show the same error layout.
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void initError() {
        layoutError.setVisibility(View.VISIBLE);
    }
}
