/*
 * Base Activity that sends layout setup, progress indicators, delayed finishing and app-wide local
 * broadcasts through one lazily created BaseHelper. Each setContentView overload installs the
 * layout first. Unless told not to, it then runs the helper's init, which looks up the progress
 * views, calls the subclass's findView and initialize, and registers the broadcast receiver.
 * Outgoing broadcasts and exit requests go through BaseUtils. onDestroy lets the helper unregister
 * and drop this activity from the application's list.
 */
package com.cydavio.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class BaseActivity extends Activity implements IBaseActivityExtend {

	/**
	 * Holds the most recently built launch Intent; every startIntent or startActivityForResult
	 * call replaces it.
	 */
	private Intent mIntent = null;
	private BaseHelper mBaseHelper;

	/**
	 * After the platform onCreate has run, hands the simple class name to the two-argument
	 * onCreate overload.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate(savedInstanceState, getClass().getSimpleName());
	}

	/**
	 * init must follow super.setContentView, because the helper's view lookups and the subclass's
	 * findView only find views once the layout is installed.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		getBaseHelper().init();
	}

	/**
	 * Passing false installs the layout without init, so no progress views are looked up, findView
	 * and initialize are not called, and no receiver is registered.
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
	 * Shows the given views instead of the global progress views; BaseUtils skips a null array or
	 * null entries.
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
	 * 添加自定义进度(ImageView)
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
		// Broadcasts the exit code on this app's local action; each helper whose receiver is
		// registered finishes its own activity on it.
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
	 * Zero finishes at once; any other value finishes through the helper's countdown timer, e.g.
	 * 2000 waits about two seconds.
	 */
	public void finish(long millisecond) {
		getBaseHelper().finish(millisecond);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If no helper was created earlier, getBaseHelper creates one here before it unregisters
		// and removes this activity.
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
		// The Intent targets the given context, which need not be this activity; a null bundle
		// adds no extras.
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
	 * Same as the two-argument form, but the bundle's extras are copied into the Intent first.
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
	 * The helper is made on first use, not in onCreate, so this activity joins BaseApplication's
	 * list on that first call, normally from setContentView.
	 */
	public BaseHelper getBaseHelper() {
		if (mBaseHelper == null) {
			mBaseHelper = new BaseHelper(this, this);
		}
		return mBaseHelper;
	}

}
