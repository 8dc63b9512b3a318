/*
 * Keeps the signed-in user's settings in one private preferences file named DbConfig. It stores
 * token text, the user record as JSON, the login name, a Base64-encoded password, a first-login
 * flag and two advertisement URLs. A single lazily created instance holds one reader and one
 * shared editor. Every setter puts one value and commits at once, so the write is finished before
 * the method returns.
 */
package com.cydavio.onlyou.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydavio.library.utils.BASE64;
import com.cydavio.onlyou.app.App;
import com.cydavio.onlyou.bean.User;
import com.cydavio.onlyou.utils.GsonUtil;

public class DaoSharedPreferences { 
	
	/**
	 * Created on the first getInstance call; App.getInstance must already be available, because
	 * the constructor reads preferences from it.
	 */
	private static DaoSharedPreferences sInstance;
    private static final String NAME = "DbConfig";
    
	private static final String  LOGIN_PWD = "user_pwd";  
	
	private static final String IS_FIRST_LOGIN = "is_first_login";

	private static final String USER_ID = "user_id";
	
	private static final String PARK_ID = "park_id";
	
	private static final String PARK_DO_MAIN = "park_do_main";
	
	private static final String LOGIN_NAME = "login_name";
	
	private static final String CITY_ID = "city_id";
	
	private static final String CITY_NAME = "city_name";

	private static final String AD_FILE_URL = "ad_file_url";

	private static final String AD_LINK_URL = "ad_link_url";

	private static final String USER_INFO = "user_info";

	private static final String PARK_NAME = "park_name";

	private static final String CURRENT_TOKEN_INFO = "current_token_info";
	
	private static final String CURRENT_TOKEN_CODE = "current_token_code";

	
	private SharedPreferences mPreferences;
    /**
     * One editor is reused by all setters, so each commit also writes anything else already put on
     * it.
     */
    private SharedPreferences.Editor mEditor;

    private DaoSharedPreferences() {
    	mPreferences = App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (null != mPreferences) {
            mEditor = mPreferences.edit();
        }
    }

    public static DaoSharedPreferences getInstance() {
        if (null == sInstance) {
            sInstance = new DaoSharedPreferences();
        }

        return sInstance;
    }
    
    /**
     * 保存当前token信息
     * @param tokenInfo
     */
    public void setCurrentTokenInfo(String tokenInfo) {
    	mEditor.putString(CURRENT_TOKEN_INFO, tokenInfo);
    	mEditor.commit();
    }

    /**
     * 获取当前token信息
     * @return
     */
    public String getCurrentTokenInfo() {
        // Returns null until a token has been stored.
        return mPreferences.getString(CURRENT_TOKEN_INFO, null);
    }
    

	public User getUser(){
		User user = null;
		// An absent or empty string yields null; otherwise GsonUtil parses the JSON into a User.
		String userString = mPreferences.getString(USER_INFO, null);
		if (!TextUtils.isEmpty(userString)) {
			user = GsonUtil.parse(userString, User.class);
		}
		return user;
	}

	/**
	 * Takes already-serialized JSON text, which getUser later parses back.
	 */
	public void setUserInfo(String user){
		mEditor.putString(USER_INFO, user);
		mEditor.commit();
	}
	
	public String getLoginName(){
		return mPreferences.getString(LOGIN_NAME, null);
	}
	
	public void setLoginName(String loginName){
		mEditor.putString(LOGIN_NAME, loginName);
		mEditor.commit();
	}
	
	/**
	 * 读取密码，存储时为BASE64编码
	 */
	public String getLoginPwd(){
		String pwd = mPreferences.getString(LOGIN_PWD, null);
		// An unset password reads as null and a cleared one reads as an empty string, both without
		// decoding.
		if(!TextUtils.isEmpty(pwd))pwd=new String(BASE64.decode(pwd));
		return pwd;
	}
	
	/**
	 * 保存密码，以BASE64编码存储
	 */
	public void setLoginPwd(String pwd){
		// Null or empty input is stored as an empty string rather than encoded; otherwise the
		// platform-default bytes are Base64-encoded.
		pwd = TextUtils.isEmpty(pwd)?"":new String(BASE64.encode(pwd.getBytes()));
		mEditor.putString(LOGIN_PWD, pwd);
		mEditor.commit();
	}
	
	public boolean isFirstLogin(){
		// Defaults to true, so a fresh install reports a first login until setIsFirstLogin(false)
		// is called.
		return mPreferences.getBoolean(IS_FIRST_LOGIN, true);
	}
	
	public void setIsFirstLogin(boolean isFirstLogin){
		mEditor.putBoolean(IS_FIRST_LOGIN, isFirstLogin);
		mEditor.commit();
	}
	
	/**
	 * 保存广告文件url
	 * @param fileUrl
	 */
	public void setAdFileUrl(String fileUrl){
		mEditor.putString(AD_FILE_URL, fileUrl);
		mEditor.commit();
	}
	
	/**
	 * 获得广告文件url
	 */
	public String getAdFileUrl(){
		String ad = mPreferences.getString(AD_FILE_URL, null);
			
		return ad ;
	}
	
	/**
	 * 设置广告点击的跳转url
	 * @param fileUrl
	 */
	public void setAdLinkUrl(String fileUrl){
		mEditor.putString(AD_LINK_URL, fileUrl);
		mEditor.commit();
	}
	
	/**
	 * 获得广告点击的跳转url
	 */
	public String getAdLinkUrl(){
		String linkUrl = mPreferences.getString(AD_LINK_URL, null);
		return linkUrl ;
	}
}
