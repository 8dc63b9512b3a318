/*
 * Application class that stores itself as a static instance in onCreate. Through it callers reach
 * the login state, the saved user and a Dao created on first use.
 */
package com.cydavio.onlyou.app;

import com.cydavio.library.app.BaseApplication;
import com.cydavio.onlyou.bean.User;
import com.cydavio.onlyou.biz.BaseBiz;
import com.cydavio.onlyou.db.Dao;
import com.cydavio.onlyou.db.DaoSharedPreferences;
import com.cydavio.onlyou.db.IDao;

public class App extends BaseApplication {

	private static App sInstance;

	private Dao mDao;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public static App getInstance() {
		// This is null if called before the application's onCreate has run.
		return sInstance;
	}

	/**
	 * 是否已登录（保存了登录名）
	 */
	public boolean isLogined() {
		return BaseBiz.isLogin();
	}

	/**
	 * 保存的用户信息
	 */
	public User getUserInfo() {
		return DaoSharedPreferences.getInstance().getUser();
	}

	public IDao getDao() {
		if (mDao == null) {
			mDao = new Dao(this);
		}
		return mDao;
	}
}
