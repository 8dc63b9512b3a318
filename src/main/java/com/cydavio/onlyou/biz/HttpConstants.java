/*
 * Endpoint URLs for the HTTP business classes, each built by appending a path to
 * AppConfig.IP_PORT, so changing that one value repoints every request. The interface is
 * package-private, so only classes in the biz package can refer to these names.
 */
package com.cydavio.onlyou.biz;

import com.cydavio.onlyou.constants.AppConfig;

interface HttpConstants {

	/**
	 * Each path below begins with a slash, so a trailing slash here would produce a double slash
	 * in every URL.
	 */
	public static final String BASE_URL = AppConfig.IP_PORT;

	/* Version 版本号 */
	public static final String VERSION = BASE_URL + "/getVersionInfo.json";

	/* Ad 广告 */
	public static final String APP_AD = BASE_URL + "/request/getAppAdList.json";
	
	/* Default Picture 默认图片 */
	public static final String DEFAULT_PIC = BASE_URL + "/info/defaultPic.json";

	/* 新首页接口 */
	public static final String GET_INDEX_FUNS = BASE_URL + "/newIndex.json";

	/* 登陆 */
	public static final String USER_LOGIN = BASE_URL + "/user/login.json";
	
	/* 发布需求 */
	public static final String RELEASE = BASE_URL + "/info/release.json";

	/* 获取用户信息 */
	public static final String USER_INFO = BASE_URL + "/user//userInfo.json";
	
	/* 注册 */
	public static final String REGISTE = BASE_URL + "/user/registe.json";
	
	/* 获取验证码消息 */
	public static final String TEL_VCODE = BASE_URL + "/sendSMSCode.json";

	/* 验证码 */
	public static final String VCODE = BASE_URL + "/vcode.json";

	/* 验证码是否正确 */
	public static final String VALID_VCODE = BASE_URL + "/validVcode.json";

	/* 重置密码 */
	public static final String RESET_PASSWORD = BASE_URL + "/user/resetPassword.json";
	
	/* 更新用户信息 */
	public static final String UPDATE_USER = BASE_URL + "/user/updateUser.json";
	
	/* 上传图片接口 */
	public static final String UPLOAD = BASE_URL + "/upload.json";
	
	/* 停车场列表 */
	public static final String GET_ALL_PARK = BASE_URL + "/park/queryPark.json";
	

    /* 停车场询价 */
    public static final String QUERY_MSG = BASE_URL + "/park/queryMsg.json";
	
}
