/*
 * Fragment base that hands its setup to a BaseHelper: the helper is started after the host
 * activity is created and told when the fragment is destroyed. Broadcasts are ignored unless a
 * subclass overrides onReceiveBroadcast.
 */
package com.cydavio.library.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment基类，视图创建后由BaseHelper绑定进度条并回调findView和initialize
 */
public abstract class BaseFragment extends Fragment implements IBaseExtend {

	private BaseHelper mBaseHelper;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 此时getView()已存在
		getBaseHelper().init();
	}

	/**
	 * 运行broadcast接收的类
	 */
	@Override
	public void onReceiveBroadcast(int code, Bundle data) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getBaseHelper().onDestory();
	}

	/**
	 * The helper is created on first use, so init and onDestory both reach the same instance.
	 */
	public BaseHelper getBaseHelper() {
		if (mBaseHelper == null) {
			mBaseHelper = new BaseHelper(this, this);
		}
		return mBaseHelper;
	}
}
