/*
 * Attached by HttpRequestUtil to both collect and uncollect requests; a failed request shows up
 * only in the debug log, never to the user.
 */
package com.ixvera.studyabroad.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * 收藏请求的回复：界面已先行更新，这里只记录结果
 */
class CollectCallBack extends RequestCallBack<String> {

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.d(msg);
	}
}
