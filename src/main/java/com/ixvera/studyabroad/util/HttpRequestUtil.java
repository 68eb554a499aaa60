/*
 * Both public calls send one GET to a different AppConfig URL with the saved token and the school
 * id as query parameters; the reply goes to CollectCallBack.
 */
package com.ixvera.studyabroad.util;

import android.content.Context;

import com.ixvera.studyabroad.app.AppConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 收藏与取消收藏学校
 */
public class HttpRequestUtil {

	public static void collect(Context context, String schoolId) {
		send(context, AppConfig.URL_COLLECT, schoolId);
	}

	public static void unCollect(Context context, String schoolId) {
		send(context, AppConfig.URL_UNCOLLECT, schoolId);
	}

	private static void send(Context context, String url, String schoolId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", PreferenceUtils.getPrefString(context, "token", null));
		params.addQueryStringParameter("id", schoolId);
		// Empties the shared HttpUtils response cache so that GET results cached earlier are not
		// reused after the collect state changes.
		HttpUtils.sHttpCache.clear();
		new HttpUtils().send(HttpMethod.GET, url, params, new CollectCallBack());
	}
}
