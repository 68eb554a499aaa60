/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/** Logs under the caller's class name. */
	public static void d(String content) {
		String caller = new Throwable().getStackTrace()[1].getClassName();
		Log.d(caller.substring(caller.lastIndexOf('.') + 1), content);
	}
}
