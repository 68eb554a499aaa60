/*
 * Checks the format, then the birthday, then for 18-digit numbers the check character, and returns
 * the first failing message.
 */
package com.ixvera.studyabroad.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号码校验
 */
public class IdCheckUtil {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验18位或15位身份证号码：通过时返回"true"，否则返回错误信息
	 */
	public static String IDCardValidate(String id) {
		// Upper-casing first lets a lowercase x pass as the check character; id must not be null.
		id = id.toUpperCase();
		if (!id.matches("\\d{15}|\\d{17}[0-9X]")) {
			return "身份证号码应为15位或18位";
		}
		// 15-digit numbers carry a two-digit year, so "19" is prefixed; non-lenient parsing
		// rejects dates such as month 13.
		String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			if (format.parse(birthday).getTime() > System.currentTimeMillis()) {
				return "身份证生日无效";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// Example: a sum with remainder 2 requires X as the 18th character.
			if (id.charAt(17) != CHECK_CODES.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "true";
	}
}
