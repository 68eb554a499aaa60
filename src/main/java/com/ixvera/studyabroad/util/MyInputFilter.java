/*
 * Caps input by weighted length, where characters from 128 up count two, so a surrogate pair
 * counts four.
 */
package com.ixvera.studyabroad.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度：汉字等非ASCII字符按两个字符计
 */
public class MyInputFilter implements InputFilter {
	private final int maxLength;

	public MyInputFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	private static int length(CharSequence text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Room left after removing the part being replaced: with maxLength 10 and dest "abcd",
		// left is 6, so inserting "中文字ab" keeps only "中文字"; null is returned when all of source
		// fits.
		int left = maxLength - (length(dest) - length(dest.subSequence(dstart, dend)));
		int i = start;
		while (i < end && left >= (source.charAt(i) < 128 ? 1 : 2)) {
			left -= source.charAt(i) < 128 ? 1 : 2;
			i++;
		}
		return i == end ? null : source.subSequence(start, i);
	}
}
