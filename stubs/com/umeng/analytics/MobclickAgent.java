/* Stand-in for Umeng analytics: no analytics host here, so nothing is recorded. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {}
	public static void onPause(Context context) {}
	public static void updateOnlineConfig(Context context) {}
	public static void setDebugMode(boolean debug) {}
}
