/*
 * Reacts to the chat SDK login. On success it loads all stored conversations into the chat
 * manager, and on error it only prints the message.
 */
package com.ixvera.studyabroad.activitys;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

class EMLoginCallBack implements EMCallBack {
	
	final BaseActivity baseActivity;

	EMLoginCallBack(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void onSuccess() {
		try {
			// Exceptions here are printed and swallowed, so a load failure never reaches the
			// caller.
			EMChatManager.getInstance().loadAllConversations();
			System.out.println("环信登录成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onError(int code, final String message) {
		System.out.println("环信登录失败："+message);
	}

}
