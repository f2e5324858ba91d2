package com.ralvevan.life.session;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the user database, which holds the USERINFO table (one row per account, the user as
 * JSON). The context is the Dao's.
 */
class UserDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "userinfo.db";
	private static final int DB_VERSION = 1;

	UserDbHelper(UserInfoDao dao) {
		super(dao.context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ACCOUNT as primary key allows only one row per account.
		db.execSQL("CREATE TABLE IF NOT EXISTS USERINFO (ACCOUNT TEXT PRIMARY KEY, JSON TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table, so every stored user is lost and must log in again.
		db.execSQL("DROP TABLE IF EXISTS USERINFO");
		onCreate(db);
	}
}
