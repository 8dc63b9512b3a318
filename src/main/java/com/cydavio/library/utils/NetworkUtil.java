/*
 * Reports whether the active network is connected. A missing ConnectivityManager and no active
 * network both give false.
 */
package com.cydavio.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class NetworkUtil {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkAvaiable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
