/*
 * Static wrappers over the app's default SharedPreferences; each setter opens an editor, writes
 * one key and commits at once, so the value is on disk when the call returns, and commit's boolean
 * result is dropped.
 */
package com.ixvera.studyabroad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认SharedPreferences的读写
 */
public class PreferenceUtils {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Each getter returns the default when the key is absent; Android throws ClassCastException if
	 * the key was stored with a different type.
	 */
	public static String getPrefString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getPrefInt(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}

	public static void setPrefBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static float getPrefFloat(Context context, String key, float defaultValue) {
		return prefs(context).getFloat(key, defaultValue);
	}

	public static void setPrefFloat(Context context, String key, float value) {
		prefs(context).edit().putFloat(key, value).commit();
	}

	/**
	 * Removes every key in the default file, including the token that HttpRequestUtil reads.
	 */
	public static void clearPreference(Context context) {
		prefs(context).edit().clear().commit();
	}
}
