/*
 * Used for one-line chat previews; every message type other than image and voice is assumed to
 * carry a text body and is cast to one.
 */
package com.ixvera.studyabroad.huanxin;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 聊天消息的工具方法
 */
public class CommonUtils {

	/**
	 * 消息的摘要：文字消息为其内容，图片和语音消息为[图片]、[语音]
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		default:
			return ((TextMessageBody) message.getBody()).getMessage();
		}
	}
}
