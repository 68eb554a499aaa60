/*
 * Refreshes the user held by the app context: a reply with success "true" has its data parsed into
 * UserInfo and set on baseActivity.appContext. Unlike the profile-save callbacks, it writes
 * nothing to preferences, and a parse error or network failure leaves the previous user in place.
 */
package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.bean.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

class UserInfoCallBack extends RequestCallBack<String> {

	final BaseActivity baseActivity;

	UserInfoCallBack(BaseActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			if (jsonObject.getString("success").equals("true")) {
				UserInfo userInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
				baseActivity.appContext.setUserInfo(userInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
