/*
 * Keeps the open activities in one static stack shared through the singleton. Activities are added
 * by addActivity and removed by finishing them one at a time, by class, or all together.
 */
package com.ixvera.studyabroad.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：保存打开的界面，用于关闭指定界面和退出应用
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance = new AppManager();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		// The loop runs over a copy, because finishActivity removes from the stack and changing it
		// mid-loop would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		// The loop only finishes each activity, and the stack is emptied in one step afterwards.
		activityStack.clear();
	}

	/**
	 * 退出应用程序：关闭所有界面
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
