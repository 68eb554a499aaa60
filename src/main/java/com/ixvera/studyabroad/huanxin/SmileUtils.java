/*
 * Spans each match of SMILE in one fixed colour without changing the text; matches never overlap,
 * since find resumes after each one.
 */
package com.ixvera.studyabroad.huanxin;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天文字中的表情：应用不带表情图片，表情符号（如[微笑]）以醒目的颜色显示
 */
public class SmileUtils {
	/**
	 * Two or three characters inside brackets: "[微笑]" matches, "[a]" and "[abcd]" do not, and a
	 * newline inside never matches.
	 */
	private static final Pattern SMILE = Pattern.compile("\\[.{2,3}\\]");

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = new SpannableString(text);
		Matcher matcher = SMILE.matcher(text);
		while (matcher.find()) {
			spannable.setSpan(new ForegroundColorSpan(0xFFF08C1E), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
