/*
 * Plain data holder with two public string fields, filled from JSON by AppAdListBiz.
 */
package com.cydavio.onlyou.bean;

public class Ad {

	public String fileUrl;
	public String linkUrl;

}
