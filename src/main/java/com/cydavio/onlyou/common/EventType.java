/*
 * Numeric event codes 1 to 8 plus DEFAULT (-1), with getCode(int) mapping a code back to its
 * constant.
 */
package com.cydavio.onlyou.common;

public enum EventType {
	
	LOGIN(1),		// 登录
	
	SHARE(2),		// h5分享
	
	POST(3),		// 发帖
	
	NEED_SHARE(4),	// h5app控制分享
	
	NEED_NEWTAB(5),	// 新开页跳转
	
	NEED_CLOSE(6),	// 需要关闭应用
	
	NEED_SERVER_CONTROL(7), // h5转交服务控制
	
	LOGIN_SUCCESS(8), // 登陆成功
	
	DEFAULT(-1);
	
	private int code;
	
	EventType(int code) {
		this.code = code;
	}
	
	/**
	 * Linear scan over values(); any code without a match, for example 0 or 9, returns DEFAULT
	 * rather than null.
	 */
	public static EventType getCode(int type) {
		EventType[] eventTypes = EventType.values();
		for(EventType event : eventTypes) {
			if(event.getCode() == type) {
				return event;
			}
		}
		return DEFAULT;
	}
	
	public int getCode() { return code; }

}
