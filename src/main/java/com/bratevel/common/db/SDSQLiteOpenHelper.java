package com.bratevel.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * A SQLiteOpenHelper whose database file lives on the SD card, beside the downloads it lists, so
 * the list survives a reinstall together with the files.
 */
public abstract class SDSQLiteOpenHelper extends SQLiteOpenHelper {

	public SDSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, sdPath(name), factory, version);
	}

	private static String sdPath(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "bratevel/db");
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}
}
