/*
 * Shows the locally stored magazines from the database in a grid and lets the user pause, resume,
 * open, sort and delete them. onResume reloads the list with the current sort order and registers
 * MyFileManagerIpmt with the shared FileDownManager, and onPause unregisters it. Download
 * callbacks are posted to myHandler, and MagAdapter then finds the affected row's views by tag.
 * Edit mode and the selection map are shared between the activity and the adapter. Deleting runs
 * as a background task that cancels downloads, removes files and database rows, then reloads the
 * list.
 */
package com.bratevel.doolandbasesdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.com.common.loadbitmap.BitmapLoadUtil;
import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.common.download.FileDownManager;
import com.bratevel.common.handler.FileHandler;
import com.bratevel.common.log.Log;
import com.bratevel.common.util.FileSizeUtil;
import com.bratevel.common.util.OpenTargetActivityUtils;
import com.bratevel.common.util.PopupWindowUtilt;
import com.bratevel.common.util.PublicDialogUtil;
import com.bratevel.common.view.TextProgressView;
import com.bratevel.magsdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地期刊列表
 */
public class LocalMagActivity extends Activity {
	private Activity act;
	private LayoutInflater inflater;
	private MagAdapter adapter;
	/**
	 * Same list object the adapter holds, so state changes made by the adapter are seen here too.
	 */
	private List<OfflineMagSubBean> offLists;
	private FileDownManager fManager;
	private MyFileManagerIpmt fIpmt;
	private int normalColor;
	private int seleteColor;
	private DBHanlderDao dbDao;
	private FileHandler fHandler;
	private PublicDialogUtil deleteDialog;
	private PopupWindowUtilt loadDialog;
	AsyncTask<Void, Void, Void> deleteTask;
	/**
	 * Selected items keyed by adapter position, not by file id, so entries refer to positions in
	 * the list that was showing when they were picked.
	 */
	private Map<Integer, OfflineMagSubBean> selectMap = new HashMap<Integer, OfflineMagSubBean>();
	private GridView mGridView;
	private TextView mFinishTv;
	private TextView mDeleteTv;
	/**
	 * Posts download callbacks and delayed progress reads to the thread that built the activity,
	 * so views are only touched there.
	 */
	public Handler myHandler = new Handler();
	/**
	 * Header button state; it flips together with MagAdapter.isEdit, since both start false and
	 * change only through openEdit.
	 */
	private boolean isEditing = false;
	/**
	 * Sort key passed to getOffmagzineLists: 0, 1 or 2 as set by OrderViewClick.
	 */
	private int order = 0;
	private TextView paixuTv;
	private PopupWindow orderPWindow;
	/**
	 * Stays true for 100 ms after the popup is dismissed, so a tap on the sort button in that
	 * window closes it instead of reopening it.
	 */
	private boolean isOrderPwShowing;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		inflater = LayoutInflater.from(act);
		setContentView(R.layout.bratevel_activity_periodical);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so changes made while another screen was showing, such as
		// finished downloads or read times, appear.
		flushData();
		// Registered only while resumed, paired with the null in onPause, so callbacks never reach
		// a paused screen.
		fManager.setIFileDownManager(fIpmt);
	}

	private void flushData() {
		offLists = dbDao.getOffmagzineLists(order);
		adapter.setOfflineMagSubBean(offLists);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the listener while paused; progress missed meanwhile is recovered by the reload
		// in onResume.
		fManager.setIFileDownManager(null);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.at_local_left) {
			this.finish();
		} else if (id == R.id.at_local_right) {
			adapter.openEdit();
		} else if (id == R.id.at_local_second) {
			// With nothing selected the delete button does nothing and no dialog appears.
			if (!selectMap.isEmpty()) {
				deleteDialog.showDialog("确定要删除？", new PublicDialogUtil.OkClick() {
					@Override
					public void okClick() {
						doDeleteTask();
					}
				});
			}
		} else if (id == R.id.at_local_paixu_tv) {
			showOrderPw();
		}
	}

	private void showOrderPw() {
		// A second tap while the popup is open only dismisses it; the flag is reset later by the
		// dismiss listener.
		if (isOrderPwShowing) {
			orderPWindow.dismiss();
		} else {
			isOrderPwShowing = true;
			orderPWindow = new PopupWindow(act);
			View view = inflater.inflate(R.layout.bratevel_view_loacal_paixu, null);
			view.findViewById(R.id.view_time_tv).setOnClickListener(new OrderViewClick());
			view.findViewById(R.id.view_yuedu_tv).setOnClickListener(new OrderViewClick());
			view.findViewById(R.id.view_name_tv).setOnClickListener(new OrderViewClick());
			orderPWindow.setContentView(view);
			// Outside touches dismiss the popup, which is why a tap on the sort button itself
			// needs the delayed flag reset below.
			orderPWindow.setOutsideTouchable(true);
			orderPWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			orderPWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bratevel_transparent));
			orderPWindow.showAsDropDown(paixuTv, 0, 0);
			orderPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// The delay keeps the flag true long enough for the click that caused an
					// outside dismiss to see it and not reopen the popup.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isOrderPwShowing = false;
						}
					}, 100);
				}
			});
		}
	}

	/**
	 * Sets the header buttons for the starting mode; later switches are handled by
	 * MagAdapter.changeText.
	 */
	private void btnState() {
		if (isEditing) {
			mFinishTv.setText(getString(R.string.finish));
			mDeleteTv.setVisibility(View.VISIBLE);
		} else {
			mFinishTv.setText(getString(R.string.edit));
			mDeleteTv.setVisibility(View.GONE);
		}
	}

	private void initData() {
		normalColor = getResources().getColor(R.color.white);
		seleteColor = getResources().getColor(R.color.list_comment_line);
		dbDao = DBHanlderDao.getInstance(act);
		fHandler = new FileHandler();
		fManager = FileDownManager.getInstance();
		fIpmt = new MyFileManagerIpmt();
		deleteDialog = new PublicDialogUtil(act);
		loadDialog = new PopupWindowUtilt(act);
		mGridView.setAdapter(adapter);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initView() {
		mGridView = (GridView) findViewById(R.id.at_periodical_gv);
		adapter = new MagAdapter(this);
		mGridView.setAdapter(adapter);
		paixuTv = (TextView) findViewById(R.id.at_local_paixu_tv);
		mFinishTv = (TextView) findViewById(R.id.at_local_right);
		mDeleteTv = (TextView) findViewById(R.id.at_local_second);
		btnState();
	}

	private void doDeleteTask() {
		deleteTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The loading popup covers the screen while files and rows are removed on the
				// worker thread.
				loadDialog.showLoadingPw();
			}

			@Override
			protected Void doInBackground(Void... params) {
				deleteOfflineMagzines();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				loadDialog.hideLoadingPw();
				// Reloads from the database so deleted items leave the grid.
				flushData();
			}
		};
		deleteTask.execute();
	}

	/**
	 * Runs on the AsyncTask worker thread.
	 */
	public void deleteOfflineMagzines() {
		List<String> magIdLs = new ArrayList<String>();
		for (OfflineMagSubBean osb : selectMap.values()) {
			magIdLs.add(osb.getFileId());
		}
		for (OfflineMagSubBean osb : selectMap.values()) {
			int state = osb.getState();
			// state 2: download finished
			if (state != 2) {
				fManager.removeListTask(osb.getFileId());
				fManager.cancelTask(osb.getFileId());
			}
			File file = new File(osb.getPath());
			// Deletes the directory holding the file, not only the file itself.
			fHandler.delete(file.getParent());
		}
		// Several ids use the batch delete and one id uses the single delete; an empty selection
		// deletes no rows.
		if (magIdLs.size() > 1) {
			dbDao.deleteMultipleOfflineMagSubBean(magIdLs);
		} else if (magIdLs.size() == 1) {
			dbDao.deleteOfflineMagSubBeanById(magIdLs.get(0));
		}
		// Cleared so stale positions do not stay selected after the list reloads.
		selectMap.clear();
	}

	public class MagAdapter extends BaseAdapter {
		private List<OfflineMagSubBean> isbLists;
		private boolean isEdit = false;
		/**
		 * Shared by every row's delayed progress read; the log line before posting prints the last
		 * value written by any row.
		 */
		private int progress = 0;

		public MagAdapter(Context c) {
		}

		public void setOfflineMagSubBean(List<OfflineMagSubBean> isbLists) {
			this.isbLists = isbLists;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the grid can be attached before the first load.
			return isbLists == null ? 0 : isbLists.size();
		}

		@Override
		public OfflineMagSubBean getItem(int position) {
			return isbLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final GridHodler holder;
			if (null == convertView) {
				convertView = getLayoutInflater().inflate(R.layout.bratevel_grid_local_info_item_view, null);
				holder = new GridHodler();
				holder.twTagIv = (ImageView) convertView.findViewById(R.id.item_pic_twtag_iv);
				holder.picIv = (ImageView) convertView.findViewById(R.id.grid_local_info_item_pic_iv);
				holder.titleTv = (TextView) convertView.findViewById(R.id.grid_local_info_item_title_tv);
				holder.progressView = (TextProgressView) convertView.findViewById(R.id.grid_local_info_item_progress_view);
				holder.checkIv = (ImageView) convertView.findViewById(R.id.grid_local_info_item_check_iv);
				holder.downIv = (ImageView) convertView.findViewById(R.id.grid_local_info_item_down_iv);
				holder.bgView = convertView.findViewById(R.id.grid_local_info_item_mail);
				convertView.setTag(holder);
			} else {
				holder = (GridHodler) convertView.getTag();
				// Clears the old item's tags from a reused view so tag lookups for that item no
				// longer find this row.
				holder.progressView.setTag(null);
				holder.downIv.setTag(null);
			}
			holder.checkIv.setImageResource(R.drawable.bratevel_checkbox_uncheck);
			if (isEdit) {
				holder.checkIv.setVisibility(View.VISIBLE);
				// Check marks show only in edit mode, but the highlight below follows selection
				// alone.
				if (selectMap.containsKey(position)) {
					holder.checkIv.setImageResource(R.drawable.bratevel_checkbox_checked);
				}
			} else {
				holder.checkIv.setVisibility(View.GONE);
			}
			holder.bgView.setBackgroundColor(normalColor);
			if (selectMap.containsKey(position)) {
				holder.bgView.setBackgroundColor(seleteColor);
			}
			final OfflineMagSubBean msb = getItem(position);
			// File ids starting with "tw" get a tag icon and open a different reader in
			// gotoReader.
			if (msb.getFileId().startsWith("tw")) {
				holder.twTagIv.setVisibility(View.VISIBLE);
			} else {
				holder.twTagIv.setVisibility(View.GONE);
			}
			holder.titleTv.setText(msb.getTitle());
			// These tags let download callbacks find this row by file id; they are only unique
			// while each file id appears once on screen.
			holder.progressView.setTag(msb.getFileId() + "pv");
			holder.downIv.setTag(msb.getFileId() + "dv");
			holder.progressView.setProgress(0);

			// states: 0 waiting/paused, 1 downloading, 2 finished
			if (msb.getState() != 2) {
				Log.e("mg", "position:" + position + "==>" + progress);
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						long curr = FileSizeUtil.getFileSizes(msb.getPath());
						progress = FileSizeUtil.getProgress(curr, msb.getFileSize());
						Log.w("mg", "postDelayed  position:" + position + "==>" + progress);
						holder.progressView.setProgress(progress);
					}
				}, 200);
			}
			if (msb.getState() == 0) {
				holder.progressView.setVisibility(View.VISIBLE);
				holder.downIv.setImageResource(R.drawable.bratevel_iv_download);
				holder.downIv.setVisibility(View.VISIBLE);
			} else if (msb.getState() == 1) {
				holder.progressView.setVisibility(View.VISIBLE);
				holder.downIv.setImageResource(R.drawable.bratevel_iv_pause);
				holder.downIv.setVisibility(View.VISIBLE);
			} else {
				holder.downIv.setVisibility(View.GONE);
				// keep the row height aligned when another item in the same row of 3 still shows progress
				boolean isInvisible = false;
				// Positions are grouped three per row; a finished item goes INVISIBLE instead of
				// GONE when a row-mate is unfinished. Example: item 4 finished and item 3
				// downloading gives 4 % 3 == 1 with item 3 not finished, so item 4 stays INVISIBLE
				// and keeps its height. Only forward neighbours need a getCount check, since
				// earlier row-mates always exist.
				if (position % 3 == 0) {
					if (position + 1 < getCount() && getItem(position + 1).getState() != 2) {
						isInvisible = true;
					} else if (position + 2 < getCount() && getItem(position + 2).getState() != 2) {
						isInvisible = true;
					}
				} else if (position % 3 == 1) {
					if (getItem(position - 1).getState() != 2) {
						isInvisible = true;
					} else if (position + 1 < getCount() && getItem(position + 1).getState() != 2) {
						isInvisible = true;
					}
				} else if (position % 3 == 2) {
					if (getItem(position - 1).getState() != 2) {
						isInvisible = true;
					} else if (getItem(position - 2).getState() != 2) {
						isInvisible = true;
					}
				}
				if (isInvisible) {
					holder.progressView.setVisibility(View.INVISIBLE);
				} else {
					holder.progressView.setVisibility(View.GONE);
				}
			}
			BitmapLoadUtil.display(holder.picIv, msb.getThumbnailURL());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doEdit(position, holder, msb);
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					openEdit();
					return true;
				}
			});
			return convertView;
		}

		/**
		 * In edit mode a tap toggles selection and updates this row directly without redrawing the
		 * grid. Otherwise it pauses a downloading item, starts a waiting one, or records the read
		 * time and opens a finished one.
		 */
		protected void doEdit(int position, GridHodler hodler, OfflineMagSubBean osb) {
			if (isEdit) {
				if (selectMap.containsKey(position)) {
					hodler.bgView.setBackgroundColor(normalColor);
					selectMap.remove(position);
					hodler.checkIv.setImageResource(R.drawable.bratevel_checkbox_uncheck);
				} else {
					hodler.bgView.setBackgroundColor(seleteColor);
					selectMap.put(position, osb);
					hodler.checkIv.setImageResource(R.drawable.bratevel_checkbox_checked);
				}
			} else {
				if (osb.getState() == 1) {
					// The in-memory state and the database row are both changed before the
					// download call so a later redraw and a later reload agree.
					osb.setState(0);
					dbDao.updateOfflineMagSubeanById(osb.getFileId(), 0);
					fManager.cancelTask(osb.getFileId());
					hodler.downIv.setImageResource(R.drawable.bratevel_iv_download);
				} else if (osb.getState() == 0) {
					osb.setState(1);
					dbDao.updateOfflineMagSubeanById(osb.getFileId(), 1);
					fManager.startTask(osb.getFileId());
					hodler.downIv.setImageResource(R.drawable.bratevel_iv_pause);
				} else {
					dbDao.updateReadTime(osb.getFileId(), System.currentTimeMillis() + "");
					gotoReader(osb);
				}
			}
		}

		/**
		 * Both edit flags flip here: isEdit for the rows and, through changeText, isEditing for
		 * the header.
		 */
		protected void openEdit() {
			isEdit = !isEdit;
			changeText();
			notifyDataSetChanged();
		}

		public void gotoReader(OfflineMagSubBean osb) {
			// Only finished items open; for any other state nothing happens.
			if (osb.getState() == 2) {
				if (osb.getFileId().startsWith("tw")) {
					OpenTargetActivityUtils.openTwOfflineActivity(act, osb.getFileId());
				} else {
					OpenTargetActivityUtils.openReaderPdfActivity(act, osb.getFileId(), osb.getTitle(), osb.getPath(),
							osb.getThumbnailURL());
				}
			}
		}

		public void flushProgress(int progress, String key) {
			// Finds nothing when the row is off screen, and then the update is skipped.
			TextProgressView progressView = (TextProgressView) mGridView.findViewWithTag(key + "pv");
			if (null != progressView) {
				progressView.setProgress(progress);
			}
		}

		/**
		 * The list state is always updated; the views change only when both tagged views are on
		 * screen. Any status other than 0 or 1 hides the download icon and leaves the progress
		 * space.
		 */
		public void changeStatus(String key, int status) {
			TextProgressView progressView = (TextProgressView) mGridView.findViewWithTag(key + "pv");
			ImageView downIv = (ImageView) mGridView.findViewWithTag(key + "dv");
			if (null != progressView && null != downIv) {
				if (status == 1) {
					downIv.setImageResource(R.drawable.bratevel_iv_pause);
				} else if (status == 0) {
					downIv.setImageResource(R.drawable.bratevel_iv_download);
				} else {
					progressView.setVisibility(View.INVISIBLE);
					downIv.setVisibility(View.GONE);
				}
			}
			updateListOfflineState(key, status);
		}

		public void showError(String key) {
			ImageView downIv = (ImageView) mGridView.findViewWithTag(key + "dv");
			// A failed download goes back to the waiting state so the next tap restarts it.
			updateListOfflineState(key, 0);
			if (null != downIv) {
				downIv.setImageResource(R.drawable.bratevel_iv_download);
			}
		}

		public void updateListOfflineState(String key, int state) {
			// Stops at the first item with a matching file id.
			for (OfflineMagSubBean osb : isbLists) {
				if (osb.getFileId().equals(key)) {
					osb.setState(state);
					break;
				}
			}
		}

		public void changeText() {
			// Any mode switch drops the current selection.
			selectMap.clear();
			// Reads isEditing before it flips, so the labels shown are those for the new mode:
			// leaving edit mode shows edit and the sort button, entering it shows finish and the
			// delete button.
			if (isEditing) {
				mFinishTv.setText(getString(R.string.edit));
				mDeleteTv.setVisibility(View.GONE);
				paixuTv.setVisibility(View.VISIBLE);
			} else {
				mFinishTv.setText(getString(R.string.finish));
				mDeleteTv.setVisibility(View.VISIBLE);
				paixuTv.setVisibility(View.GONE);
			}
			isEditing = !isEditing ? true : false;
		}
	}

	/**
	 * Row view cache stored as each grid cell's tag and reused when cells are recycled.
	 */
	public static class GridHodler {
		public ImageView twTagIv;
		ImageView picIv;
		TextView titleTv;
		TextProgressView progressView;
		ImageView checkIv;
		ImageView downIv;
		View bgView;
	}

	/**
	 * Download callbacks post their work to myHandler before touching the adapter, because views
	 * must only be changed on the thread that built them.
	 */
	private class MyFileManagerIpmt implements FileDownManager.IFileDownManager {
		@Override
		public void getProgress(final String key, final int progress, String tsize) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					adapter.flushProgress(progress, key);
				}
			});
			Log.i("mg", "progress:" + progress);
		}

		@Override
		public void changeStatus(final String key, final int status) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					adapter.changeStatus(key, status);
				}
			});
		}

		@Override
		public void loadError(final String key, String tsize) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					adapter.showError(key);
				}
			});
		}
	}

	/**
	 * Maps the tapped item to a sort key and reloads; an unrecognised id leaves the key unchanged.
	 */
	class OrderViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.view_time_tv) {
				order = 0;
			} else if (id == R.id.view_yuedu_tv) {
				order = 1;
			} else if (id == R.id.view_name_tv) {
				order = 2;
			}
			// Dismissing here also starts the delayed reset of isOrderPwShowing through the
			// dismiss listener.
			orderPWindow.dismiss();
			flushData();
		}
	}
}
