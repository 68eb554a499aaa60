/*
 * Handles a withdrawal request for WithdrawDeposit: a success reply opens WithdrawSuccess with the
 * amount given to this callback, a refusal shows the server's messages, and a network failure
 * shows the connection toast.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class WithdrawDepositCallBack extends RequestCallBack<String> {

	final WithdrawDeposit withdrawDeposit;
	/**
	 * Amount kept from the caller, so the success screen can show it without reading it from the
	 * reply.
	 */
	private final int money;

	WithdrawDepositCallBack(WithdrawDeposit withdrawDeposit,
			int money) {
		super();
		this.withdrawDeposit = withdrawDeposit;
		this.money=money;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		JSONObject jsonObject = ReplyJson.parse(this, responseInfo);
		if (jsonObject == null) {
			return;
		}
		if(jsonObject.getBooleanValue("success")){
			Bundle bundle = new Bundle();
			// Passed as an int under key "money"; WithdrawSuccess must read that same key.
			bundle.putInt("money", money);
			withdrawDeposit.openActivity(WithdrawSuccess.class,bundle);
		}else{
			// The raw body is parsed again here only to read its "messages" field.
			withdrawDeposit.showToast(JSON.parseObject(responseInfo.result).getString("messages"));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		withdrawDeposit.showToast(R.string.connect_failure_toast);
	}
}
