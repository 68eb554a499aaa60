/*
 * Caches system data: when a reply reports success, the string under its "data" key is stored in
 * the "sysdata" preference. A null parse result, a refused reply or a network failure leaves the
 * stored value as it was.
 */
package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class SysDataCallBack extends RequestCallBack<String> {

	final BaseActivity baseActivity;

	SysDataCallBack(BaseActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		JSONObject jsonObject = ReplyJson.parse(this, responseInfo);
		if (jsonObject == null) {
			return;
		}
		if (jsonObject.getBooleanValue("success")) {
			// fastjson's getString returns an object value as JSON text, so readers of "sysdata"
			// must parse it again.
			String data = JSON.parseObject(responseInfo.result).getString("data");
			PreferenceUtils.setPrefString(baseActivity, "sysdata", data);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
