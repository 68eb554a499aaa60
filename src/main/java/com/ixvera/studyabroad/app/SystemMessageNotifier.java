/*
 * Runnable posted to the main thread for each custom push message; it reports the message, stores
 * the custom payload as a system message, and posts a notification that opens MyMessages.
 */
package com.ixvera.studyabroad.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.MyMessages;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class SystemMessageNotifier implements Runnable {
    private final UMessage message;
    final PushMessageHandler handler;

    SystemMessageNotifier(PushMessageHandler handler, UMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        // The message is reported as clicked as soon as it is processed, before the user sees or
        // taps the notification.
        UTrack.getInstance(handler.appContext.getApplicationContext()).trackMsgClick(message);
        LogUtils.d("PUSH_MSG:" + message.custom);
        //保存系统消息
        handler.appContext.saveSystemMessage(message.custom);
        NotificationManager nm = (NotificationManager) handler.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification systemNotify = new Notification(R.drawable.systemint, "您收到了一条系统信息", System.currentTimeMillis());
        Intent messageIntent = new Intent(handler.appContext.getApplicationContext(), MyMessages.class);
        PendingIntent messagePend = PendingIntent.getActivity(handler.appContext.getApplicationContext(), 0, messageIntent, 0);
        systemNotify.setLatestEventInfo(handler.appContext.getApplicationContext(), "通知", "您收到了一条系统信息", messagePend);
        systemNotify.flags = Notification.FLAG_AUTO_CANCEL;
        systemNotify.defaults = Notification.DEFAULT_SOUND;
        // The fixed id 1 makes each new system message replace the last one's notification, and it
        // does not collide with the chat notification id 11 used by NewMessageReceiver.
        nm.notify(1, systemNotify);
    }
}
