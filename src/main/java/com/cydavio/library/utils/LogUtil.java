/*
 * Logs with the class's simple name as the tag. String.valueOf turns a null message into the text
 * "null".
 */
package com.cydavio.library.utils;

import android.util.Log;

/**
 * 日志工具，tag为调用类的简单名称
 */
public class LogUtil {

	public static void info(Class<?> cls, String msg) {
		Log.i(cls.getSimpleName(), String.valueOf(msg));
	}

	public static void error(Class<?> cls, String msg) {
		Log.e(cls.getSimpleName(), String.valueOf(msg));
	}
}
