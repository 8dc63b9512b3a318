/*
 * Creates the local SQLite schema and migrates it between versions. A fresh install runs onCreate,
 * which builds six tables in one pass: home codes, banners, route history, cities, goods and
 * visited parks. An existing file whose stored version is below DAO_VERSION runs onUpgrade, which
 * steps up one version at a time.
 */
package com.cydavio.onlyou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DaoHelper extends SQLiteOpenHelper {
	private boolean isUpdateGuide = true;

	public DaoHelper(Context context) {
		super(context, DaoConstants.DAO_NAME, null, DaoConstants.DAO_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createHomeCodeTable(db);
		createBanner(db);
		createRouteHistoryTable(db);
		createCityTable(db);
		createGoodsTable(db);
		createHistoryPark(db);
	}
	
	/**
	 * 城市表结构
	 */
	private void createCityTable(SQLiteDatabase db) {
		// The primary key on code makes a second insert with an existing code fail unless the
		// insert uses a conflict strategy.
		String cursorSql = "CREATE TABLE city (code VARCHAR(32) NOT NULL, name VARCHAR(32) NOT NULL, fullSpell LONG(16) not null, simpleSpell VARCHAR(32) NOT NULL, PRIMARY KEY (code))";
		db.execSQL(cursorSql);		
	}
	
	/**
	 * 路线搜索历史记录表
	 */
	private void createRouteHistoryTable(SQLiteDatabase db) {
		// The composite key on origin and terminal keeps one row per route pair, so a repeated
		// search must update searchTime rather than insert again.
		String cursorSql = "CREATE TABLE routeHistory (origin VARCHAR(32) NOT NULL, terminal VARCHAR(32) NOT NULL, searchTime LONG(16) not null, PRIMARY KEY (origin, terminal))";
		db.execSQL(cursorSql);		
	}

	private void createHomeCodeTable(SQLiteDatabase db) {
		// Rows are keyed by park and function code, so the same function can appear once in each
		// park.
		String cursorSql = "CREATE TABLE homeCode (parkId VARCHAR(32) NOT NULL, funcode INTEGER(10) NOT NULL, url VARCHAR(128), required VARCHAR(16), icon VARCHAR(255), name VARCHAR(32), position INTEGER(10) NOT NULL, PRIMARY KEY (parkId, funcode))";
		db.execSQL(cursorSql);

	}
	
	private void createBanner(SQLiteDatabase db){
		// Column names come from DaoConstants.BannerTable so queries share the same spelling; the
		// key is id alone, so one banner id cannot repeat across parks.
		String cursorSql = "CREATE TABLE " + DaoConstants.BannerTable.TABLENAME
				+ " (" 
				+ DaoConstants.BannerTable.PARKID + " VARCHAR(32) NOT NULL, "
				+ DaoConstants.BannerTable.ID + " VARCHAR(32) NOT NULL, "
				+ DaoConstants.BannerTable.TOPIC + " VARCHAR(255), "
				+ DaoConstants.BannerTable.URL + " VARCHAR(255), "
				+ DaoConstants.BannerTable.PIC + " VARCHAR(255), "
				+ DaoConstants.BannerTable.SIGNURL + " VARCHAR(255), "
				+ DaoConstants.BannerTable.POSITION + " INTEGER(2), "
				+ "PRIMARY KEY (" + DaoConstants.BannerTable.ID + ") )";
		db.execSQL(cursorSql);
	}
	
	private void createHistoryPark(SQLiteDatabase db){
		String cursorSql = "CREATE TABLE t_history_park"
				+ " (" 
				+ "parkId VARCHAR(32) NOT NULL, "
				+ "name VARCHAR(32) NOT NULL, "
				+ "PRIMARY KEY (parkId) "
				+ ")";
		db.execSQL(cursorSql);
	}
	
	private void createGoodsTable(SQLiteDatabase db) {
		String cursorSql = "CREATE TABLE goods ("
				+"parkId VARCHAR(32) NOT NULL, "
				+"shopid VARCHAR(64) NOT NULL, "
				+"goodsid VARCHAR(64) NOT NULL, "
				+"goodsnum VARCHAR(16), "
				+"goods INTEGER(10) DEFAULT 0, "
				+"count INTEGER(10) DEFAULT 0, "
				+"image VARCHAR(32), "
				+"name VARCHAR(32), "
				+"shopname VARCHAR(32), "
				+ "onlineunitprice2 DOUBLE(16) DEFAULT 0, "
				+ "purchaseQuantity INTEGER(10) DEFAULT 0, "
				+ "quota INTEGER(16) DEFAULT -1, "
				+ "yprice DOUBLE(16) DEFAULT 0, "
				+ "payway VARCHAR(16), "
				+ "minprice DOUBLE(16) DEFAULT 0, "
				+ "supply INTEGER(32) DEFAULT -1, "
				+ "nature INTEGER(10) DEFAULT 0, "
				+ "shoptype INTEGER(10) DEFAULT 0, "
				+"PRIMARY KEY (goodsid))";
		db.execSQL(cursorSql);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each call applies the step for oldVersion, then finally recurses with oldVersion + 1.
		// Going from 1 to 3 runs case 1, then case 2, and stops when oldVersion equals newVersion.
		if (newVersion > oldVersion) {
			try {
				if(isUpdateGuide){
					isUpdateGuide = false;
				}
				
				// 每次只升级一个版本，剩余版本由 finally 中的递归调用处理
				switch (oldVersion) {
				case 1:
					createBanner(db);
					break;
				case 2:
					db.execSQL("alter table homeCode add icon VARCHAR(255);");
					break;
				default:
					break;
				}
			} catch (RuntimeException ex) {
				Log.i(DaoConstants.DAO_NAME, ex.getMessage());
			} finally {
				onUpgrade(db, (oldVersion + 1), newVersion);
			}
		}
	}
	

}
