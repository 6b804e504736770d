/*
 * Defines user_mag_table, the table DBHanlderDao reads and writes, and passes DB_NAME and VERSION
 * to SDSQLiteOpenHelper. onCreate runs the CREATE TABLE statement. onUpgrade drops the table and
 * creates it again, so every stored row is lost.
 */
package com.bratevel.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 创建数据库，及数据库更新
 */
public class DBHelper extends SDSQLiteOpenHelper {

	private final static int VERSION = 2;
	private final static String DB_NAME = "bratevel_db_mag";

	// 创建离线杂志文件信息表
	private static final String mag_sql = "CREATE TABLE IF NOT EXISTS user_mag_table"
			+ " ("
			+ "thumbnailURL TEXT(100),"
			+ "fileId TEXT(20)  PRIMARY KEY,"
			+ "attribution TEXT(100),"
			+ "createDate TEXT(100),"
			+ "encryptType integer,"
			+ "icon TEXT(100),"
			+ "path TEXT(100),"
			+ "protectKey TEXT(100),"
			+ "protectType integer,"
			+ "state integer,"
			+ "superId TEXT(20),"
			+ "title TEXT(100),"
			+ "type TEXT(100),"
			+ "url TEXT(100),"
			+ "fileSize float,"
			+ "folderId integer,"
			+ "fileType integer,"
			+ "readProgress integer, "
			+ "readtime TEXT(100), "
			+ "twRead integer default '0'," //图文阅读状态
			+ "file_tuwen TEXT(100), "  //图文压缩包url
			+ "filesize_tuwen float, "  //图文压缩包大小
			+ "xtype_tuwen TEXT(100)," //图文压缩包加密文件
			+ "state_tuwen integer)" ;

	public DBHelper(Context context){
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(mag_sql);
	}
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_mag_table");
		onCreate(sqLiteDatabase);

	}
}
