package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Reads a reply's body as JSON. A body that is not JSON, such as a proxy's error page, fails the
 * request as the network does: the callback's onFailure runs and null comes back.
 */
final class ReplyJson {

	static JSONObject parse(RequestCallBack<String> callBack, ResponseInfo<String> responseInfo) {
		try {
			return JSON.parseObject(responseInfo.result);
		} catch (JSONException e) {
			e.printStackTrace();
			callBack.onFailure(null, e.getMessage());
			return null;
		}
	}
}
