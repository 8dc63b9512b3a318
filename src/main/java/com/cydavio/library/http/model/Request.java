package com.cydavio.library.http.model;

/**
 * 请求
 */
public class Request {

	/** 请求码，由HttpManager.addRequestCode指定 */
	public int requestCode;
}
