/*
 * Fixes two settings once, when the class first loads: a non-production flag and the server base
 * address.
 */
package com.cydavio.onlyou.constants;

public class AppConfig {
	public static final String IP_PORT;
	
	public static final Boolean PRODUCTION_MODEL;

	static {
		PRODUCTION_MODEL = false;
		// 服务器地址，可由系统属性onlyou.server指定
		IP_PORT = System.getProperty("onlyou.server", "http://172.16.116.70:8081/onlyou-weixin/app");
	}
}
