/*
 * Blank checks and date formatting in the device's default time zone and locale, since each call
 * builds a new SimpleDateFormat.
 */
package com.ixvera.studyabroad.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串与时间显示
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	public static String formatTime(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	public static String formatTime2(long time) {
		return format("yyyy-MM-dd", time);
	}

	public static String formatTime3(long time) {
		return format("yyyy年MM月dd日 HH:mm", time);
	}

	/**
	 * 以友好的方式显示时间：刚刚、几分钟前、几小时前、昨天、几天前，更早的显示日期
	 */
	public static String friendly_time(long time) {
		// Whole minutes by integer division: 150 gives 2小时前, 1500 gives 昨天, 3000 gives 2天前, and a
		// time in the future gives 刚刚.
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 2 * 24 * 60) {
			return "昨天";
		} else if (minutes < 10 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		// Ten days or more falls back to the date alone.
		return formatTime2(time);
	}
}
