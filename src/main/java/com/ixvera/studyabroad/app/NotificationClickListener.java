/*
 * Tells the chat SDK to open MyMessages when one of its notifications is tapped, whatever message
 * it was for; a new Intent is built from the application context on each call.
 */
package com.ixvera.studyabroad.app;

import android.content.Intent;

import com.ixvera.studyabroad.activitys.MyMessages;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

/**
 * Notification 点击时打开消息列表页面
 */
class NotificationClickListener implements OnNotificationClickListener {
	final AppContext appContext;
   NotificationClickListener(AppContext appContext) {
	   this.appContext = appContext;
   }
	@Override
	public Intent onNotificationClick(EMMessage message) {
	    Intent intent = new Intent(appContext.getApplicationContext(), MyMessages.class);
	    return intent;
	}
}
