/*
 * Handles the reply to the profile form submitted from EditInformation, which ends registration.
 * onStart shows a loading dialog and onFailure or onSuccess closes it. On success the user data
 * goes to preferences and the app context, push and chat login start, and then the flow leaves the
 * sign-up screens or opens Home.
 */
package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.app.AppManager;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料提交回调，成功后保存用户信息并登录环信
 *
 */
class EditInformationLoginCallback extends RequestCallBack<String> {
    /**
     * The screen that sent the request; it is the preference context and shows every dialog and
     * toast.
     */
    final EditInformation editInformation;

    EditInformationLoginCallback(EditInformation editInformation) {
        this.editInformation = editInformation;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        LogUtils.d(msg);
        editInformation.closeLoadingDialog();
        editInformation.showToast(R.string.net_error);
    }

    @Override
    public void onStart() {
        super.onStart();
        editInformation.showLoadingDialog(false);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        editInformation.closeLoadingDialog();
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            // getString also yields "true" for a JSON boolean; a missing key throws and is treated
            // as a network failure.
            if (json.getString("success").equals("true")) {
                editInformation.showLongToast(R.string.registered_successfully);
                PreferenceUtils.setPrefString(editInformation,
                        "userinfo", json.getString("data"));
                UserInfo userInfo = JSON.parseObject(json.getString("data"),
                        UserInfo.class);
                editInformation.appContext.setUserInfo(userInfo);
                PreferenceUtils.setPrefString(editInformation, "token",
                        userInfo.getToken());
                editInformation.enableUmengMessagePush();
                editInformation.loginHuanXin();
                // On a first login UnLogin, Login and this screen are all finished instead of
                // opening Home, and the flag is cleared so later logins open Home.
                if (AppConfig.isFirstLogin) {
                    AppConfig.isFirstLogin = false;
                    AppManager.getAppManager().finishActivity(UnLogin.class);
                    AppManager.getAppManager().finishActivity(Login.class);
                    editInformation.finish();
                } else {
                    editInformation.openActivity(Home.class);
                }
            } else {
                editInformation.showToast(json.getString("messages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // onFailure ignores the null error; the dialog is closed a second time.
            onFailure(null, e.getMessage());
        }
    }
}
