/*
 * Opens the local SQLite database for writing through DaoHelper as soon as it is constructed, and
 * keeps that one handle until closeDb releases it.
 */
package com.cydavio.onlyou.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydavio.library.utils.LogUtil;

public class Dao implements IDao {	
	private SQLiteDatabase mDb;
	private DaoHelper mDaoHelper;

	public Dao(Context context) {
		this.mDaoHelper = new DaoHelper(context);
		getWriteDatabase();
	}	
	
	@Override
	public void closeDb() {
		if (null != mDb) {
			mDb.close();
			mDb = null;
		}
	} 
	private void getWriteDatabase(){
		// Closes any handle already held first; if opening then fails, the error is only logged
		// and mDb stays null.
		closeDb();
		try {	
			mDb = mDaoHelper.getWritableDatabase();
		} catch (Exception e) {
			doExceptionWork(e);
		}
	}	
	public static void doExceptionWork(Exception e) {
		LogUtil.error(Dao.class, e.toString());
	}
	private void closeCursor(Cursor cursor) {
		if (null != cursor) {
			cursor.close();
		}
	}
	
}
