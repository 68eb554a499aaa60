/*
 * Lazy singleton that reads the screen width once from the first Activity passed; later calls
 * ignore their argument, so the width never updates after rotation.
 */
package com.ixvera.studyabroad.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕参数
 */
public class SystemParams {
	private static SystemParams instance;
	public int screenWidth;

	private SystemParams(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	public static SystemParams getInstance(Activity activity) {
		if (instance == null) {
			instance = new SystemParams(activity);
		}
		return instance;
	}
}
