/*
 * Runs HTTP calls on worker threads from one shared cached pool and hands each result to the
 * listener on the main thread. request and downloadFile take the current request code and headers,
 * and for downloads the progress listener, before queuing, so later setter calls only affect later
 * calls. The worker fills a Response and passes it through the overridable parseResponse; on any
 * exception it marks the Response as failed with code -1.
 */
package com.cydavio.library.http;

import android.os.Handler;
import android.os.Looper;

import com.cydavio.library.http.config.HttpConnectionConfig;
import com.cydavio.library.http.listener.OnHttpListener;
import com.cydavio.library.http.listener.OnHttpProgressUpdateListener;
import com.cydavio.library.http.model.FormBody;
import com.cydavio.library.http.model.Request;
import com.cydavio.library.http.model.Response;
import com.cydavio.library.utils.imageloader.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求：在子线程中访问网络，在主线程回调OnHttpListener
 */
public class HttpManager {

	/**
	 * The pool is shared by every HttpManager; a cached pool starts a thread for each concurrent
	 * call and reuses idle ones.
	 */
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	private static final int TIMEOUT = 15000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final HttpConnectionConfig mConfig = new HttpConnectionConfig();

	/**
	 * The listener is read on the main thread at delivery, so changing it also redirects results
	 * of calls already running.
	 */
	private OnHttpListener mListener;

	private OnHttpProgressUpdateListener mProgressUpdateListener;

	/**
	 * The code is copied into each new Request, and stays 0 until addRequestCode is called.
	 */
	private int mRequestCode;

	public HttpManager(OnHttpListener listener) {
		mListener = listener;
	}

	public HttpConnectionConfig getHttpConnectionConfig() {
		return mConfig;
	}

	public void setListener(OnHttpListener listener) {
		mListener = listener;
	}

	public void setHttpProgressUpdateListener(OnHttpProgressUpdateListener listener) {
		mProgressUpdateListener = listener;
	}

	/**
	 * 之后的请求都带此请求码
	 */
	public void addRequestCode(int requestCode) {
		mRequestCode = requestCode;
	}

	/**
	 * 解析返回，子类可覆写；抛出JSONException时请求失败
	 */
	public Response parseResponse(Response response) throws JSONException {
		return response;
	}

	/**
	 * 提交json
	 */
	public void request(String method, String url, JSONObject body) {
		// The JSON text goes out as the UTF-8 body. A null body ends as a failed Response with
		// code -1, because the exception from toString is caught.
		execute(method, url, body, null);
	}

	/**
	 * 以multipart/form-data上传文件
	 */
	public void request(String method, String url, FormBody body) {
		execute(method, url, null, body);
	}

	private void execute(final String method, final String url, final JSONObject json, final FormBody form) {
		final Request request = newRequest();
		// The headers are copied on the caller's thread, so header changes after this call don't
		// reach the running request.
		final Map<String, String> headers = new HashMap<String, String>(mConfig.getHeaders());
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Response response = new Response();
				HttpURLConnection conn = null;
				try {
					conn = open(url, method, headers);
					conn.setDoOutput(true);
					if (form != null) {
						String boundary = "----onlyou" + System.currentTimeMillis();
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
						// writeForm closes the connection's output stream after it writes the
						// final boundary.
						writeForm(conn.getOutputStream(), form, boundary);
					} else {
						OutputStream out = conn.getOutputStream();
						out.write(json.toString().getBytes("UTF-8"));
						out.close();
					}
					response.responseCode = conn.getResponseCode();
					// getResponseCode sends the request and reads the status. From 400 up, the
					// body comes from the error stream, which may be null; data is then empty.
					InputStream in = response.responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
					response.data = in == null ? "" : read(in);
					response.sessionId = conn.getHeaderField("Set-Cookie");
					// This runs on the worker thread, so a JSONException from an override is
					// caught below like a network error.
					response = parseResponse(response);
				} catch (Exception e) {// 网络错误或parseResponse抛出JSONException
					// Only responseCode and error are overwritten. A parse failure after a 200
					// therefore still carries data and sessionId but reports -1.
					fail(response, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Delivery runs after disconnect whether the call succeeded or failed.
				deliver(request, response);
			}
		});
	}

	/**
	 * 下载文件到outFilePath/fileName，进度交给OnHttpProgressUpdateListener，其返回true时停止
	 */
	public void downloadFile(final String url, final String outFilePath, final String fileName) {
		final Request request = newRequest();
		final Map<String, String> headers = new HashMap<String, String>(mConfig.getHeaders());
		// The listener is captured now, so one set later doesn't receive this download's progress.
		final OnHttpProgressUpdateListener progressListener = mProgressUpdateListener;
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Response response = new Response();
				HttpURLConnection conn = null;
				File file = new File(outFilePath, fileName);
				try {
					conn = open(url, "GET", headers);
					response.responseCode = conn.getResponseCode();
					// Any status other than 200 fails the download before the file is opened.
					if (response.responseCode != 200) {
						throw new IOException("http " + response.responseCode);
					}
					file.getParentFile().mkdirs();
					// This is -1 when the server sends no length, and it is passed on unchanged as
					// totalLength.
					long total = conn.getContentLength();
					long completed = 0;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							completed += len;
							// The listener is called after each chunk is written, with a running
							// total. For example, reads of 8192, 8192 and 3616 bytes report 8192,
							// 16384 and 20000. Returning true throws, so the partial file is
							// deleted and a failure delivered.
							if (progressListener != null
									&& progressListener.onProgressUpdate(request, completed, total)) {
								throw new IOException("download stopped");
							}
						}
					} finally {
						out.close();
						in.close();
					}
					response.file = file;
				} catch (Exception e) {
					// Deleting here means a failed or stopped download leaves no file behind.
					file.delete();
					fail(response, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				deliver(request, response);
			}
		});
	}

	private Request newRequest() {
		Request request = new Request();
		request.requestCode = mRequestCode;
		return request;
	}

	private static HttpURLConnection open(String url, String method, Map<String, String> headers)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (header.getValue() != null) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return conn;
	}

	/**
	 * Writes one part per file, pairing names and files by index: boundary line,
	 * Content-Disposition with the field and file name, octet-stream type, blank line, file bytes,
	 * then CRLF. The closing boundary ends with two extra dashes.
	 */
	private static void writeForm(OutputStream out, FormBody form, String boundary) throws IOException {
		for (int i = 0; i < form.files.size(); i++) {
			File file = form.files.get(i);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + form.names.get(i)
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// copyStream closes the file's stream but leaves out open for the next part.
			IoUtils.copyStream(new FileInputStream(file), out);
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IoUtils.copyStream(in, out);
		return out.toString("UTF-8");
	}

	private static void fail(Response response, Exception e) {
		response.responseCode = -1;
		response.error = e.getMessage();
	}

	private void deliver(final Request request, final Response response) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onResponse(request, response);
				}
			}
		});
	}
}
