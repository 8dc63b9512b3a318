package com.cydavio.library.activity;

import android.os.Bundle;

/**
 * BaseHelper初始化时回调的接口
 */
public interface IBaseExtend {

	/**
	 * 查找控件
	 */
	void findView();

	/**
	 * 初始化数据
	 */
	void initialize();

	/**
	 * 运行broadcast接收的类
	 */
	void onReceiveBroadcast(int code, Bundle data);
}
