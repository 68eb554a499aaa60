/*
 * Pulls the text between "resultStatus={" and the next "}" from a raw payment reply. It stays null
 * when the reply is null or lacks that key.
 */
package com.ixvera.studyabroad.apliy;

/**
 * 支付宝支付结果：resultStatus={9000};memo={...};result={...}
 */
public class Result {
	public String resultStatus;

	public Result(String rawResult) {
		String key = "resultStatus={";
		int start = rawResult == null ? -1 : rawResult.indexOf(key);
		if (start >= 0) {
			start += key.length();
			resultStatus = rawResult.substring(start, rawResult.indexOf("}", start));
		}
	}
}
