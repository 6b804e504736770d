/*
 * Hosts the main magazine-library screen: a tab strip over a ViewPager of four fragments, plus a
 * search box with a dropdown of recent searches. Typing, tapping the box or the keyboard's search
 * action drive performSearch and showSearchHistory, which both work on the searchHistory list
 * loaded from JsonHandler in onCreate and written back in onDestroy. Searches open SearchActivity
 * with the key under "searchKey", and category views call onClick to open a category list. The
 * title bar's right button opens LocalMagActivity.
 */
package com.bratevel.doolandbasesdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.common.base.BaseFActivity;
import com.bratevel.common.handler.JsonHandler;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.common.util.PreferencesUtil;
import com.bratevel.common.view.PagerSlidingTabStrip;
import com.bratevel.doolandbasesdk.fragment.ArticleFragment;
import com.bratevel.doolandbasesdk.fragment.CategoryFragment;
import com.bratevel.doolandbasesdk.fragment.RankFragment;
import com.bratevel.doolandbasesdk.fragment.RecommendFragment;
import com.bratevel.magsdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主Fragment
 */
@SuppressLint("InflateParams")
public class MainFragmentActivity extends BaseFActivity {
	private PagerSlidingTabStrip tabs;// 顶部标题
	private List<String> catalogList;// 标题内容
	private ViewPager pager; // viewPager
	private MyPagerAdapter adapter;
	private EditText mSearchEt;
	private LinearLayout mSearchHistoryLl;
	/**
	 * Recent search keys, oldest first, kept to at most five by performSearch; the code treats
	 * null as no history and checks for it before reading or adding.
	 */
	private ArrayList<String> searchHistory;
	private JsonHandler jsonHandler;
	private ImageView mSearchDeleteIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bratevel_activity_main);// 设置主界面父布局
		
		// 初始化左侧显示
		initTitleLeft(0, null);
		// 初始化中间显示
		initTitleMiddle(getString(R.string.qikanku), null);
		// 初始化右侧显示
		initTitleRight(getString(R.string.qikanjia), new DoSomeThing() {
			@Override
			public void doSometh() {
				Intent intent = new Intent(MainFragmentActivity.this,
						LocalMagActivity.class);
				startActivity(intent);
			}
		});
		
		// Login state passed by the launching intent is persisted, and a missing extra counts as
		// not logged in.
		boolean hasLogined = getIntent().getBooleanExtra("hasLogined", false);
		PreferencesUtil.setHasLogined(MainFragmentActivity.this, hasLogined);
		
		mSearchEt = (EditText) findViewById(R.id.search_et);
		mSearchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box, including the setText("") calls made after each search, hides
				// both the history dropdown and the delete icon.
				if (TextUtils.isEmpty(s)) {
					mSearchHistoryLl.setVisibility(View.GONE);
					mSearchDeleteIv.setVisibility(View.GONE);
				} else {
					mSearchDeleteIv.setVisibility(View.VISIBLE);
					showSearchHistory();
				}
			}
		});
		mSearchEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchHistory();
				mSearchDeleteIv.setVisibility(View.VISIBLE);
			}
		});
		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME_NULL covers the Enter key from a hardware keyboard; returning true consumes
				// the event so no other handler acts on it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					performSearch();
					return true;
				}
				return false;
			}
		});
		// The listeners above use mSearchDeleteIv and mSearchHistoryLl, which are only assigned
		// further down; this works because those callbacks cannot fire until onCreate has
		// returned.
		mSearchDeleteIv = (ImageView) findViewById(R.id.at_main_iv);
		mSearchDeleteIv.setVisibility(View.GONE);
		mSearchDeleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEt.setText("");
			}
		});

		catalogList = Arrays.asList(getResources().getStringArray(
				R.array.catalog_array));// 从资源文件中获取内容
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);// 标题
		pager = (ViewPager) findViewById(R.id.viewpage); // viewPager
		// Fragments and titles are paired by index and the page count comes from the titles, so
		// catalog_array must have no more entries than the four fragments from getData.
		adapter = new MyPagerAdapter(getSupportFragmentManager(), getData());
		adapter.setData(catalogList);
		pager.setAdapter(adapter);// 适配器
		tabs.setViewPager(pager);
		
		mSearchHistoryLl = (LinearLayout) findViewById(R.id.at_main_search_ll);
		jsonHandler = new JsonHandler();
		searchHistory = jsonHandler.getSearchHistory();	
	}

	/**
	 * Rebuilds the dropdown from searchHistory and shows it; with no history it returns early and
	 * leaves the dropdown as it was.
	 */
	private void showSearchHistory() {
		if (searchHistory == null || searchHistory.size() < 1) {
			return;
		}

		// 保留最后一个子视图，移除其余旧的历史条目
		int childCount = mSearchHistoryLl.getChildCount() - 1;
		mSearchHistoryLl.removeViews(0, childCount);
		int length  = searchHistory.size();
		// Each row is inserted at index 0, so the list appears reversed: history [a, b, c] shows
		// c, b, a, with the newest search on top and the kept child last.
		for (int i = 0; i < length; i++) {
			final View itemView = LayoutInflater.from(this).inflate(R.layout.bratevel_item_main_searchhistory, null);
			final TextView textView = (TextView) itemView.findViewById(R.id.pop_search_tv);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("searchKey", textView.getText() + "");
					// Removing then adding moves the tapped key to the end, marking it newest; the
					// dropdown itself is not rebuilt here.
					searchHistory.remove(textView.getText() + "");
					searchHistory.add(textView.getText() + "");
					OpenTargetActivityUtils.startActivity(MainFragmentActivity.this, bundle, SearchActivity.class);
					mSearchEt.setText("");
					mSearchHistoryLl.setVisibility(View.GONE);
					mSearchDeleteIv.setVisibility(View.GONE);
				}
			});
			textView.setText(searchHistory.get(i));
			itemView.findViewById(R.id.pop_delete_iv)
					.setOnClickListener(new View.OnClickListener() {
				
						@Override
						public void onClick(View v) {
							// Deleting a row drops it from both the view and searchHistory, so it
							// is not saved in onDestroy.
							mSearchHistoryLl.removeView(itemView);
							String str = textView.getText() + "";
							searchHistory.remove(str);
						}
					});
			mSearchHistoryLl.addView(itemView, 0);
		}
		mSearchHistoryLl.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Opens SearchActivity for the typed key and records it in history; an empty box only shows a
	 * toast.
	 */
	private void performSearch() {
		String searchKey = mSearchEt.getText().toString();

		if (TextUtils.isEmpty(searchKey)) {
			Toast.makeText(MainFragmentActivity.this,
					getString(R.string.entry_conten), Toast.LENGTH_LONG).show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("searchKey", searchKey);
			OpenTargetActivityUtils.startActivity(this, bundle,
					SearchActivity.class);
			mSearchEt.setText("");
			mSearchHistoryLl.setVisibility(View.GONE);
			mSearchDeleteIv.setVisibility(View.GONE);

			if (searchHistory == null) {
				searchHistory = new ArrayList<String>();
			}

			// Searching an existing key moves it to the end instead of duplicating it: [a, b, c]
			// plus "a" becomes [b, c, a].
			if (searchHistory.contains(searchKey)) {
				searchHistory.remove(searchKey);
			}

			searchHistory.add(searchKey);
			// Caps history at five by dropping the oldest: [a, b, c, d, e] plus "f" gives six
			// entries, then index 0 goes, leaving [b, c, d, e, f].
			if (searchHistory.size() > 5) {
				searchHistory.remove(0);
			}

		}
	}
	
	/**
	 * 添加数据给adapter（标题和内容）
	 * 
	 * @return Fragment填充数据
	 */
	private List<Fragment> getData() {
		List<Fragment> data = new ArrayList<Fragment>();

		RecommendFragment recommendFragment = new RecommendFragment();
		RankFragment rankFragment = new RankFragment();
		CategoryFragment categoryFragment = new CategoryFragment();
		ArticleFragment articleFragment = new ArticleFragment();
		data.add(recommendFragment);
		data.add(rankFragment);
		data.add(categoryFragment);
		data.add(articleFragment);
		return data;
	}
	
	/**
	 * Maps the seven category views to ids "1" to "7" with their names and opens the category
	 * list; any other view passes null for both id and name.
	 */
	public void onClick(View v) {	
		String catagoryId = null;
		String catagoryName = null;
		int id = v.getId();
		if(id == R.id.fm_category_1){
			catagoryId = "1";
			catagoryName = getString(R.string.feshonLive);
			
		}else if(id == R.id.fm_category_2){
			catagoryId = "2";
			catagoryName = getString(R.string.xiuxian);
			
		}else if(id == R.id.fm_category_3){
			catagoryId = "3";
			catagoryName = getString(R.string.sport);
			
		}else if(id == R.id.fm_category_4){
			catagoryId = "4";
			catagoryName = getString(R.string.educate);
			
		}else if(id == R.id.fm_category_5){
			catagoryId = "5";
			catagoryName = getString(R.string.business);
			
		}else if(id == R.id.fm_category_6){
			catagoryId = "6";
			catagoryName = getString(R.string.newsperson);
			
		}else if(id == R.id.fm_category_7){
			catagoryId = "7";
			catagoryName = getString(R.string.wenhua);
        }
		
		OpenTargetActivityUtils.openCategroyListActivity(MainFragmentActivity.this, catagoryId, catagoryName);
	}

	/**
	 * Serves the fixed fragment list by position; setData swaps in the titles, which also set the
	 * page count, and refreshes the pager.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;
		private List<String> name;

		public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
			name = new ArrayList<String>();
		}

		public void setData(List<String> data) {
			name = data;
			notifyDataSetChanged();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return name.get(position);
		}

		@Override
		public int getCount() {
			return name.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}
	}
	
	/**
	 * Empties the in-memory history and hides the dropdown; the empty list is what onDestroy then
	 * saves.
	 */
	public void clearHistorySearch(View v) {
		searchHistory.clear();
		mSearchHistoryLl.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Persists the history so the next onCreate reloads it through getSearchHistory.
		jsonHandler.saveSearchHistory(searchHistory);
	}
}
