/*
 * Receives one call's Request together with its successful or failed Response.
 */
package com.cydavio.library.http.listener;

import com.cydavio.library.http.model.Request;
import com.cydavio.library.http.model.Response;

/**
 * 请求结果监听，在主线程回调
 */
public interface OnHttpListener {

	void onResponse(Request request, Response response);
}
