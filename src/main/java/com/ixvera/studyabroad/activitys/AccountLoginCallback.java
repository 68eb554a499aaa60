/*
 * Handles the server reply to a direct account login started from the Login screen. onStart shows
 * a loading dialog, and onFailure or onSuccess closes it again. A successful reply saves the user
 * to preferences and the app context, has Login start push and chat login, and then either leaves
 * the login flow or opens Home.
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
 * 直接登录回调类
 *
 */
class AccountLoginCallback extends RequestCallBack<String> {
    /**
     * The screen that sent the request; it is the preference context and shows every dialog and
     * toast.
     */
    final Login login;

    AccountLoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        login.closeLoadingDialog();
        login.showToast(R.string.net_error);
        LogUtils.d(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        login.showLoadingDialog(false);
    }

    /**
     * On "success" equal to "true", the raw "data" is stored under "userinfo", parsed into
     * UserInfo, and the token saved before push and chat login. Otherwise the server's "messages"
     * is toasted. A JSONException is printed and then shown as a network failure.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        login.closeLoadingDialog();
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            // getString turns a JSON boolean true into "true" as well, so both forms pass; a
            // missing key throws JSONException and goes to the catch.
            if (json.getString("success").equals("true")) {
                login.showLongToast(R.string.login_successfully);
                PreferenceUtils.setPrefString(login,
                        "userinfo", json.getString("data"));
                UserInfo userInfo = JSON.parseObject(json.getString("data"),
                        UserInfo.class);
                login.appContext.setUserInfo(userInfo);
                PreferenceUtils.setPrefString(login, "token",
                        userInfo.getToken());
                login.enableUmengMessagePush();
                login.loginHuanXin();
                // On a first login UnLogin and this screen are finished instead of opening Home;
                // clearing the flag first makes later logins open Home.
                if (AppConfig.isFirstLogin) {
                    AppConfig.isFirstLogin = false;
                    AppManager.getAppManager().finishActivity(UnLogin.class);
                    login.finish();
                } else {
                    login.openActivity(Home.class);
                }
            } else {
                login.showToast(json.getString("messages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // onFailure reads only msg, so the null error is not used; closeLoadingDialog runs a
            // second time here.
            onFailure(null, e.getMessage());
        }
    }
}
