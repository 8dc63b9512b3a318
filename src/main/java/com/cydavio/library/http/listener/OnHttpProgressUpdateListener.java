package com.cydavio.library.http.listener;

import com.cydavio.library.http.model.Request;

/**
 * 下载进度监听
 */
public interface OnHttpProgressUpdateListener {

	/**
	 * @return true-停止下载
	 */
	boolean onProgressUpdate(Request request, long completedSize, long totalLength);
}
