/*
 * Stores the user record in the USERINFO table as the account plus a JSON copy of the UserInfo.
 * getInstance lazily creates one shared instance on the application context and opens a writable
 * database, which every other method uses directly. saveUserInfo updates the row for an existing
 * account or inserts one inside a transaction, then stores the uin in preferences. getUserInfo
 * parses each row's JSON and returns the last one, and clearUserInfo deletes all rows.
 */
package com.ralvevan.life.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.preference.UserPrefs;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.utils.Logger;
import com.google.gson.Gson;

public class UserInfoDao {

	private static UserInfoDao instance = null;
	SQLiteDatabase database;
	Context context;

	private UserInfoDao(Context ctx) {
		context = ctx;
	}

	/**
	 * Synchronized so concurrent first calls create and open only one instance.
	 */
	public static synchronized UserInfoDao getInstance() {
		if (instance == null) {
			instance = new UserInfoDao(Application.getInstance()
					.getApplicationContext());
			instance.openDatabase();
		}
		return instance;
	}

	/**
	 * True when at least one row has this account.
	 */
	private boolean accountExists(UserInfo info) {
		Cursor cursor = database.query("USERINFO", null,
				"account=?", new String[] { info.getAccount() }, null, null,
				null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	private void openDatabase() {
		if (database == null || !database.isOpen()) {
			UserDbHelper userdbHelper = new UserDbHelper(this);
			database = userdbHelper.getWritableDatabase();
		}
	}

	/**
	 * With several rows each one is parsed and the last row read wins; with no rows the loop never
	 * runs and null is returned. Only column 1, the JSON, is used.
	 */
	public UserInfo getUserInfo() {
		Cursor cursor = database.query("USERINFO", new String[] {
				"ACCOUNT", "JSON" }, null, null, null, null, null);
		cursor.moveToFirst();
		UserInfo item = null;
		while (cursor.isAfterLast() == false) {
			String json = cursor.getString(1);
			item = new Gson().fromJson(json, UserInfo.class);
			cursor.moveToNext();
		}
		cursor.close();
		return item;
	}

	public void clearUserInfo() {
		database.beginTransaction();
		try {
			database.delete("USERINFO", null,
					null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void saveUserInfo(UserInfo item) {
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("ACCOUNT", item.getAccount());
			// getUserInfo later parses this column with Gson, so the save relies on
			// UserInfo.toString producing JSON that Gson can read back into a UserInfo.
			values.put("JSON", item.toString());

			Logger.debug("ACCOUNT :" + item.getAccount());
			Logger.debug("JSON :" + item.toString());
			// The existence check runs inside the same transaction as the update or insert, so
			// both act as one unit.
			if (accountExists(item)) {
				database.update("USERINFO",
						values, "account=?", new String[] { item.getAccount() });
			} else
				database.insert("USERINFO",
						null, values);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			// Placed in finally, so the uin is stored even when the transaction was not marked
			// successful and its row changes were rolled back.
			UserPrefs.setUserUin(item.getUin() );
		}
	}

}
