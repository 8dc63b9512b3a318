/*
 * Builds a typed List from JSON with a new Gson per call, using the TypeToken's generic type.
 */
package com.cydavio.library.http.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * json解析
 */
public class JsonParse {

	public static <T> List<T> parseList(String json, TypeToken<List<T>> typeToken) {
		return new Gson().fromJson(json, typeToken.getType());
	}
}
