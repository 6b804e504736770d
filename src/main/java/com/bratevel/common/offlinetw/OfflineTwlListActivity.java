/*
 * Lists the articles of one offline package, named by the "twId" extra, and opens the reader at
 * the tapped row. A background task reads the package index; when that yields nothing, it decodes
 * and unzips the archive and tries again, with one further retry. Rows use one of two layouts
 * chosen by each item's type. A tap passes the position, twId and the whole list to
 * OfflineTwReadActivity.
 */
package com.bratevel.common.offlinetw;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.adapter.RootAdapter;
import com.bratevel.common.base.BaseActivity;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.handler.ZipFileHandler;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.magsdk.R;

import java.util.ArrayList;

public class OfflineTwlListActivity extends BaseActivity {
	private Activity act;
	private AsyncTask<Void, Void, ArticleBean> loadArticleTask;
	private ListView listView;
	private ArticleAdatpter adapter;
	private LoadDataManager lManager;
	private String twId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bratevel_activity_offline_twlist);
		act = this;
		lManager = LoadDataManager.getInstance(act);
		init();
	}

	private void init() {
		initTitleLeft(0, null);
		initTitleMiddle(getString(R.string.article_list), null);
		listView = (ListView) findViewById(R.id.at_artmag_lv);
		adapter = new ArticleAdatpter(this);
		listView.setAdapter(adapter);
		twId = getIntent().getStringExtra("twId");
		loadTask();
	}

	/**
	 * Cancels any running load and clears the field; loadTask calls this first, so a previous load
	 * is cancelled before a new one starts.
	 */
	public void cancelTask() {
		if (loadArticleTask != null) {
			loadArticleTask.cancel(true);
		}
		loadArticleTask = null;

	}

	/**
	 * 请求文章列表
	 * */
	public void loadTask() {
		cancelTask();
		loadArticleTask = new AsyncTask<Void, Void, ArticleBean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgress();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// A newer request, if one has started, hides the progress itself.
				if (loadArticleTask == null)
					hideProgress();
			}

			@Override
			protected ArticleBean doInBackground(Void... params) {
				// A null bean, as when index.json is absent, leads to decoding the archive,
				// unzipping all of it into the package directory and reading again.
				ArticleBean articleBean = lManager.getOfflineArtcleList(twId);
				String filePath = ConstantUtil.getTwFileNamePath(twId);
				if (articleBean==null) {
					ZipFileHandler.decodeFile(filePath);
					String targetDir = ConstantUtil.getTwUnzipPath(twId);
					ZipFileHandler.unZipAllFile(filePath, targetDir, twId);
					articleBean = lManager.getOfflineArtcleList(twId);
					// A second failure repeats the decode and unzip once; if that also fails, null
					// is returned and the list keeps its old data.
					if (articleBean==null) {
						ZipFileHandler.decodeFile(filePath);
						ZipFileHandler.unZipAllFile(filePath, targetDir, twId);
						articleBean = lManager.getOfflineArtcleList(twId);
					}
				}
				// decodeFile runs on the archive again on every path, whether or not extraction
				// happened, before the result is returned.
				ZipFileHandler.decodeFile(filePath);
				return articleBean;
			}

			@Override
			protected void onPostExecute(ArticleBean result) {
				super.onPostExecute(result);
				hideProgress();
				// On null the adapter keeps its previous data; the progress indicator is hidden
				// either way.
				if (result != null) {
					adapter.setData(result.mArticleList);
				}
			}
		};
		loadArticleTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public class ArticleAdatpter extends RootAdapter<ArticleSubBean> {
		public ArticleAdatpter(Context context) {
			super(context, null);
		}

		// 0为只有文字显示，1为左图右文字类型，
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Returns the item's type as is, so the ListView only hands back a recycled row that was
		 * inflated for the same type.
		 */
		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ArticleSubBean asbItem = getItem(position);
			HoldlerView holdlerView = null;
			// A new row inflates the layout for its type and keeps the found views in a holder
			// tag; a recycled row reads that tag back.
			if (convertView == null) {
				switch (asbItem.type) {
				case 0:
					holdlerView = new HoldlerView();
					convertView = getInflater().inflate(R.layout.bratevel_item_article_no_img, null);
					holdlerView.introTv = (TextView) convertView.findViewById(R.id.introTv);
					holdlerView.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
					convertView.setTag(holdlerView);
					break;
				case 1:
					holdlerView = new HoldlerView();
					convertView = getInflater().inflate(R.layout.bratevel_item_article_img, null);
					holdlerView.mImgView = (ImageView) convertView.findViewById(R.id.mImgView);
					holdlerView.introTv = (TextView) convertView.findViewById(R.id.introTv);
					holdlerView.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
					convertView.setTag(holdlerView);
					break;
				default:
					break;
				}
			} else {
				switch (asbItem.type) {
				case 0:
					holdlerView = (HoldlerView) convertView.getTag();
					break;
				case 1:
					holdlerView = (HoldlerView) convertView.getTag();
					break;
				default:
					break;
				}
			}
			switch (asbItem.type) {
			// Type 1 loads the small thumbnail and then falls through into case 0, so both types
			// set the title and the magazine title.
			case 1:
				BitmapLoadUtil.display(holdlerView.mImgView, asbItem.thumbnail_small);
			case 0:
				holdlerView.introTv.setText(asbItem.title);
				holdlerView.dateTv.setText(asbItem.magTitle);
				break;
			default:
				break;
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putString("twId", twId);
					// The whole adapter list goes along with the position, and the reader indexes
					// into it by page.
					bundle.putSerializable("data", (ArrayList<ArticleSubBean>) getData());
					OpenTargetActivityUtils.startActivity(act, bundle, OfflineTwReadActivity.class);
				}
			});
			return convertView;
		}

		class HoldlerView {
			ImageView mImgView;
			TextView introTv;
			TextView dateTv;
		}
	}
}
