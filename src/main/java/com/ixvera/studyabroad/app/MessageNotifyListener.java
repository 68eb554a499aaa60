/*
 * Supplies the chat SDK's notification text for incoming chat messages: a ticker, a title and an
 * icon, with the text prefixed by the app name.
 */
package com.ixvera.studyabroad.app;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.huanxin.CommonUtils;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

class MessageNotifyListener implements OnMessageNotifyListener {
	final AppContext appContext;
	MessageNotifyListener(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public String onNewMessageNotify(EMMessage message) {
		// 当有新消息来到时，在这里可以来更改状态栏中通知的内容
		String ticker = CommonUtils.getMessageDigest(message, appContext);
		// For text messages, any bracketed run of 2 or 3 characters is treated as an emoticon
		// code, so "ok[微笑]" becomes "ok[表情]".
		if(message.getType() == EMMessage.Type.TXT)
			ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");

		return appContext.getString(R.string.app_name) + "小助手: " + ticker;
	}
	// fromUsersNum代表发消息的人数,messageNum代表收到的消息条数
	@Override
	public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
		// 当有新的离线消息来到时，调用此方法
		String ticker = appContext.getString(R.string.app_name)+"小助手发来了消息";
		return ticker;
	}
	// 设置通知的显示内容标题
	@Override
	public String onSetNotificationTitle(EMMessage message) {
		String title = appContext.getString(R.string.app_name)+"咨询";
		return title;
	}
	@Override
	public int onSetSmallIcon(EMMessage message) {
		return 0;
	}
}
