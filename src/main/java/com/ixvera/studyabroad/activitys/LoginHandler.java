/*
 * Turns authorization results delivered as messages into Login actions: what 18 carries the
 * authorized Platform in obj and logs in with it, what 19 shows a failure toast, and other codes
 * are ignored.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

class LoginHandler extends Handler {
    final Login login;

    LoginHandler(Login login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 授权完成
            case 18:
                Platform p = (Platform) msg.obj;
                login.loginWithPlatform(p);
                break;
            // 授权失败
            case 19:
                login.showToast("授权失败");
                break;
        }
    }
}
