/*
 * Base class for HTTP calls. Subclasses call doPost, doUpload or doLoadFile, which set headers on
 * a lazily created HttpManager, fire the request and broadcast a show-loading signal. The
 * manager's parseResponse unwraps the server's JSON envelope: success becomes code 200 with the
 * info field as data, and failure becomes 90001 with the message as error. httpListener then
 * routes code 200 to one of the onResponse overloads and any other code to onFailure, and hides
 * the loading indicator. One manager instance serves every request made through the same object.
 */
package com.cydavio.onlyou.biz;

import android.text.TextUtils;

import com.cydavio.library.activity.BaseUtils;
import com.cydavio.library.http.HttpManager;
import com.cydavio.library.http.config.HttpConnectionConfig;
import com.cydavio.library.http.listener.OnHttpListener;
import com.cydavio.library.http.listener.OnHttpProgressUpdateListener;
import com.cydavio.library.http.model.FormBody;
import com.cydavio.library.http.model.Request;
import com.cydavio.library.http.model.Response;
import com.cydavio.onlyou.app.App;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

abstract class HttpBiz extends BaseBiz {

    /**
     * Created on first use by getHttpManager and shared by all requests of this instance.
     */
    private HttpManager mHttpManager;

    /**
     * Set from the session id of each parsed response and trimmed to the part before the first
     * semicolon.
     */
    public String mCookie;

    private static final int SUCC = 100;

    /**
     * When true, each request start broadcasts a show-progress signal and each response a hide
     * one.
     */
    private boolean mIsShowLoading = true;

    /**
     * Sent with each progress broadcast; it stays null when the no-argument constructor is used
     * and setLoadingActivity is never called.
     */
    private Class<?> mLoadingCls;

    public HttpBiz(Class<?> loadCls) {
        mLoadingCls = loadCls;
    }

    public HttpBiz() {
    }

    /**
     * 请求的监听返回
     */
    private OnHttpListener httpListener = new OnHttpListener() {

        @Override
        public void onResponse(Request request, Response response) {
            // 200 is set by parseResponse's success branch, so a failure envelope (90001) or any
            // other code goes to onFailure.
            if (response.responseCode == 200) { // 成功
                // A download response carries a file; a plain request carries the info string.
                if (response.file == null) {
                    HttpBiz.this.onResponse(response.data, request.requestCode);
                } else {
                    HttpBiz.this.onResponse(response.file, response.responseCode, request.requestCode);
                }
            } else {// 请求失败
                onFailure(response.error, response.responseCode, request.requestCode);
            }
            // The indicator is hidden only after the callback has run, on success and failure
            // alike.
            if (mIsShowLoading) {
                BaseUtils.sendProgressBroadcast(App.getInstance(), false, mLoadingCls);
            }
        }

    };
    
    protected final void doPost(String rawPath, JSONObject data) {
        // A null body is replaced by an empty object, so the request posts {}.
        if (data == null) {
            data = new JSONObject();
        }

        final HttpConnectionConfig httpConnectionConfig = getHttpManager().getHttpConnectionConfig();
        httpConnectionConfig.addHeader("Accept", "application/json");
        httpConnectionConfig.addHeader("Content-Type", "application/json");
        // The token is read from preferences on each call, so a token saved after login takes
        // effect on the next request.
        httpConnectionConfig.addHeader("appToken", getCurrentTokenInfo());
        getHttpManager().request("POST", rawPath, data);

        // The show broadcast follows the request call, and the matching hide broadcast comes from
        // httpListener.
        if (mIsShowLoading) {
            BaseUtils.sendProgressBroadcast(App.getInstance(), true, mLoadingCls);
        }
    }

