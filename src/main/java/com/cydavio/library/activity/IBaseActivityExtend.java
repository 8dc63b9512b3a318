package com.cydavio.library.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Activity扩展接口
 */
public interface IBaseActivityExtend extends IBaseExtend {

	/**
	 * 代替onCreate(Bundle)，tag为类的简单名称
	 */
	void onCreate(Bundle savedInstanceState, String tag);

	/**
	 * 通过发送请求结束APP广播
	 */
	void requestExit();

	/**
	 * 请求程序执行广播
	 */
	void sendBroadcast(int value);

	/**
	 * 请求程序执行广播
	 */
	void sendBroadcast(int value, Bundle data);

	/**
	 * 结束Activity，供布局的onClick使用
	 */
	void actionFinish(View v);
}
