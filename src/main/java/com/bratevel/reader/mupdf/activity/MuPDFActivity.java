/*
 * Shows a downloaded PDF one page per screen in a ViewPager, with the title from the intent and a
 * page counter "n/total". MuPDFCore is opened in onCreate from the "path" extra and shared by two
 * users: the adapter, which renders each page to a bitmap as the pager asks for it, and the page
 * listener, which updates the counter and, when a "magId" extra is present, stores the reading
 * progress. The core is freed in onDestroy.
 */
package com.bratevel.reader.mupdf.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.magsdk.R;

/**
 * 杂志阅读：打开下载到本地的 PDF（extras "path" 文件、"magId"、"title" 标题、"url" 封面），
 * 一屏一页，左右滑动翻页，标题栏显示页码。
 */
public class MuPDFActivity extends Activity {
	private MuPDFCore core;
	private TextView pageTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bratevel_activity_mupdf);
		((TextView) findViewById(R.id.reader_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.reader_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		try {
			// The second argument is an empty string; if opening throws, the activity toasts and
			// finishes before any view below is set up, so core stays null.
			core = new MuPDFCore(getIntent().getStringExtra("path"), "");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.bratevel_reader_open_fail, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		pageTv = (TextView) findViewById(R.id.reader_page);
		ViewPager pager = (ViewPager) findViewById(R.id.reader_pager);
		pager.setAdapter(new PageAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageNumber(position);
				// The shelf sorts by this percentage (按阅读进度).
				String magId = getIntent().getStringExtra("magId");
				if (magId != null) {
					// Integer percentage of the 1-based page reached: index 4 of 10 pages gives
					// 5*100/10 = 50, index 0 of 3 gives 100/3 = 33, and the last page always gives
					// 100.
					DBHanlderDao.getInstance(getApplicationContext()).updateReadProgress(magId, String.valueOf((position + 1) * 100 / core.countPages()));
				}
			}
		});
		// ViewPager does not call onPageSelected for the page first shown, so the counter is
		// filled here.
		showPageNumber(0);
	}

	private void showPageNumber(int page) {
		pageTv.setText((page + 1) + "/" + core.countPages());
	}

	@Override
	protected void onDestroy() {
		// Null when opening failed and onCreate returned early.
		if (core != null) {
			core.onDestroy();
		}
		super.onDestroy();
	}

	/** One ImageView a page, drawn at the screen's width in the page's proportions. */
	private class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return core.countPages();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PointF size = core.getPageSize(position);
			int width = getResources().getDisplayMetrics().widthPixels;
			// Keeps the page's aspect at screen width, at least 1 pixel: a 1080-pixel screen and a
			// 595 x 842 page give 1080*842/595 = 1528.
			int height = Math.max(1, (int) (width * size.y / size.x));
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			core.drawPage(bitmap, position);
			ImageView page = new ImageView(MuPDFActivity.this);
			page.setScaleType(ImageView.ScaleType.FIT_CENTER);
			page.setImageBitmap(bitmap);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
