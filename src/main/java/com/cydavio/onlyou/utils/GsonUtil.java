/*
 * Parses JSON into the given class with a new Gson on each call.
 */
package com.cydavio.onlyou.utils;

import com.google.gson.Gson;

public class GsonUtil {

	public static <T> T parse(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
