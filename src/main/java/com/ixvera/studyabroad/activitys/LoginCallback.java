/*
 * Drives the Login screen through a login request: a loading dialog appears when the request
 * starts and is closed on every reply. On success the user data is stored in preferences and in
 * the application context, enableUmengMessagePush and loginHuanXin are called, and the screen
 * either closes itself together with UnLogin or opens Home. When the server rejects the login, its
 * messages text is shown as a toast.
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
 * 登陆的回调页面
 */
class LoginCallback extends RequestCallBack<String> {
	final Login loginActivity;

	LoginCallback(Login loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.d(msg);
		loginActivity.closeLoadingDialog();
		loginActivity.showToast(R.string.error_login_filed);
	}

	@Override
	public void onStart() {
		super.onStart();
		loginActivity.showLoadingDialog(false);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		loginActivity.closeLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			if (jsonObject.getString("success").equals("true")) {
				// 保存用户信息到本地，设置当前用户处于登陆状态
				loginActivity.showLongToast(R.string.login_success);
				// The raw data JSON is saved before it is parsed, so the stored userinfo string is
				// exactly what the server sent.
				PreferenceUtils.setPrefString(loginActivity, "userinfo",
						jsonObject.getString("data"));
				UserInfo userInfo = JSON.parseObject(jsonObject.getString("data"),
						UserInfo.class);
				loginActivity.appContext.setUserInfo(userInfo);
				PreferenceUtils.setPrefString(loginActivity, "token",
						userInfo.getToken());
				loginActivity.enableUmengMessagePush();// 开启友盟推送消息
				loginActivity.loginHuanXin();
				// isFirstLogin is cleared here, so a later login started from inside the app takes
				// the Home branch.
				if (AppConfig.isFirstLogin) {// 如果是首次安装应用进入的登陆页面
					AppConfig.isFirstLogin = false;
					// 关闭选择登陆页面
					AppManager.getAppManager().finishActivity(UnLogin.class);
					loginActivity.finish();
				} else {// 从首页登陆
					loginActivity.openActivity(Home.class);
				}

			} else {
				loginActivity.showToast(jsonObject.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
