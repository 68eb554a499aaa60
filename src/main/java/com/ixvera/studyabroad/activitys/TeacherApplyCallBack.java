/*
 * Handles the teacher verification submit from EditInfo, with a loading dialog spanning the
 * request. A success reply sets the in-memory user role, finishes five teacher-application screens
 * through AppManager and then closes EditInfo itself. A network failure only closes the dialog and
 * shows the connection toast.
 */
package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * 老师身份认证请求回调。
 */
class TeacherApplyCallBack extends RequestCallBack<String> {

	final EditInfo editInfo;

	TeacherApplyCallBack(EditInfo editInfo) {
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
		LogUtils.d(responseInfo.result);
		System.out.println("responseInfo.result->" + responseInfo.result);
		// Closed before parsing, so the dialog goes away whatever the body holds.
		editInfo.closeLoadingDialog();
		// Screens are finished only for a success body. A refusal shows the server's
		// "messages", and a body that is not JSON fails as the network does.
		JSONObject result = ReplyJson.parse(this, responseInfo);
		if (result == null) {
			return;
		}
		if (result.getBooleanValue("success")) {
			editInfo.showToast("提交审核成功，请耐心等待！");
			// Only the in-memory UserInfo held by editInfo changes; nothing here saves the new
			// role to preferences.
			editInfo.userInfo.setRole(2);// 切换用户角色
			// The application screens are finished before editInfo, so none of them remains open
			// once EditInfo closes.
			AppManager.getAppManager().finishActivity(TeacherApplyConfirm.class);
			AppManager.getAppManager().finishActivity(TeacherApplyCountry.class);
			AppManager.getAppManager().finishActivity(TeacherApplyService.class);
			AppManager.getAppManager().finishActivity(TeacherApplyPrice.class);
			AppManager.getAppManager().finishActivity(TeacherApplyFailure.class);
			editInfo.finish();
		} else {
			editInfo.showToast(result.getString("messages"));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		editInfo.closeLoadingDialog();
		editInfo.showToast(editInfo.getString(R.string.connect_failure_toast));
	}
}
