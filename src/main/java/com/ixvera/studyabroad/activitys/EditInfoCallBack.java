/*
 * Drives the profile-save request for EditInfo. A loading dialog opens at start and closes on
 * every reply. A success body updates the saved user and token, returns RESULT_OK and finishes the
 * screen. A refusal shows the server's messages, and a network failure shows the connection toast.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息请求回调。
 */
class EditInfoCallBack extends RequestCallBack<String> {

	final EditInfo editInfo;

	EditInfoCallBack(EditInfo editInfo) {
		super();
		this.editInfo = editInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
		editInfo.showLoadingDialog(false);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		editInfo.closeLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			if (jsonObject.getString("success").equals("true")) {
				editInfo.showLongToast("您的资料变更成功");
				// The raw data string is saved first, then parsed into UserInfo for the app
				// context, and the token is copied from that parsed object into its own
				// preference.
				PreferenceUtils.setPrefString(editInfo, "userinfo", jsonObject.getString("data"));
				UserInfo userInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
				editInfo.appContext.setUserInfo(userInfo);
				PreferenceUtils.setPrefString(editInfo, "token", userInfo.getToken());
				// RESULT_OK is set before finish, so the calling screen receives it in its result
				// callback.
				editInfo.setResult(Activity.RESULT_OK);
				editInfo.finish();
			} else {
				editInfo.showToast(jsonObject.getString("messages"));
			}
		} catch (JSONException e) {
			// A malformed body only prints the trace: the dialog is already closed and no toast
			// appears.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.d(msg);
		editInfo.closeLoadingDialog();
		editInfo.showToast(R.string.connect_failure_toast);
	}
}
