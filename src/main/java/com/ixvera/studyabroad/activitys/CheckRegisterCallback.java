/*
 * Handles the server's answer to whether an account name can still be registered, writing the
 * result into the owning Login screen: its accountExists flag, and the agreementHint label's text
 * and color. A failed request is only logged and leaves both untouched.
 */
package com.ixvera.studyabroad.activitys;

import android.graphics.Color;
import android.view.View;

import com.ixvera.studyabroad.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证用户名是否可以注册
 *
 */
class CheckRegisterCallback extends RequestCallBack<String> {
	final Login loginActivity;

	CheckRegisterCallback(Login loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.d(msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		// The hint is made visible before parsing, so a reply that is not valid JSON leaves it
		// shown with whatever text it already had.
		loginActivity.agreementHint.setVisibility(View.VISIBLE);
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			if (jsonObject.getString("success").equals("true")) {// 获取数据成功
				loginActivity.accountExists = false;
				loginActivity.agreementHint.setText("可注册");
				loginActivity.agreementHint.setTextColor(Color.parseColor("#1d8e62"));
			} else {// 获取数据失败
				// Any value of success other than the string true counts as already registered.
				loginActivity.accountExists = true;
				loginActivity.agreementHint.setText("已注册");
				loginActivity.agreementHint.setTextColor(loginActivity.getResources().getColor(
						R.color.translucent_orange));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
