/*
 * Holds the database file name, its schema version, and the banner table's column names that
 * DaoHelper uses.
 */
package com.cydavio.onlyou.db;

class DaoConstants {
	static final int DAO_VERSION = 1;
	static final String DAO_NAME = "nonlyou.db";

	public interface BannerTable {
		String TABLENAME = "t_banner";
		String ID = "id";
		String TOPIC = "topic";
		String URL = "url";
		String PIC = "pic";
		String SIGNURL = "signUrl";
		String PARKID = "parkId";
		String POSITION = "position";
	}
}
