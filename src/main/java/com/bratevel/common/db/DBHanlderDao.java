/*
 * Reads and writes rows of user_mag_table through a DBHelper, turning each row into an
 * OfflineMagSubBean and back. getInstance creates one shared instance. Each method asks the helper
 * for a database and runs a raw query, an insert, or an update or delete keyed by fileId or state.
 * Inserts and deletes of a whole list run in one transaction. Column positions in each select list
 * must match the cursor.getX indexes that follow, so changing a query means renumbering those
 * reads.
 */
package com.bratevel.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.log.Log;
import com.bratevel.common.util.SortUtil;

import java.util.ArrayList;
import java.util.List;

public class DBHanlderDao {

	private static DBHanlderDao dao;
	private DBHelper dbHelper;

	/**
	 * The instance is created on the first call only; the context of every later call is ignored,
	 * so only the first one reaches DBHelper.
	 */
	public static DBHanlderDao getInstance(Context context) {
		if (dao == null) {
			dao = new DBHanlderDao(context);

		}
		return dao;
	}

	/**
	 * Opens a writable database once and closes it at once; each method later asks dbHelper for a
	 * database again.
	 */
	private DBHanlderDao(Context context){
		dbHelper = new DBHelper(context);
		dbHelper.getWritableDatabase();
		dbHelper.close();
	}

	class TempData {
		public String date;
		public String fileId;
	}

	/***-------------------user_mag_table离线杂志表-----------------------------------*/

	/**
	 * 获取离线杂志列表
	 *
	 * @param order
	 *            排序 0按照下载排序 1 按照读的时间 2按照读的百分比
	 * */
	public List<OfflineMagSubBean> getOffmagzineLists(int order) {
		// Builds one bean per row. Order 0 sorts newest createDate first and order 1 newest
		// readtime first; any other value, 2 included, reads rows in table order.
		List<OfflineMagSubBean> offLists = new ArrayList<OfflineMagSubBean>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql="";
		if (order==0) {
			sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize , createDate, readProgress ,twRead from user_mag_table order by createDate DESC";
		} else if (order==1) {
			sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize , createDate, readProgress ,twRead from user_mag_table order by readtime DESC";
		} else {
			sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize , createDate, readProgress ,twRead from user_mag_table";
		}
		Cursor cursor = db.rawQuery(sql,null);
		while(cursor.moveToNext()){
			OfflineMagSubBean osb = new OfflineMagSubBean();
			osb.setFileId(cursor.getString(0));
			osb.setThumbnailURL(cursor.getString(1));
			osb.setState(cursor.getInt(2));
			osb.setUrl(cursor.getString(3));
			osb.setPath(cursor.getString(4));
			osb.setTitle(cursor.getString(5));
			osb.setFileSize(cursor.getLong(6));
			// Index 7 is skipped: readProgress is column 8 and twRead is column 9 of the select
			// list.
			osb.setReadProgress(cursor.getInt(8));
			osb.setTwRead(cursor.getInt(9));
			// Column 7 (createDate) only goes to the log; the bean's createDate stays unset.
			Log.e("mg","-->"+cursor.getString(7));
			offLists.add(osb);
		}
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 离线杂志 按照进度排序
		if (order == 2) {
			// Only order 2 is reordered in memory, because its SQL has no ORDER BY; values such as
			// 3 or -1 come back unsorted.
			SortUtil.sort(offLists);
		}

		return offLists;
	}

	/**
	 * 获取正在下载的杂志数据
	 *
	 * @return
	 */

