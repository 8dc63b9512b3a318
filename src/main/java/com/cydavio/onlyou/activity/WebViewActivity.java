/*
 * Shows the app's start page in a WebView and gives that page a JavaScript bridge named cydavio,
 * through which pages from the app's own hosts can open a social share board or start the scan
 * screen. findView sets up the WebView, its page and chrome clients, the share board and an ad
 * download. initialize then loads the fixed start page through loadUrl, which writes the login
 * cookie first. The page client records each started page's URL in mPageUrl, and the bridge checks
 * it with isAppPage before acting. The bridge fills the share fields, and the share-board listener
 * reads them later on the UI thread.
 */
package com.cydavio.onlyou.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.LogUtil;
import com.cydavio.library.utils.NetworkUtil;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.utils.imageloader.core.ImageLoader;
import com.cydavio.onlyou.R;
import com.cydavio.onlyou.app.App;
import com.cydavio.onlyou.bean.Ad;
import com.cydavio.onlyou.biz.AppAdListBiz;
import com.cydavio.onlyou.db.DaoSharedPreferences;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * findView must run before initialize, because initialize loads into mWebView and onKeyDown,
 * onClick and the bridge all use the views and share objects that findView creates.
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private TextView mTitle;

    /**
     * Start page address, used by the first load, by the refresh button and as the reference host
     * in isAppPage; while it is null, isAppPage rejects every page.
     */
    private String mUrl;

    private String mSessionId;
    private String mExtend;
    /**
     * When true, both the hardware back key and the back button skip the WebView history.
     */
    private boolean mIsClose;
    private ImageView mTempIv;
    private boolean mIsShow;
    /**
     * The four share fields are filled only from the bridge's JSON and kept between calls, so a
     * key left out of a later payload keeps its earlier value.
     */
    private String title;
    private String url;
    private String content;
    private String imgUrl;
    private ShareAction shareAction;
    private UMShareAPI umShareAPI;
    /**
     * Starts at zero, so the first back press on the last history entry always falls outside the
     * two-second window and only shows the hint.
     */
    private long mLastClickBackTime = 0;
    /**
     * Volatile because onPageStarted writes it on the UI thread while JavascriptInterface methods
     * read it on the WebView's background thread.
     */
    private volatile String mPageUrl;

    /**
     * Uses the bundled launcher icon as the image when imgUrl is empty and the remote image
     * otherwise, then builds a new ShareAction for the chosen platform from the current share
     * fields.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
            UMImage image = null;
            if (TextUtils.isEmpty(imgUrl)) {
                image = new UMImage(WebViewActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));//资源文件
            } else {
                image = new UMImage(WebViewActivity.this, imgUrl);//网络文件
            }
            if (snsPlatform.mPlatform.equals(SHARE_MEDIA.QQ)) {
                new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(url)
                        .withMedia(image)
                        .share();

            } else if (snsPlatform.mPlatform.equals(SHARE_MEDIA.QZONE)) {
                new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(url)
                        .withMedia(image)
                        .share();
            } else if (snsPlatform.mPlatform.equals(SHARE_MEDIA.WEIXIN)) {
                // The WeChat share goes ahead only if the WeChat client is installed; otherwise
                // the click does nothing and shows no message.
                if (umShareAPI.isInstall(WebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                            .withTitle(title)
                            .withText(content)
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                }
            } else if (snsPlatform.mPlatform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                // The Moments share also checks for SHARE_MEDIA.WEIXIN, because it goes through
                // the same WeChat client.
                if (umShareAPI.isInstall(WebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                            .withTitle(title)
                            .withText(content)
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                }
            } else if (snsPlatform.mPlatform.equals(SHARE_MEDIA.SINA)) {
                new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(url)
                        .withMedia(image)
                        .share();
            }


        }
    };
    /**
     * Each share outcome is reported as a toast that starts with the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebViewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.web_view_activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void findView() {
        // The board offers five platforms, and every tap on one is handled by shareBoardlistener.
        umShareAPI = UMShareAPI.get(this);
        shareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA
        ).setShareboardclickCallback(shareBoardlistener);


        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("分享");
        progressDialog.setMessage("加载中...");
        // Config.dialog is a static setting of the share library, so this dialog replaces the one
        // the library shows for every share in the app.
        Config.dialog = progressDialog;

        mWebView = (WebView) findViewById(R.id.event_wv);
        mTitle = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.refresh_tv).setOnClickListener(this);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);  //开启本地DOM存储
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);  //缓存最多可以有8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();  //设置缓存路径
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);  //允许访问文件
        mWebView.getSettings().setAppCacheEnabled(true);  //开启缓存应用程序
        // Page scripts reach the bridge as window.cydavio.startFunction(code, extend).
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "cydavio");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.info(WebViewActivity.class, "WebViewActivity shouldOverrideUrlLoading url:" + url);
                // Takes the title from the page currently shown, before the new URL loads, so the
                // title can lag one page behind.
                mTitle.setText(view.getTitle());

                boolean ret = false;
                // A tel: link opens the dialer with the number filled in, and returning true keeps
                // the WebView from trying to load it.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    ret = true;
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }

                return ret;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL first, so bridge calls made by the new page are checked against
                // the new page's host.
                mPageUrl = url;
                showLoadingProgress();
                // The offline layout is hidden only when the network is up; otherwise the layout
                // set by onReceivedError or the refresh button stays in place.
                if (NetworkUtil.isNetworkAvaiable(WebViewActivity.this)) {
                    findViewById(R.id.no_conect_layout).setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoadingProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissLoadingProgress();

                // On a load error the offline layout replaces the WebView until a later page start
                // finds the network up.
                findViewById(R.id.no_conect_layout).setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        mTempIv = (ImageView) findViewById(R.id.temp_iv);
        findViewById(R.id.back_iv).setOnClickListener(this);

        // The password-saving setting is turned off only up to API 18.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //不保存密码
            mWebView.getSettings().setSavePassword(false);
        }
        //最新广告
        downAdBiz();
    }

    /**
     * Fetches the ad list and keeps only the first ad: its file and link URLs go into preferences
     * and its image is shown in mTempIv. Failures are ignored.
     */
    private void downAdBiz() {
        AppAdListBiz appAdListBiz = new AppAdListBiz(new AppAdListBiz.OnAppAdListListener() {
            @Override
            public void onSuccess(List<Ad> ads) {
                // Guards against a null list, an empty list and a null first entry before reading
                // ads.get(0).
                if (ads != null && !ads.isEmpty() && ads.get(0) != null) {
                    DaoSharedPreferences.getInstance().setAdFileUrl(ads.get(0).fileUrl);
                    DaoSharedPreferences.getInstance().setAdLinkUrl(ads.get(0).linkUrl);
                    ImageLoader.getInstance().displayImage(ads.get(0).fileUrl, mTempIv);
                }
            }

            @Override
            public void onFail(String msg, int responseCode) {
            }
        });
        appAdListBiz.setLoadingActivity(WebViewActivity.class);
        appAdListBiz.request();
    }

    @Override
    public void initialize() {

        mUrl = "http://www.portal.example/mobile/app/index/index.htm";

        loadUrl(mWebView, mUrl);
    }


    /**
     * The cookie is written before loadUrl so that the first request already carries it.
     */
    private void loadUrl(WebView webView, String url) {
        setCookie(webView);
        webView.loadUrl(url);
    }

    /**
     * Compares hosts without regard to case, against mUrl's host or the fixed backend host;
     * scheme, port and path are ignored. For example, an https page on the start page's host under
     * any path passes, while a page with no host, such as a data: URL, fails.
     */
    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null || mUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(mUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse("http://203.0.113.70:8081/mobile/app").getHost());
    }

    /**
     * When logged in, writes mSessionId as a cookie for the fixed backend address. Before
     * Lollipop, CookieSyncManager.createInstance has to run before its getInstance().sync() call;
     * from Lollipop on, flush saves the cookie to disk. When logged out, clearCache(false) clears
     * only the in-memory cache, and any cookie written earlier stays.
     */
    private void setCookie(WebView webView) {
        if (App.getInstance().isLogined()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(webView.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie("http://203.0.113.70:8081/mobile/app", mSessionId);

                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie("http://203.0.113.70:8081/mobile/app", mSessionId);
                cookieManager.flush();
            }
        } else {
            webView.clearCache(false);
        }
    }

    /**
     * Back first walks the WebView history; on the last entry it needs two presses within two
     * seconds to exit the whole app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isHandled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 网页可后退时先后退
            if (mWebView.canGoBack() && !mIsClose) {
                mWebView.goBack();
            } else {
                long nowTime = System.currentTimeMillis();
                // 两秒内再次按返回键则退出程序
                if (nowTime - mLastClickBackTime < 2 * 1000) {
                    super.onBackPressed();
                    App.getInstance().exitApplication();
                } else {
                    ToastUtil.show(this, "再按一次退出应用");
                }
                // The time is updated on every press, so a slow second press starts a new
                // two-second window.
                mLastClickBackTime = nowTime;
            }

            // The back key is always consumed, so the base class never finishes the activity on
            // its own.
            isHandled = true;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }


    @Override
    protected void onDestroy() {
        // mWebView is null only if findView never ran.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Unlike the hardware back key, the on-screen back button finishes only this
                // activity, returning RESULT_OK, instead of exiting the app.
                if (mWebView.canGoBack() && !mIsClose) {
                    mWebView.goBack();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case R.id.refresh_tv:
                // Reloads the start page rather than the current page, and shows the offline
                // layout until onPageStarted finds the network up and swaps the WebView back in.
                mWebView.loadUrl(mUrl);
                findViewById(R.id.no_conect_layout).setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReceiveBroadcast(int code, Bundle data) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI so that the share apps' replies reach umShareListener.
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调结果交给友盟处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 供H5调用的类
     */
    public class JavaScriptInterface {

        /**
         * Runs on the WebView's background thread and does nothing unless the page that made the
         * call is on an app host. For app_share it copies the title, content, imgUrl and url keys
         * from the extend JSON. Bad JSON is ignored and the board opens anyway with the earlier
         * values. The board has to open on the UI thread. Codes other than app_share and app_scan
         * are ignored.
         */
        @JavascriptInterface
        public void startFunction(String code, String extend) {
            LogUtil.info(WebViewActivity.class, "WebViewActivity startFunction==code:" + code + "  extend:" + extend);
            if (!isAppPage(mPageUrl)) {
                return;
            }
            mIsShow = true;
            if (code.equals("app_share")) {
                if (TextUtils.isEmpty(extend)) {
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(extend);
                        if (jsonObject.has("title"))
                            title = jsonObject.getString("title");
                        if (jsonObject.has("content"))
                            content = jsonObject.getString("content");
                        if (jsonObject.has("imgUrl"))
                            imgUrl = jsonObject.getString("imgUrl");
                        if (jsonObject.has("url"))
                            url = jsonObject.getString("url");
                    } catch (JSONException e) {
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareAction.open();
                        }
                    });

                }
            } else if (code.equals("app_scan")) {
                // Opens the scan screen directly from the bridge thread, without a runOnUiThread
                // call.
                startIntent(CaptureActivity.class);
            }

        }


    }

}
