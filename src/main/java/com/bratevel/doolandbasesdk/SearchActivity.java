/*
 * Shows search results for the key passed in the launching intent's "bundle" extra: LoadSearchTask
 * fetches them through LoadDataManager off the UI thread while a loading popup shows, then fills
 * the list or shows the empty view. Tapping the empty view runs the same search again.
 */
package com.bratevel.doolandbasesdk;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.common.adapter.SearchAdapter;
import com.bratevel.common.base.BaseActivity;
import com.bratevel.common.bean.SearchBean;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.util.PopupWindowUtilt;
import com.bratevel.magsdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchActivity extends BaseActivity {
	private ListView mListView;
	private SearchAdapter adapter;
	private String searchKey;
	private TextView mEmptyTv;
	private PopupWindowUtilt pop;
	private LoadDataManager dataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bratevel_activity_search);
		dataManager = LoadDataManager.getInstance(this);
		initView();
	}

	private void initView() {
		pop = new PopupWindowUtilt(this);
		// 初始化左侧显示
		initTitleLeft(0, null);
		// 初始化中间显示
		initTitleMiddle(getString(R.string.search_result), null);

		mListView = (ListView) findViewById(R.id.at_search_lv);
		mEmptyTv = (TextView) findViewById(R.id.at_search_empty_tv);
		mEmptyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadSearchTask task = new LoadSearchTask();
				task.execute(searchKey);
			}
		});

		adapter = new SearchAdapter(this);
		mListView.setAdapter(adapter);

		// Expects the key under "searchKey" inside a bundle stored as the "bundle" extra; without
		// that bundle this line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		searchKey = bundle.getString("searchKey");

		LoadSearchTask task = new LoadSearchTask();
		task.execute(searchKey);
	}

	private class LoadSearchTask extends AsyncTask<String, Void, SearchBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pop.showLoadingPw();
		}

		@Override
		protected SearchBean doInBackground(String... params) {
			String searchKey = "";
			try {
				// The key is URL-encoded as UTF-8, so "a b" is sent as "a+b"; if encoding fails
				// the empty string is sent instead.
				searchKey = URLEncoder.encode(params[0], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return dataManager.getSearchBean(searchKey);
		}

		@Override
		protected void onPostExecute(SearchBean result) {
			super.onPostExecute(result);
			pop.hideLoadingPw();

			// Status 1 with at least one magazine shows the list; status 1 with none, or any other
			// status, shows the empty view; a null result leaves both views as they were.
			if (result != null && result.status == 1) {
				if (result.mag != null && result.mag.size() > 0) {
					adapter.setData(result.mag);
					mEmptyTv.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else {
					mEmptyTv.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			} else if (result != null) {
				mEmptyTv.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		}
	}
}
