package com.bratevel.view.online.mupdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.artifex.mupdfdemo.MuPDFCore;

import java.io.File;

/**
 * 在线试读的翻页: one page a screen, turned by swiping. A page shows its small picture once that is
 * downloaded (notificationLoadComplete), and the current page is drawn at the screen's size from
 * its PDF (loadNormalBitmap). The reader supplies the files (getFilePath, getMuPDFCore) and is
 * told of the page turned to (showPage) and of a tap (showOrHideMenu).
 */
public abstract class PDFOnlineViewGroup extends FrameLayout {
	private ViewPager pager;
	private int count;
	private volatile int mCurScreen;
	/** The page drawn from its PDF, -1 when none. */
	private int normalPage = -1;
	private SparseArray<ImageView> pages = new SparseArray<ImageView>();

	public PDFOnlineViewGroup(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurScreen = position;
				showPage(position);
				loadNormalBitmap(position);
			}
		});
	}

	/** The page turned to, 0-based. */
	public abstract void showPage(int page);

	public abstract void showOrHideMenu();

	/** The opened PDF of the page, or null while it is not downloaded. */
	public abstract MuPDFCore getMuPDFCore(int page);

	/** The page's small picture, or null. */
	public abstract String getFilePath(int page);

	/** Shows count pages at page; the current page is drawn as soon as its view is made. */
	public void openPage(int page, int count) {
		this.count = count;
		mCurScreen = page;
		normalPage = -1;
		pages.clear();
		pager.setAdapter(new PageAdapter());
		pager.setCurrentItem(page, false);
		showPage(page);
	}

	public int getMCurScreen() {
		return mCurScreen;
	}

	public boolean checkValidate(int page) {
		return page >= 0 && page < count;
	}

	public boolean checkCurrPage(int page) {
		return page == mCurScreen;
	}

	/** The page's small picture is there: shown unless the page is drawn already. */
	public void notificationLoadComplete(int page) {
		ImageView view = pages.get(page);
		if (view != null && page != normalPage) {
			showSmall(view, page);
		}
	}

	/** Draws the page from its PDF to fit the screen; the page drawn before goes back to its picture. */
	public void loadNormalBitmap(int page) {
		ImageView view = pages.get(page);
		if (view == null) {
			return;
		}
		MuPDFCore core = getMuPDFCore(page);
		if (core == null) {
			return;
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
		int height = getHeight() > 0 ? getHeight() : metrics.heightPixels;
		PointF size = core.getPageSize(0);
		float scale = Math.min(width / size.x, height / size.y);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (size.x * scale)),
				Math.max(1, (int) (size.y * scale)), Bitmap.Config.ARGB_8888);
		core.drawPage(bitmap, 0);
		core.onDestroy();
		ImageView before = pages.get(normalPage);
		if (before != null && normalPage != page) {
			showSmall(before, normalPage);
		}
		normalPage = page;
		view.setImageBitmap(bitmap);
	}

	private void showSmall(ImageView view, int page) {
		String path = getFilePath(page);
		if (path != null && new File(path).exists()) {
			view.setImageBitmap(BitmapFactory.decodeFile(path));
		} else {
			view.setImageDrawable(null);
		}
	}

	private class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showOrHideMenu();
				}
			});
			container.addView(view);
			pages.put(position, view);
			showSmall(view, position);
			if (position == mCurScreen) {
				loadNormalBitmap(position);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			pages.remove(position);
			if (normalPage == position) {
				normalPage = -1;
			}
		}
	}
}