    private HttpManager getHttpManager() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager(httpListener) {
                @Override
                public Response parseResponse(Response response) throws JSONException {
                    // A session id such as "JSESSIONID=abc; Path=/" is cut to "JSESSIONID=abc"; a
                    // null or empty id is stored unchanged.
                    mCookie = response.sessionId;
                    if (!TextUtils.isEmpty(mCookie)) {
                        String[] cookies = mCookie.split(";");
                        mCookie = cookies[0];
                    }

                    // Data that is not valid JSON makes the JSONObject constructor throw
                    // JSONException.
                    JSONObject jsonObject = new JSONObject(response.data);// res.data

                    // A missing or null success field is treated as a parse error.
                    if (jsonObject.isNull("success")) {// 解析错误
                        throw new JSONException("error to parse!");
                    }
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        response.responseCode = 200;
                        // info is returned in string form, so an object or array payload reaches
                        // onResponse as JSON text for the subclass to parse; when info is absent,
                        // the data becomes an empty string.
                        if (jsonObject.has("info")) {
                            response.data = jsonObject.getString("info");
                        } else {
                            response.data = "";
                        }
                    } else {
                        // 错误
                        response.responseCode = 90001;
                        // 错误原因
                        if (!jsonObject.isNull("message")) {
                            response.error = jsonObject.getString("message");
                        } else {
                            response.error = "";
                        }

                    }

                    return response;
                }
            };
        }
        return mHttpManager;
    }

    /**
     * Adds each path as a part named files and sets no Accept or Content-Type header of its own. A
     * null list throws NullPointerException, and an empty list sends a form with no parts.
     */
    protected final void doUpload(String rawPath, List<String> filePaths) {
        FormBody body = new FormBody();
        for (String filePath : filePaths) {
            body.addPart("files", new File(filePath));
        }

        final HttpConnectionConfig httpConnectionConfig = getHttpManager().getHttpConnectionConfig();
        httpConnectionConfig.addHeader("appToken", getCurrentTokenInfo());
        getHttpManager().request("POST", rawPath, body);

        if (mIsShowLoading) {
            BaseUtils.sendProgressBroadcast(App.getInstance(), true, mLoadingCls);
        }
    }

    /**
     * 下载的进度监听返回
     */
    private OnHttpProgressUpdateListener httpDownFileListener = new OnHttpProgressUpdateListener() {

        // Forwards download progress to the overridable onProgressUpdate, which returns false by
        // default.
        @Override
        public boolean onProgressUpdate(Request request, long completedSize, long totalLength) {
            return HttpBiz.this.onProgressUpdate(request, completedSize, totalLength);
        }
    };

    /**
     * Registers both listeners again before downloading; the finished file reaches
     * onResponse(File, ...) through httpListener.
     */
    public final void doLoadFile(String rawPath, String outFilePath, String fileName) {
        getHttpManager().setListener(httpListener);
        getHttpManager().setHttpProgressUpdateListener(httpDownFileListener);
        getHttpManager().downloadFile(rawPath, outFilePath, fileName);

        if (mIsShowLoading) {
            BaseUtils.sendProgressBroadcast(App.getInstance(), true, mLoadingCls);
        }
    }

    public String getCookie() {
        return mCookie;
    }

    /**
     * Pairs with getCookie: a value captured from one response can be sent back as the Cookie
     * header on later requests.
     */
    public void setCookie(String cookie) {
        final HttpConnectionConfig httpConnectionConfig = getHttpManager().getHttpConnectionConfig();
        httpConnectionConfig.addHeader("Cookie", cookie);
    }

    /**
     * Set this before calling a request method, because the flag is read both when a request is
     * sent and when its response arrives.
     */
    public void isShowLoading(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
    }

    public void setLoadingActivity(Class<?> loadCls) {
        mLoadingCls = loadCls;
    }

    /**
     * Receives the info string of a success envelope, which may be empty.
     */
    public abstract void onResponse(String json, int requestCode);

    /**
     * Empty by default; subclasses that download files override it.
     */
    public void onResponse(File file, int respCode, int requestCode) {

    }

    public boolean onProgressUpdate(Request request, long completedSize, long totalLength) {
        return false;
    }

    /**
     * For a failure envelope, this receives the server message (empty if absent) and 90001;
     * otherwise it receives the response's own error and code.
     */
    public abstract void onFailure(String message, int respCode, int requestCode);

    /**
     * Passes the code to the manager; callbacks report request.requestCode as requestCode.
     */
    public void addRequestCode(int requestCode) {
        getHttpManager().addRequestCode(requestCode);
    }

}
