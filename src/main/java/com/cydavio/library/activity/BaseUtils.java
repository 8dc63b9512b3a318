/*
 * Static helpers that send the app's package-scoped local broadcasts and toggle progress views.
 * Each sender puts an int command under "intent", with optional extras, on the action formed by
 * the package name plus ".broadcast". BaseHelper's receiver listens on that same action.
 * showProgress and dismissProgress change visibility and, for ImageViews, start or clear a
 * rotation animation.
 */
package com.cydavio.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cydavio.library.R;
import com.cydavio.library.app.BaseApplication;
import com.cydavio.library.utils.LogUtil;
import com.cydavio.library.widget.GifView;

public class BaseUtils {

	/**
	 * 通过发送请求结束APP广播
	 */
	public static final void requestExit(Context context) {

		// Sends command 36866, on which every registered BaseHelper receiver finishes its
		// activity; a failed package lookup is only logged, and nothing is sent.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			Intent intent = new Intent();
			intent.setAction(info.packageName + ".broadcast");
			intent.putExtra("intent", 36866);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error(BaseUtils.class, e.getMessage());
		}
	}


	/**
	 * 显示或隐藏全局进度条
	 */
	public static void sendProgressBroadcast(Context context, Boolean state) {
		if (context.getApplicationContext() instanceof BaseApplication) {
		}
		// Broadcasts command 36864 with the "state" extra; receivers show progress for true and
		// hide it for false.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			Intent intent = new Intent();
			intent.setAction(info.packageName + ".broadcast");
			intent.putExtra("intent", 36864);
			intent.putExtra("state", state);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error(BaseUtils.class, e.getMessage());
		}
	}

	/**
	 * 显示或隐藏全局进度条
	 */
	public static void sendProgressBroadcast(Context context, Boolean state, Class actCls) {
		// With a null class, only the broadcast is sent.
		if (actCls == null) {
			// A null class goes straight to the broadcast form.
			sendProgressBroadcast(context, state);
			return;
		}
		// Progress is toggled directly only when the application finds an activity of actCls that
		// is a BaseActivity or BaseAppCompatActivity. Every other case, including a
		// BaseFragmentActivity, falls back to the broadcast, which reaches all registered helpers,
		// not just actCls.
		if (context.getApplicationContext() instanceof BaseApplication) {
			BaseApplication app = (BaseApplication) context.getApplicationContext();
			Activity act = app.getActivity(actCls);
			if (act instanceof BaseActivity) {
				if (state) {
					((BaseActivity)act).showLoadingProgress();
				} else {
					((BaseActivity)act).dismissLoadingProgress();
				}
			} else if (act instanceof BaseAppCompatActivity) {
				if (state) {
					((BaseAppCompatActivity)act).showLoadingProgress();
				} else {
					((BaseAppCompatActivity)act).dismissLoadingProgress();
				}
			} else {
				sendProgressBroadcast(context, state);
			}
		} else {
			sendProgressBroadcast(context, state);
		}
	}

	/**
	 * 请求程序执行广播
	 *
	 * @param value
	 *            指令码
	 */
	public static final void sendBroadcast(Context context, int value) {
		// No extras beyond the command code are sent.
		sendBroadcast(context, value, null);
	}

	/**
	 * 请求程序执行广播
	 * 
	 * @param value
	 *            指令码
	 */
	public static final void sendBroadcast(Context context, int value, Bundle data) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			Intent intent = new Intent();
			intent.setAction(info.packageName + ".broadcast");
			// Extras from data are copied after "intent", so a data bundle with its own "intent"
			// key overrides value.
			intent.putExtra("intent", value);
			if (data != null) {
				intent.putExtras(data);
			}
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error(BaseUtils.class, e.getMessage());
		}
	}
	

	
	/**
	 * A null array or null entries are ignored; only ImageViews get the animation, and the other
	 * view types are just made visible.
	 */
	public static void showProgress(Context context, View... views) {
		if (views != null) {
			for(View view: views) {
				if (view instanceof ImageView) { //动画
					view.setVisibility(View.VISIBLE);
					// The rotation is loaded anew on each call and driven by a linear
					// interpolator, so it turns at a steady speed.
					Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_progress);
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setInterpolator(lin);
					view.startAnimation(operatingAnim);
				} else if (view instanceof ProgressBar) {//ProgressBar
					view.setVisibility(View.VISIBLE);
				} else if (view instanceof GifView) {//Gif
					view.setVisibility(View.VISIBLE);
				} else if (view != null){ //普通布局
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * INVISIBLE keeps each view's space, so the layout does not shift between showing and hiding.
	 */
	public static void dismissProgress(View... views) {
		if (views != null) {
			for(View view: views) {
				if (view instanceof ImageView) { //动画
					view.setVisibility(View.INVISIBLE);
					// Stops the rotation that showProgress started on this ImageView.
					view.clearAnimation();
				} else if (view instanceof ProgressBar) {//ProgressBar
					view.setVisibility(View.INVISIBLE);
				} else if (view instanceof GifView) {//Gif
					view.setVisibility(View.INVISIBLE);
				} else if (view != null){ //普通布局
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}
