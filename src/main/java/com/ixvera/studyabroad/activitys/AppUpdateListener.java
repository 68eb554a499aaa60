/*
 * Reacts to an Umeng update check for the Setting screen: an available update opens Umeng's update
 * dialog, and no update or a timeout shows a short toast.
 */
package com.ixvera.studyabroad.activitys;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener {

    final Setting setting;

    AppUpdateListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateInfo) {
        // Any status other than 0, 1 or 3 falls through the switch with no feedback to the user.
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(setting, updateInfo);
                break;
            case 1: // has no update
                setting.showToast("没有更新");
                break;
            case 3: // time out
                setting.showToast("连接超时");
                break;
        }
    }
}
