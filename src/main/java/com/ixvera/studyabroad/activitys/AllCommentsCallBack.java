/*
 * Handles a paged comments request for AllComments. Each reply first ends the list's load-more
 * state and hides the loading view. A success reply then appends that page's EvaluationData items
 * to the shared comments list and rebinds the adapter to it. A network failure steps pageid back
 * and shows the retry view only while no comments are loaded.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.EvaluationData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

class AllCommentsCallBack extends RequestCallBack<String> {
 final AllComments allComments;

AllCommentsCallBack(AllComments allComments){
	super();
	this.allComments = allComments;
}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		allComments.listView.onLoadMoreComplete();
		allComments.loadingView.setVisibility(View.GONE);
		// A null result ends handling here; the list and loading view were already reset above, so
		// the screen is not left waiting.
		JSONObject jsonObject = ReplyJson.parse(this, responseInfo);
		if (jsonObject == null) {
			return;
		}
		if(jsonObject.getBooleanValue("success")){
			JSONObject object = JSON.parseObject(jsonObject.getString("pageData"));
			List<EvaluationData> evaluationDatas = JSON.parseArray(object.getString("data"), EvaluationData.class);
			// Only a null list triggers the no-more-data toast; an empty list adds nothing and
			// shows no toast.
			if (evaluationDatas != null) {
				allComments.comments.addAll(evaluationDatas);
			} else {
				allComments.showToast(allComments.getString(R.string.no_more_data));
			}
			// The adapter gets the whole accumulated list, not just this page, so a page of 10
			// followed by another page of 10 shows 20 rows.
			allComments.adapter.setData(allComments.comments);
			allComments.listView.setEmptyView(allComments.emptyView);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Steps pageid back by one, so a later load that advances it asks for the failed page
		// again.
		allComments.pageid--;
		allComments.listView.onLoadMoreComplete();
		allComments.loadingView.setVisibility(View.GONE);
		allComments.showToast(R.string.connect_failure_toast);
		// The retry view appears only when nothing is loaded; if earlier pages arrived, they stay
		// and only the toast shows.
		if(allComments.comments == null || allComments.comments.size() == 0){
			allComments.retryView.setVisibility(View.VISIBLE);
		}
	}
}
