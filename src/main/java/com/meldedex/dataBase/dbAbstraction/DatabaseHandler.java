package com.meldedex.dataBase.dbAbstraction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens, or creates, the app's database file of the given name.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public DatabaseHandler(Context context, String dbName) {
		super(context, dbName, null, 1);
	}

	/**
	 * Left empty: the import in view.dialog creates the tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase getDB() {
		return getWritableDatabase();
	}
}