	public List<OfflineMagSubBean> getDownLoadOffmagLists() {
		// Reads only rows whose state is 0 or 1, newest createDate first. This select list is
		// shorter than the others, so twRead sits at index 7 here.
		List<OfflineMagSubBean> offLists = new ArrayList<OfflineMagSubBean>();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize,twRead from user_mag_table where state=? or state=? order by createDate DESC";
			Cursor cursor = db.rawQuery(sql, new String[]{ "0", "1" });
			while (cursor.moveToNext()) {
				OfflineMagSubBean osb = new OfflineMagSubBean();
				osb.setFileId(cursor.getString(0));
				osb.setThumbnailURL(cursor.getString(1));
				osb.setState(cursor.getInt(2));
				osb.setUrl(cursor.getString(3));
				osb.setPath(cursor.getString(4));
				osb.setTitle(cursor.getString(5));
				osb.setFileSize(cursor.getLong(6));
				osb.setTwRead(cursor.getInt(7));
				offLists.add(osb);
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			// Any Exception or Error is printed and swallowed. The caller then gets the rows
			// gathered before the failure, which may be an empty list.
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}


		return offLists;

	}

	/**
	 * 根据fileId查询离线杂志 是否存在
	 * */


	public boolean findOfflineMagSubBeanById(String fileId) {
		// fileId is the table's primary key, so the count is 0 or 1 and true means the row exists.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select fileId from user_mag_table where fileId=?";
		Cursor cursor = db.rawQuery(sql,new String[]{fileId});
		int count = cursor.getCount();
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count > 0;
	}

	/**
	 * 根据fileId查询离线杂志
	 * */
	public OfflineMagSubBean getOffmagzineById(String fileId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize , createDate, readProgress, twRead from user_mag_table where fileId=?";

		Cursor cursor = db.rawQuery(sql,new String[]{fileId});
		OfflineMagSubBean osb=null;
		// When no row matches, the method returns null.
		if(cursor.moveToNext()){
			osb = new OfflineMagSubBean();
			osb.setFileId(cursor.getString(0));
			osb.setThumbnailURL(cursor.getString(1));
			osb.setState(cursor.getInt(2));
			osb.setUrl(cursor.getString(3));
			osb.setPath(cursor.getString(4));
			osb.setTitle(cursor.getString(5));
			osb.setFileSize(cursor.getLong(6));
			// createDate is only logged here, as in getOffmagzineLists.
			Log.e("mg","-->"+cursor.getString(7));
			osb.setReadProgress(cursor.getInt(8));
			osb.setTwRead(cursor.getInt(9));
		}

		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return osb;
	}

