/*
 * Holds request headers in insertion order. HttpManager copies this map when each call starts.
 */
package com.cydavio.library.http.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的连接配置：请求头
 */
public class HttpConnectionConfig {

	private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();

	/**
	 * 添加请求头，同名覆盖；值为null时不发送
	 */
	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}
}
