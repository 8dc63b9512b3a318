/*
 * Full-screen WebView page for an http or https URL passed in the intent, titled by a type extra.
 * The WebViewClient sends tel: links to the dialer and shows a loading indicator while pages load.
 * On errors it swaps the WebView for a no-connection layout, and JavaScript alerts become toasts.
 * Back, from either the on-screen button or the key, walks the WebView history first. With no
 * history left, it opens WebViewActivity and finishes. The WebView cache is cleared on destroy.
 */
package com.cydavio.onlyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.LogUtil;
import com.cydavio.library.utils.NetworkUtil;
import com.cydavio.onlyou.R;
import com.cydavio.onlyou.constants.ExtraConstants;

/**
 * 加载URL的Webview
 */
public class UrlWebViewActivity extends BaseActivity implements View.OnClickListener{

    private WebView mWebView;
    private String mUrl;
    private TextView mTitleTv;
    /**
     * Title selector read from ExtraConstants.URL_TYPE: 0 or a missing extra shows "扫描", 1 shows
     * "广告", and any other value keeps the layout's title.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_url_webview);
    }

    @Override
    public void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mWebView = (WebView) findViewById(R.id.event_wv);
        findViewById(R.id.refresh_tv).setOnClickListener(this);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // The app cache lives in the app's private cache directory.
        String dir = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(dir);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        //设置视图的行为
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.info(WebViewActivity.class, "WebViewActivity shouldOverrideUrlLoading url:"+url);
                //当点击的链接是电话的链接时，用此方法来响应，并用手机的拨号功能打电话
                boolean handled=false;
                // Returning true keeps the WebView from loading the link itself. A tel: URL opens
                // the dialer prefilled instead, and any other URL gets the default result.
                if(url.startsWith("tel:")){
                    Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    UrlWebViewActivity.this.startActivity(intent);
                    handled=true;
                }else{
                    handled=super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadingProgress();
                // The no-connection layout is hidden only when a network is available; offline, it
                // stays as an earlier error left it.
                if(NetworkUtil.isNetworkAvaiable(UrlWebViewActivity.this)){
                    findViewById(R.id.no_conect_layout).setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoadingProgress();
            }

            // Any load error hides the WebView behind the no-connection layout, and onPageStarted
            // brings the WebView back on the next load that has a network.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissLoadingProgress();
                findViewById(R.id.no_conect_layout).setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            //处理javascript中的alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the alert text as a toast and confirms at once so that page script
                // continues; returning true suppresses the default dialog.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            //处理javascript中的confirm
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            //处理javascript中的prompt
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void initialize() {
        mUrl = getIntent().getStringExtra(ExtraConstants.URL);
        mType = getIntent().getIntExtra(ExtraConstants.URL_TYPE, 0);
        switch(mType){
            case 0:
                mTitleTv.setText("扫描");
                break;
            case 1:
                mTitleTv.setText("广告");
                break;
             default:
                 break;
        }
        // Only http and https URLs are loaded; a null URL, one with no scheme or one with another
        // scheme leaves the WebView unloaded.
        if(isWebUrl(mUrl)){
            mWebView.loadUrl(mUrl);
        }
    }

    private static boolean isWebUrl(String url) {
        if(url == null){
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
            	if(mWebView.canGoBack()){
                    mWebView.goBack();
            	}else{
            		startIntent(WebViewActivity.class);
                    finish();
            	}
                break;
            case R.id.refresh_tv:
                // The reload runs asynchronously, so the no-connection layout set next is swapped
                // back for the WebView once onPageStarted finds a network.
                if(isWebUrl(mUrl)){
                    mWebView.loadUrl(mUrl); //重新加载
                }
                findViewById(R.id.no_conect_layout).setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                break;
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is always consumed: it steps through WebView history, and with none left it opens
        // WebViewActivity and finishes, just as the on-screen back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
        		startIntent(WebViewActivity.class);
        		finish();
            }
            
            ret=true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    @Override
    protected void onDestroy() {
        // Clears the WebView cache, disk files included, before the base teardown.
        if(mWebView!=null){
            mWebView.clearCache(true);
        }
        super.onDestroy();
    }
    
}
