/*
 * Declares the one operation Dao implements to release its database.
 */
package com.cydavio.onlyou.db;

public interface IDao {
	void closeDb();
}
