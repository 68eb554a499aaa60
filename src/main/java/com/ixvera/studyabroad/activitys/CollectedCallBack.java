/*
 * Handles a paged school-list request for Collected, which serves several search types. A success
 * reply appends SchoolInfo items to collected.schools, rebinds the adapter and picks the empty
 * view by searchType. A refusal steps pageid back and shows the server's messages. A network
 * failure steps pageid back and offers the refresh button while the list is empty.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

class CollectedCallBack extends RequestCallBack<String> {

	final Collected collected;

	CollectedCallBack(Collected collected) {
		super();
		this.collected = collected;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		collected.listView.onLoadMoreComplete();
		collected.loadingView.setVisibility(View.GONE);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responseInfo.result);
			if (jsonObject.getString("success").equals("true")) {
				JSONObject object = jsonObject.getJSONObject("pageData");
				// Rows accumulate across pages; a null list only shows the no-more-data toast, and
				// the adapter is still rebound with the rows already held.
				List<SchoolInfo> schoolInfos = JSON.parseArray(object.getString("data"), SchoolInfo.class);
				if (schoolInfos != null) {
					collected.schools.addAll(schoolInfos);
				} else {
					collected.showToast(R.string.no_more_data);
				}
				collected.adapter.setData(collected.schools);
				// The empty view depends on searchType: the collected flag uses tipView, the
				// condition-choose flag uses footerView, and any other value falls back to
				// emptyView.
				if (collected.searchType == AppConfig.EXTRA_COLLECTED_FLAG) {
					collected.listView.setEmptyView(collected.tipView);
				} else if (collected.searchType == AppConfig.EXTRA_CONDITIONTOCHOOSE_FLAG) {
					collected.listView.setEmptyView(collected.footerView);
				} else {
					collected.listView.setEmptyView(collected.emptyView);
				}
			} else {
				collected.pageid--;
				collected.showToast(jsonObject.getString("messages"));
			}
		} catch (Exception e) {
			// A malformed body or missing key is only printed; pageid is not stepped back on this
			// path.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		collected.pageid--;
		collected.listView.onLoadMoreComplete();
		collected.loadingView.setVisibility(View.GONE);
		collected.showToast(R.string.connect_failure_toast);
		// The refresh button is offered only when no rows are held; earlier pages stay visible
		// otherwise.
		if (collected.schools.size() == 0) {
			collected.refreshButton.setVisibility(View.VISIBLE);
		}
	}
}
