/*
 * Hashes the UTF-8 bytes of text, so the result does not depend on the device charset; the & 0xff
 * mask turns negative bytes into 0–255 before formatting. Checked exceptions come back as
 * IllegalStateException.
 */
package com.ixvera.studyabroad.huanxin;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，输出32位小写十六进制
 */
public class MD5Util {

	public static String encode(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
