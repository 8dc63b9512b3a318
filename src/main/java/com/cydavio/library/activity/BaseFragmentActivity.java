/*
 * Same base behaviour as the plain activity base, built on the support FragmentActivity so that
 * subclasses can host support fragments. Every setContentView overload installs the layout and,
 * unless told not to, runs the shared helper's init. That init finds the progress views, calls
 * findView then initialize, and registers the local broadcast receiver. Progress, delayed finish
 * and broadcasts go to the helper or BaseUtils. onDestroy undoes the helper's registration.
 */
package com.cydavio.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		IBaseActivityExtend {
	/**
	 * Created lazily by getBaseHelper; it adds this activity to BaseApplication when it is first
	 * built.
	 */
	private BaseHelper mBaseHelper;
	/**
	 * Last launch Intent built here; it is overwritten on every start call.
	 */
	private Intent mIntent = null;

	/**
	 * Runs the two-argument onCreate with this class's simple name once the framework's onCreate
	 * has finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate(savedInstanceState, getClass().getSimpleName());
	}

	/**
	 * The layout has to be in place before init, since init resolves view ids and calls the
	 * subclass's findView.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		getBaseHelper().init();
	}

	/**
	 * With false, init is skipped entirely: no progress view lookup, no findView or initialize,
	 * and no broadcast receiver for this activity.
	 */
	public void setContentView(int layoutResID, boolean isInit) {
		super.setContentView(layoutResID);
		if(isInit)
			getBaseHelper().init();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		getBaseHelper().init();
	}

	public void setContentView(View view, boolean isInit) {
		super.setContentView(view);
		if(isInit)
			getBaseHelper().init();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		getBaseHelper().init();
	}

	/**
	 * 显示全局进度条
	 */
	public void showLoadingProgress() {
		getBaseHelper().showLoadingProgress();
	}

	/**
	 * Toggles only the views passed in; BaseUtils ignores null entries.
	 */
	protected void showLoadingProgress(View... views) {
		getBaseHelper().showProgress(views);
	}

	/**
	 * 隐藏全局进度条
	 */
	public void dismissLoadingProgress() {
		getBaseHelper().dismissLoadingProgress();
	}

	protected void dismissProgress(View... views) {
		getBaseHelper().dismissProgress(views);
	}


	/**
	 * 添加自定义进度条
	 */
	public void addProgressView(View view) {
		getBaseHelper().addProgressView(view);
	}

	/**
	 * 添加自定义进度
	 */
	public void addProgressImage(ImageView progressImage) {
		getBaseHelper().addProgressImage(progressImage);
	}

	/**
	 * 运行broadcast接收的类
	 */
	@Override
	public void onReceiveBroadcast(int code, Bundle data) {

	}
	
	/**
	 * 通过发送请求结束APP广播
	 */
	@Override
	public void requestExit() {
		// Sends the exit command to every registered helper, each of which finishes its own
		// activity.
		BaseUtils.requestExit(this);
	}

	/**
	 * 请求程序执行广播
	 * 
	 * @param value
	 *            指令码
	 */
	@Override
	public void sendBroadcast(int value) {
		sendBroadcast(value, null);
	}
	
	/**
	 * 请求程序执行广播
	 * 
	 * @param value
	 *            指令码
	 */
	@Override
	public void sendBroadcast(int value, Bundle data) {
		BaseUtils.sendBroadcast(this, value, data);
	}

	/**
	 * A value of zero finishes now; for example 1500 finishes about a second and a half later
	 * through a countdown timer.
	 */
	public void finish(long millisecond) {
		getBaseHelper().finish(millisecond);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calling getBaseHelper here builds a helper if none exists, which then unregisters at
		// once.
		getBaseHelper().onDestory();
	}

	/**
	 * 启动Activity，自帶Context
	 * 
	 * @param cls
	 *            要啟動的Activity
	 */
	public void startIntent(Class<?> cls) {
		startIntent(this, cls);
	}

	/**
	 * 启动Activity，自帶Context
	 * 
	 * @param cls
	 *            要啟動的Activity
	 */
	public void startIntent(Class<?> cls, Bundle bundle) {
		startIntent(this, cls, bundle);
	}

	/**
	 * 启动Activity
	 * 
	 * @param context
	 *            實體
	 * @param cls
	 *            要啟動的Activity
	 */
	public void startIntent(final Context context, Class<?> cls) {
		startIntent(context, cls, null);
	}

	/**
	 * 启动Activity
	 * 
	 * @param context
	 *            實體
	 * @param cls
	 *            要啟動的Activity
	 * @param bundle
	 *            傳遞的參數
	 */
	public void startIntent(final Context context, final Class<?> cls,
			final Bundle bundle) {
		// Extras are added only for a non-null bundle; the start goes through the given context.
		mIntent = new Intent(context, cls);
		if (bundle != null) {
			mIntent.putExtras(bundle);
		}
		context.startActivity(mIntent);
	}

	public void startActivityForResult(Class<?> cls, int requestCode) {
		mIntent = new Intent(this, cls);
		startActivityForResult(mIntent, requestCode);
	}

	/**
	 * Like the two-argument form, with the bundle's extras copied into the Intent before starting.
	 */
	public void startActivityForResult(Class<?> cls, Bundle bundle,
			int requestCode) {
		mIntent = new Intent(this, cls);
		mIntent.putExtras(bundle);
		startActivityForResult(mIntent, requestCode);
	}

	@Override
	public void actionFinish(View v) {
		finish();
	}

	/**
	 * Lazy creation means BaseApplication only learns of this activity when the helper is first
	 * needed, typically in setContentView.
	 */
	public BaseHelper getBaseHelper() {
		if (mBaseHelper == null) {
			mBaseHelper = new BaseHelper(this, this);
		}
		return mBaseHelper;
	}

}
