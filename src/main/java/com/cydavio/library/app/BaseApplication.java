/*
 * Keeps a list of live activities in the order they were pushed, with no duplicates. Callers can
 * look one up by its exact class, or finish all of them at once.
 */
package com.cydavio.library.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存存活的Activity栈
 */
public class BaseApplication extends Application {

	private final List<Activity> mActivityStack = new ArrayList<Activity>();

	/**
	 * 入栈
	 */
	public void pushActivity(Activity act) {
		if (!mActivityStack.contains(act)) {
			mActivityStack.add(act);
		}
	}

	/**
	 * 出栈
	 */
	public void removeActivity(Activity act) {
		mActivityStack.remove(act);
	}

	/**
	 * 获取该类存活的Activity，没有则返回null
	 */
	public Activity getActivity(Class<?> cls) {
		// The search runs from the end, so with two live instances of one class the later pushed
		// one is returned. A subclass does not match, because classes are compared exactly.
		for (int i = mActivityStack.size() - 1; i >= 0; i--) {
			Activity act = mActivityStack.get(i);
			if (act.getClass().equals(cls)) {
				return act;
			}
		}
		return null;
	}

	/**
	 * 是否使用沉浸式状态栏，子类可覆写
	 */
	public boolean isTranslucentStatus() {
		return false;
	}

	/**
	 * 结束所有Activity
	 */
	public void exitApplication() {
		// The loop walks a copy, so removeActivity calls made while activities finish don't change
		// the list being iterated.
		for (Activity act : new ArrayList<Activity>(mActivityStack)) {
			act.finish();
		}
		mActivityStack.clear();
	}
}
