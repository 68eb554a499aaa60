/*
 * Drives the profile-save request for EditInformation. The loading dialog shows at start. A
 * success body stores the returned user data and token and finishes the screen. A refusal shows
 * the server's messages, and a failure shows the connection toast.
 */
package com.ixvera.studyabroad.activitys;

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
class EditInformationCallBack extends RequestCallBack<String> {

	final EditInformation editInformation;
	
	EditInformationCallBack(EditInformation editInformation) {
		super();
		this.editInformation = editInformation;
	}

	@Override
	public void onStart() {
		super.onStart();
		editInformation.showLoadingDialog(false);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		editInformation.closeLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			if (jsonObject.getString("success").equals("true")) {
				editInformation.showLongToast("您的资料变更成功");
				// Order matters: the raw data goes to the "userinfo" preference, the parsed
				// UserInfo goes to the app context, and the token preference is taken from that
				// parsed object.
				PreferenceUtils.setPrefString(editInformation, "userinfo", jsonObject.getString("data"));
				UserInfo userInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
				editInformation.appContext.setUserInfo(userInfo);
				PreferenceUtils.setPrefString(editInformation, "token", userInfo.getToken());
				// Unlike EditInfoCallBack, this finishes without setting a result code.
				editInformation.finish();
			} else {
				editInformation.showToast(jsonObject.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that org.json cannot parse is routed to onFailure, so the user sees the
			// connection toast; closeLoadingDialog then runs a second time after the call above.
			onFailure(null, e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.d(msg);
		editInformation.closeLoadingDialog();
		editInformation.showToast(R.string.connect_failure_toast);
	}
}
