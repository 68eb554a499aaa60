/*
 * Receives push messages: custom messages go to SystemMessageNotifier on the main thread, and
 * regular notifications are saved as system messages before the default notification is built.
 * Both paths call saveSystemMessage, so each one raises the unread count by one.
 */
package com.ixvera.studyabroad.app;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
    final AppContext appContext;

    PushMessageHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        //如果有新的系统消息来，则新建一个通知、并保存系统消息到数据库
        Handler handler = new Handler(appContext.getMainLooper());
        handler.post(new SystemMessageNotifier(this, msg));
    }

    @Override
    public Notification getNotification(Context context,
                                        UMessage msg) {
        System.out.println(msg.title + "------");
        System.out.println(msg.text);
        appContext.saveSystemMessage(msg.text);//保存系统消息
        return super.getNotification(context, msg);
    }
}