	/**
	 * 图文压缩包url of a record, or null
	 * */
	public String getTuwenUrl(String fileId) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select file_tuwen from user_mag_table where fileId=?", new String[]{fileId});
		// Null comes back both when no row matches and when file_tuwen itself is null.
		String url = cursor.moveToNext() ? cursor.getString(0) : null;
		cursor.close();
		return url;
	}

	/**
	 * 多个OfflineMagSubBean 插入
	 * */
	public void saveMultipleOfflineMagSubBean(List<OfflineMagSubBean> osbLists) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// All rows go in one transaction. A duplicate fileId makes execSQL throw, the
			// transaction ends unsuccessful, none of the batch is kept, and the error reaches the
			// caller.
			db.beginTransaction();
			// This insert leaves out twRead and the tuwen columns, so twRead takes the schema
			// default 0 and file_tuwen, filesize_tuwen and xtype_tuwen stay null. An empty list
			// commits an empty transaction.
			String sql = "insert into user_mag_table(fileId,thumbnailURL,url,path,title,createDate,fileSize,folderId,state,fileType) values (?,?,?,?,?,?,?,?,?,?)";
			for (OfflineMagSubBean osb : osbLists) {
				db.execSQL(sql, new Object[] { osb.getFileId(), osb.getThumbnailURL(), osb.getUrl(), osb.getPath(), osb.getTitle(),
						osb.getCreateDate(), osb.getFileSize(), osb.getFolderId(), osb.getState(), osb.getFileType() });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			// 失败时结束事务，避免数据库一直处于事务中
			if (db.inTransaction()) {
				db.endTransaction();
			}
			// execSQL throws only unchecked exceptions here, so the rethrow needs no throws clause
			// and reaches the caller after the transaction has ended.
			throw e;
		}
	}

	/**
	 * 保存一个离线杂志
	 * */
	public void saveOfflineMagSubBean(OfflineMagSubBean osb) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Unlike the batch insert, this one writes twRead and the three tuwen columns. An existing
		// fileId breaks the primary key, and the SQLException from execSQL reaches the caller,
		// since nothing here catches it.
		String sql = "insert into user_mag_table(fileId,thumbnailURL,url,path,title,createDate,fileSize,folderId,state,fileType,twRead,file_tuwen,filesize_tuwen,xtype_tuwen) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(sql,new Object[] { osb.getFileId(), osb.getThumbnailURL(), osb.getUrl(), osb.getPath(), osb.getTitle(),
				osb.getCreateDate(), osb.getFileSize(), osb.getFolderId(), osb.getState(), osb.getFileType(),osb.getTwRead(),osb.getFile_tuwen(),osb.getFileSize_tuwen(),osb.getXtype_tuwen() });
	}

	/**
	 * 根据fileId 更新 OfflineMagSubBean的下载状态
	 *
	 * @param state
	 *            下载状态
	 *
	 * */
	public void updateOfflineMagSubeanById(String fileId,int state) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// An unknown fileId changes no row and logs 0.
		values.put("state", state);
		// 通过where字句设置执行条件
		// flag 表示返回更新数据的个数
		int flag = db.update("user_mag_table", values, "fileId=?",new String[] {fileId});
		Log.e("mg","updateOfflineMagSubeanById: "+flag);

	}

	/**
	 *更新最后一次阅读时间
	 */
	public void updateReadTime(String fileId,String readtime){
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// readtime is stored as text, and order 1 in getOffmagzineLists sorts it as text. So "9"
		// sorts above "10" in that DESC order, and only values of equal width sort in time order.
		values.put("readtime", readtime);
		int flag = db.update("user_mag_table", values, "fileId=?",new String[] {fileId});
		Log.e("mg","updateReadTime: "+flag);
	}
	/**
	 * 更新离线阅读度百分比
	 * */
	public void updateReadProgress(String fileId,String readProgress){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The string is bound into the integer column readProgress; SQLite's integer affinity
		// stores a numeric string such as "45" as 45, which getInt later reads back.
		values.put("readProgress", readProgress);
		int flag = db.update("user_mag_table", values, "fileId=?",new String[] {fileId});
		Log.e("mg","readProgress: "+flag);
	}
	/**
	 * 根据之前的状态更新所有某种杂志状态 disignState
	 *
	 * @param where
	 *            要更新的原始的状态
	 * @param disignState
	 *            目标状态
	 */
	public void updateAllOfflineMagSubean(int where, int disignState) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", disignState);
		// Moves every row in one state to another: (1, 0) sets state 0 on all rows whose state is
		// 1. The int becomes a string for the selection argument.
		int flag = db.update("user_mag_table", values, "state=?", new String[] { where+"" });
		Log.e("mg","updateOfflineMagSubeanById: "+flag);
	}

	/**
	 * 删除所有的OfflineMagSubBean信息
	 * */
	public void deleteAllOfflineMagSubBeans() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row, and delete returns how many were removed.
		int flag = db.delete("user_mag_table", null, null);
		Log.e("mg","deleteAllOfflineMagSubBeans:  "+flag);
	}

	/**
	 * 删除多个OfflineMagSubBean
	 * */
	public void deleteMultipleOfflineMagSubBean(List<String> magIdLs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// All the deletions are kept, or, if one throws, none are. The exception is only
			// printed, so the caller is not told. An id with no row deletes nothing and logs 0.
			db.beginTransaction();

			for (String fileId : magIdLs) {
				int flag = db.delete("user_mag_table", "fileId=?", new String[] { fileId });
				Log.e("mg","deleteMultipleOfflineMagSubBean:  "+flag);
			}

			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			// 失败时结束事务，避免数据库一直处于事务中
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	/**
	 * 根据fileId删除OfflineMagSubBean
	 * */
	public  void deleteOfflineMagSubBeanById(String fileId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// An unknown fileId removes nothing and logs 0.
		int flag = db.delete("user_mag_table", "fileId=?",new String[] {fileId});
		Log.e("mg","delete...flag:"+flag);
	}
}
