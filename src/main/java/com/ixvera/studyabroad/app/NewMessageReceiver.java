/*
 * Handles the chat SDK's new-message broadcast by consuming it and posting a generic notification
 * that opens MyMessages; the message content is not shown, only the fact that a message arrived.
 */
package com.ixvera.studyabroad.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.MyMessages;
import com.easemob.chat.EMChatManager;

class NewMessageReceiver extends BroadcastReceiver {
    final AppContext appContext;
    NewMessageReceiver(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 收到消息后只提示未读，实际消息内容需要到消息页面查看
        abortBroadcast();
        System.out.println("收到新消息了--------------------------------");
        String msgid = intent.getStringExtra("msgid");
        EMChatManager.getInstance().getMessage(msgid);
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.systemint, appContext.getString(R.string.app_name)+"小助手发来了消息", System.currentTimeMillis());
        Intent messageIntent = new Intent(appContext.getApplicationContext(), MyMessages.class);
        PendingIntent messagePend = PendingIntent.getActivity(appContext.getApplicationContext(), 0, messageIntent, 0);
        notification.setLatestEventInfo(appContext.getApplicationContext(), appContext.getString(R.string.app_name)+"咨询", appContext.getString(R.string.app_name)+"小助手发来了消息", messagePend);
        // Auto-cancel removes the notification when it is tapped; the assignment replaces any
        // other flags, and the defaults turn on sound only.
        notification.flags = notification.FLAG_AUTO_CANCEL;
        notification.defaults=notification.DEFAULT_SOUND;
        // The fixed id 11 makes each new message replace the previous chat notification instead of
        // stacking, and keeps it apart from the id 1 system-message notification.
        notificationManager.notify(11, notification);

    }

}
