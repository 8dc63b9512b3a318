package com.cydavio.onlyou.constants;

public class AppConfig {
	public static final String IP_PORT;
	
	public static final Boolean PRODUCTION_MODEL;

	static {
		PRODUCTION_MODEL = false;
		IP_PORT = "http://172.16.116.70:8081/onlyou-weixin/app";
	}
}
