/*
 * Base for the business classes, holding shared helpers: a timestamp generator, login checks and a
 * token lookup backed by DaoSharedPreferences, plus access to the app's IDao.
 */
package com.cydavio.onlyou.biz;

import android.text.TextUtils;

import com.cydavio.onlyou.app.App;
import com.cydavio.onlyou.db.DaoSharedPreferences;
import com.cydavio.onlyou.db.IDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseBiz {
	
	public static final String TAG = "BizBase";
	
	public String mCurrentTokenInfo;
	
    public String mCurrentTokenCode;
	
	public String mTimeStamp;

	public static String key = "YOUR_VERIFY_KEY";
	
	public String getTimeStamp(){
        Date date = new Date();
        // Produces 14 digits: a four-digit year, then two each for month, day, hour (0-23), minute
        // and second, in the default time zone; the result is also kept in mTimeStamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mTimeStamp = simpleDateFormat.format(date);
        return mTimeStamp;
    }

    /**
     * Reads the token from preferences on every call and never consults mCurrentTokenInfo, so
     * cleanCurrentTokenInfo does not change what this returns.
     */
    public String getCurrentTokenInfo() {
        return DaoSharedPreferences.getInstance().getCurrentTokenInfo();
    }
    
    public void cleanCurrentTokenInfo() {
        this.mCurrentTokenInfo = null;
    }
	
	/**
	 * Logged in means the stored login name is neither null nor empty.
	 */
	public static boolean isLogin() {
        return !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getLoginName());
    }

    /**
     * 退出登录时清空登录信息
     */
    public static void exitLogin() {
        DaoSharedPreferences.getInstance().setLoginName(null);
        DaoSharedPreferences.getInstance().setLoginPwd(null);
    }
	
	protected static IDao getDao() {
		return App.getInstance().getDao();
	}
	
}
