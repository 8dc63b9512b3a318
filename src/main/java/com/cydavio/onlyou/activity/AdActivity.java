/*
 * Shows the stored ad image under a three-second countdown label, then opens WebViewActivity. One
 * Runnable on a Handler ticks once a second and moves on at zero. Tapping the image opens the
 * stored link URL in UrlWebViewActivity, and tapping the label skips straight ahead. Each exit
 * removes the pending tick so that no second navigation follows.
 */
package com.cydavio.onlyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.imageloader.core.ImageLoader;
import com.cydavio.onlyou.R;
import com.cydavio.onlyou.biz.AppAdListBiz;
import com.cydavio.onlyou.constants.ExtraConstants;
import com.cydavio.onlyou.db.DaoSharedPreferences;

/**
 *广告页面
 */
public class AdActivity extends BaseActivity{
	
	private TextView mCountDownTv;
	private ImageView mAdIv;
	
    private int expired_time = 3;//过期时间3秒
    private Handler mHandler = new Handler();
    private String mUrl;
    private String mLinkUrl;

    /**
     * With expired_time at 3, the ticks at 1, 2 and 3 seconds show "2跳过", "1跳过" and "0跳过". The
     * third tick navigates instead of posting itself again.
     */
    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            expired_time--;
            mCountDownTv.setText(expired_time + "跳过");
            if(expired_time == 0){
                startIntent(WebViewActivity.class);
                finish();
			}else{
                mHandler.postDelayed(this, 1000);
			}
        }
    };
    private AppAdListBiz mAppAdListBiz;

    @Override
    public void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_ad);
    }

    @Override
    public void findView() {
        mCountDownTv = (TextView) findViewById(R.id.count_down_tv);
        mAdIv = (ImageView) findViewById(R.id.ad_iv);
        
        mAdIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent intent = new Intent(AdActivity.this, UrlWebViewActivity.class);
				// Type 1 gives UrlWebViewActivity's "广告" title.
				intent.putExtra(ExtraConstants.URL, mLinkUrl);
				intent.putExtra(ExtraConstants.URL_TYPE, 1);
				AdActivity.this.startActivity(intent);
                finish();
                // Cancels the pending tick, which would otherwise still start WebViewActivity
                // after the ad page has opened.
                mHandler.removeCallbacks(runnable);
            }
        });

        // Skipping cancels the countdown too, so a pending tick cannot start WebViewActivity again.
        mCountDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(WebViewActivity.class);
                finish();
                mHandler.removeCallbacks(runnable);
            }
        });
    }

    @Override
    public void initialize() {
    	// Both URLs come from shared preferences, and mAdIv and mCountDownTv must already have
    	// been set by findView.
    	mUrl = DaoSharedPreferences.getInstance().getAdFileUrl();
    	mLinkUrl = DaoSharedPreferences.getInstance().getAdLinkUrl();
    	
    	ImageLoader.getInstance().displayImage(mUrl, mAdIv);
        mCountDownTv.setText(expired_time + "跳过");
        // The first tick comes one second after the label shows the full count.
        mHandler.postDelayed(runnable, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a tick that is still queued when the activity is destroyed by some other route.
        mHandler.removeCallbacks(runnable);
    }
}
