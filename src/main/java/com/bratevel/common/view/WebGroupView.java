/*
 * Wraps a ViewPager whose pages are WebViews that the pager's adapter creates and destroys; pages
 * maps each live position to its WebView. A page is rendered only once both its template and its
 * content are there. setTemplate, setData and instantiateItem all call show, so the order in which
 * they arrive does not matter. Content stays in datas after its WebView is destroyed, so turning
 * back to a page redraws it without asking the screen again.
 */
package com.bratevel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 文章翻页: a pager of web pages, one per article. Each page shows its template with the article
 * put in the template's {content}; the screen supplies both and is told when a page comes into
 * the pager (loadData), leaves it (deprecatedData), is tapped after a failure (reLoadData) and is
 * turned to (showCurrPage, openCurrPage). The content "error" marks a failed page.
 */
public abstract class WebGroupView extends FrameLayout {
	private static final String ERROR = "error";
	private static final String LOADING_HTML = "<p class=\"tip\">正在加载...</p>";
	private static final String ERROR_HTML = "<p class=\"tip\">加载失败，点击重试</p>";

	private ViewPager pager;
	private int count;
	private SparseArray<String> templates = new SparseArray<String>();
	private SparseArray<String> datas = new SparseArray<String>();
	private SparseArray<WebView> pages = new SparseArray<WebView>();

	public WebGroupView(Context context) {
		super(context);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// isLoaded is true for any stored content, including the "error" marker.
				showCurrPage(position, datas.get(position) != null);
				openCurrPage(position);
			}
		});
	}

	/** The page turned to; isLoaded tells whether its article is there already. */
	public abstract void showCurrPage(int currPage, boolean isLoaded);

	public abstract void openCurrPage(int currPage);

	public abstract void loadData(int currPage);

	public abstract void deprecatedData(int currPage);

	public abstract void reLoadData(int currPage);

	/** Opens count pages at position. */
	public void setInfo(int position, int count) {
		this.count = count;
		// A new adapter is set on each call, but templates and datas are not cleared, so content
		// already stored for a position is shown again.
		pager.setAdapter(new WebPagerAdapter());
		pager.setCurrentItem(position, false);
	}

	public void setTemplate(String html, int page) {
		templates.put(page, html);
		show(page);
	}

	public void setData(String html, int page) {
		datas.put(page, html);
		show(page);
	}

	private void show(int page) {
		WebView web = pages.get(page);
		String template = templates.get(page);
		// With no WebView the page is outside the pager, and with no template there is nothing to
		// fill; whichever of the two comes later renders the page.
		if (web == null || template == null) {
			return;
		}
		String data = datas.get(page);
		// No content yet shows the loading tip, the "error" marker shows the retry tip, and
		// anything else goes in as the article.
		String body = data == null ? LOADING_HTML : ERROR.equals(data) ? ERROR_HTML : data;
		web.loadDataWithBaseURL("file:///", template.replace("{content}", body), "text/html",
				"utf-8", null);
	}

	private void retry(int page) {
		// A tap retries only a failed page. The marker is dropped so the loading tip shows, and
		// then the screen is asked to fetch again.
		if (ERROR.equals(datas.get(page))) {
			datas.remove(page);
			show(page);
			reLoadData(page);
		}
	}

	private class WebPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			WebView web = new WebView(getContext());
			final GestureDetector tap = new GestureDetector(getContext(),
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onSingleTapUp(MotionEvent e) {
							retry(position);
							return false;
						}
					});
			web.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					tap.onTouchEvent(event);
					// Returning false leaves the touch to the WebView, so scrolling and links
					// still work while the detector watches for taps.
					return false;
				}
			});
			container.addView(web);
			pages.put(position, web);
			if (datas.get(position) == null) {
				loadData(position);
			} else {
				show(position);
			}
			return web;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			WebView web = (WebView) object;
			container.removeView(web);
			pages.remove(position);
			web.destroy();
			// A page that leaves the pager before its content arrived is reported through
			// deprecatedData. A page whose content already arrived keeps that content and reports
			// nothing.
			if (datas.get(position) == null) {
				deprecatedData(position);
			}
		}
	}
}
