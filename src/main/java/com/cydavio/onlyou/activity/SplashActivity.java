/*
 * Waits three seconds on a splash screen, then routes onward. It goes to WebViewActivity when the
 * app reports a logged-in user, otherwise to AdActivity if an ad image URL is stored, else to
 * WebViewActivity. A single Runnable posted on a Handler makes this choice, and onDestroy removes
 * it.
 */
package com.cydavio.onlyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.onlyou.R;
import com.cydavio.onlyou.app.App;
import com.cydavio.onlyou.db.DaoSharedPreferences;

/**
 * 应用启动页
 */
public class SplashActivity extends BaseActivity {

    private Handler mHandler;
    private static final int DELAY_MILLIS = 3000;
    private DaoSharedPreferences mDaoSharedPreferences = DaoSharedPreferences.getInstance();
	private boolean isAutoLoginWait = false;
	
    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            // Login state is read when the delay ends, not at launch.
            if(App.getInstance().isLogined()){
                App.getInstance().getUserInfo();
                //登录成功，跳到主界面
                startIntent(WebViewActivity.class);
                finish();
    		}else if(isAutoLoginWait){
                isAutoLoginWait = false;
                mHandler.postDelayed(runnable, DELAY_MILLIS);
            }else{
                //判断是否有广告页
				String url = DaoSharedPreferences.getInstance().getAdFileUrl();
				// TextUtils.isEmpty treats a null URL as empty too, so a missing ad URL skips the
				// ad page.
				if(!TextUtils.isEmpty(url)){
                    startIntent(AdActivity.class);
                    finish();
				}else{
	                startIntent(WebViewActivity.class);
	                finish();
				}
                
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void findView() {
        // A splash opened on top of an existing task finishes at once, and onDestroy then removes
        // any routing already posted.
        if(!isTaskRoot()){
            finish();
        }
    }

    @Override
    public void initialize() {
        mHandler  = new Handler();
        mHandler.postDelayed(runnable, DELAY_MILLIS);
    }

    private boolean isAutoLogin(){
        return mDaoSharedPreferences.getUser() != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHandler is created only in initialize, so it can still be null here.
        if(mHandler != null){
            mHandler.removeCallbacks(runnable);
        }
    }
}
