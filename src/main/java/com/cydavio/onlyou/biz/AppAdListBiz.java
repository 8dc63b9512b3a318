/*
 * Fetches a list of ads. request() posts an empty JSON object to the ad endpoint through HttpBiz.
 * The callbacks that HttpBiz invokes then either parse the returned data into Ad objects or pass
 * the failure on to the listener given at construction.
 */
package com.cydavio.onlyou.biz;

import com.cydavio.library.http.parse.JsonParse;
import com.cydavio.onlyou.bean.Ad;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppAdListBiz extends HttpBiz {

	private OnAppAdListListener mListener;

	public AppAdListBiz(OnAppAdListListener l) {
		mListener = l;
	}

	public void request() {
		JSONObject jsonObject = new JSONObject();
		
		doPost(HttpConstants.APP_AD, jsonObject);
	}

	@Override
	public void onResponse(String data, int requestCode) {
		List<Ad> list = new ArrayList<Ad>();
		if (mListener != null) {
			// Parsing happens only when a listener exists, and the empty list assigned above is
			// then replaced, so onSuccess receives whatever JsonParse returns.
			list = JsonParse.parseList(data, new TypeToken<List<Ad>>() {
			});
			mListener.onSuccess(list);
		}
	}

	@Override
	public void onFailure(String message, int respCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(message, respCode);
		}
	}

	public static interface OnAppAdListListener {
		public void onSuccess(List<Ad> list);

		public void onFail(String message, int respCode);
	}

}
