/* Stand-in for the Umeng push SDK: no push server here; a test hands messages to the handler the app set. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public Notification getNotification(Context context, UMessage msg) {
		int icon = context.getApplicationInfo().icon;
		return new Notification.Builder(context).setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setTicker(msg.title).setContentTitle(msg.title).setContentText(msg.text)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true).build();
	}
}
