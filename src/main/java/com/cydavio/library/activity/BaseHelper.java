/*
 * Shared logic behind the base activities and fragments: registering an activity with
 * BaseApplication, finding a fixed set of progress views, running the subclass setup hooks and
 * listening on a package-scoped local broadcast action. init must run after the layout exists, and
 * before show or dismiss has views to act on. onDestory undoes the registration and the receiver.
 * The receiver turns command codes into showing or hiding progress, finishing the activity, or
 * forwarding to the IBaseExtend callback.
 */
package com.cydavio.library.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cydavio.library.R;
import com.cydavio.library.app.BaseApplication;
import com.cydavio.library.utils.LogUtil;
import com.cydavio.library.widget.GifView;

public class BaseHelper {

	/**
	 * Each constructor sets only one of mAct and mFragment; getActivity and findViewById branch on
	 * which one is non-null.
	 */
	private Activity mAct;
	private Fragment mFragment;
	/**
	 * Each progress field stays null when the layout lacks its id; the BaseUtils show and dismiss
	 * loops skip null views, so such layouts still work.
	 */
	private ProgressBar mProgressBar;
	private ImageView mProgressImage;
	private GifView mProgressGifView;
	private View mProgressView;
	private IBaseExtend iBaseExtend;

	/**
	 * Only this constructor adds its activity to BaseApplication; a fragment helper is never
	 * added, and onDestory removes only when mAct is set.
	 */
	public BaseHelper(Activity act, IBaseExtend iBaseExtend) {
		this.mAct = act;
		this.iBaseExtend = iBaseExtend;

		if(act.getApplication() instanceof BaseApplication){
			((BaseApplication) act.getApplication()).pushActivity(act);
		}
	}


	public BaseHelper(Fragment fragment, IBaseExtend iBaseExtend) {
		this.mFragment = fragment;
		this.iBaseExtend = iBaseExtend;
	}

	/**
	 * For a fragment, the fragment's view must already exist, since every lookup goes through
	 * getView.
	 */
	public void init() {
		mProgressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
		mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
		mProgressGifView = (GifView) findViewById(R.id.base_progress_gv);
		mProgressView = findViewById(R.id.base_progress_view);

		if (mAct !=null && mAct.getApplication() instanceof BaseApplication) {
			//沉浸式状态栏
			boolean isSupport = ((BaseApplication) mAct.getApplication()).isTranslucentStatus();
			// Sets the translucent-status flag only when the application opts in and the API level
			// is KitKat or later.
			if (isSupport && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
				localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
			}
		}

		// findView runs before initialize, so initialize can use the views the subclass has looked
		// up.
		iBaseExtend.findView();
		iBaseExtend.initialize();

		registerReceiver();
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		// The action is the package name plus ".broadcast", e.g. "com.example.app.broadcast",
		// matching what BaseUtils sends on; any failure is only logged and leaves the helper with
		// no receiver.
		try {
			PackageInfo info = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,
					new IntentFilter(info.packageName + ".broadcast"));
		} catch (Exception e) {
			LogUtil.error(getClass(), e.getMessage());
		}
	}


	/**
	 * 广播处理进度条
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (getActivity() != null) {
					PackageInfo info = getActivity().getPackageManager()
							.getPackageInfo(
									getActivity().getPackageName(), 0);
					// The action is checked again, so an intent with a different action is
					// ignored.
					if (intent.getAction().equals(info.packageName
							+ ".broadcast")) {
						Bundle bundle = intent.getExtras();
						// 36864 shows or hides progress from the "state" extra, 36866 finishes the
						// activity, and any other code goes to the callback with all extras,
						// "intent" included.
						switch (bundle.getInt("intent")) {
							case 36864:
								if (bundle.getBoolean("state")) {
									showLoadingProgress();
								} else {
									dismissLoadingProgress();
								}
								break;
							case 36866:
								getActivity().finish();
								break;
							default:
								Integer intentValue = bundle.getInt("intent");
								if (intentValue != null) {
									iBaseExtend.onReceiveBroadcast(intentValue, intent.getExtras());
								}
								break;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.error(getClass(), e.getMessage());
			}catch (Exception e){
				LogUtil.error(getClass(), e.getMessage());
			}
		}
	};

	public void showLoadingProgress() {
		// Sends all four default views; BaseUtils animates ImageViews and only changes the
		// visibility of the others.
		showProgress(mProgressBar, mProgressImage, mProgressGifView, mProgressView);
	}

	protected void showProgress(View... views) {
		BaseUtils.showProgress(getActivity(), views);
	}

	public void dismissLoadingProgress() {
		dismissProgress(mProgressBar, mProgressImage, mProgressGifView, mProgressView);
	}

	protected void dismissProgress(View... views) {
		BaseUtils.dismissProgress(views);
	}

	/**
	 * 添加自定义进度条
	 */
	public void addProgressView(View view) {
		// init reassigns this field, so a view added before init is replaced by the id lookup.
		this.mProgressView = view;
	}

	/**
	 * 添加自定义进度
	 */
	public void addProgressImage(ImageView progressImage) {
		this.mProgressImage = progressImage;
	}


	private View findViewById(int resId) {
		// For a fragment, this uses getView(), which must not be null at that point.
		return mAct != null ? mAct.findViewById(resId) : mFragment.getView().findViewById(resId);
	}


	public Activity getActivity(){
		// For a fragment this is null once it is detached, which the delayed finish checks for.
		return mFragment !=null ? mFragment.getActivity() : mAct;
	}

	/**
	 * 結束Activity
	 *
	 * @param millisecond
	 *            如果为0则立即结束，否则毫秒后结束
	 */
	public void finish(long millisecond) {
		// Zero finishes immediately; otherwise a timer that ticks each second with no work calls
		// finish(0) in onFinish, e.g. 3500 finishes about 3.5 seconds later.
		if (millisecond == 0) {
			getActivity().finish();
		} else {
			new CountDownTimer(millisecond, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					// A fragment detached in the meantime has no activity left to finish.
					if (getActivity() != null) {
						finish(0);
					}
				}
			}.start();
		}
	}

	public void onDestory() {

		// Removal is the counterpart of the push in the activity constructor.
		if (mAct !=null && mAct.getApplication() instanceof BaseApplication) {
			((BaseApplication)mAct.getApplication()).removeActivity(mAct);
		}

		if (broadcastReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
			} catch (Exception e) {
				LogUtil.error(getClass(), e.getMessage());
			} finally {
				// Setting the receiver to null in finally means a repeat call skips unregistering,
				// even if the first attempt threw.
				broadcastReceiver = null;
			}
		}
	}
}
