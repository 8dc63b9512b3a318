package com.cydavio.library.http.model;

import java.io.File;

/**
 * 请求的返回
 */
public class Response {

	/** http状态码，失败时为-1 */
	public int responseCode;

	/** 返回的内容 */
	public String data;

	/** 错误原因 */
	public String error;

	/** 下载的文件 */
	public File file;

	/** Set-Cookie头 */
	public String sessionId;
}
