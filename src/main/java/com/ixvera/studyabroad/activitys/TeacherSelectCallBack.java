/*
 * Loads the teacher list for TeacherSelect in one request: a success reply parses pageData.data
 * into UserInfo items, stores them as teacherList and binds them to the adapter.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.bean.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class TeacherSelectCallBack extends RequestCallBack<String> {

	final TeacherSelect teacherSelect;

	TeacherSelectCallBack(TeacherSelect teacherSelect) {
		super();
		this.teacherSelect = teacherSelect;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The loading view is hidden before the body is checked, so it goes away even when the
		// reply is refused or parses to null.
		teacherSelect.loadingView.setVisibility(View.GONE);
		LogUtils.d(responseInfo.result);
		JSONObject jsonObject = ReplyJson.parse(this, responseInfo);
		if (jsonObject == null) {
			return;
		}
		if (jsonObject.getBooleanValue("success")) {
			JSONObject object = JSON.parseObject(jsonObject.getString("pageData"));
			// The list is replaced, not appended, so each reply shows only its own rows; a null
			// parse result reaches the adapter as is.
			teacherSelect.teacherList = JSON.parseArray(object.getString("data"), UserInfo.class);
			teacherSelect.adapter.setData(teacherSelect.teacherList);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
