/*
 * Handles a paged school-list request for ChooseSchool. The load-more and loading indicators are
 * reset before the body is read. A success reply appends the page's SchoolInfo items to
 * chooseSchool.schools and rebinds the adapter. A refusal steps pageid back and shows the server's
 * messages. A network failure steps pageid back and shows the refresh button while the list is
 * still empty.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

class ChooseSchoolCallBack extends RequestCallBack<String> {
 final ChooseSchool chooseSchool;

ChooseSchoolCallBack(ChooseSchool chooseSchool){
	super();
	this.chooseSchool = chooseSchool;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		chooseSchool.listView.onLoadMoreComplete();
		chooseSchool.loadingView.setVisibility(View.GONE);
		JSONObject jsonObject;
		try {
			// A parse error or missing key lands in the catch below, which only prints the stack
			// trace, so the list keeps its current rows and no toast appears.
			jsonObject = new JSONObject(responseInfo.result);
			// "success" is read as a string and compared with "true"; org.json coerces a boolean
			// true to that string, so either form passes.
			if(jsonObject.getString("success").equals("true")){
			JSONObject pageData = jsonObject.getJSONObject("pageData");
			List<SchoolInfo> schoolInfos = JSON.parseArray(pageData.getString("data"), SchoolInfo.class);
			if (schoolInfos != null) {
				chooseSchool.schools.addAll(schoolInfos);
			} else {
				chooseSchool.showToast(R.string.no_more_data);
			}
			chooseSchool.adapter.setData(chooseSchool.schools);
			chooseSchool.listView.setEmptyView(chooseSchool.emptyView);
			}else{
				// A refused page is not counted, so the next load asks for the same page number.
				chooseSchool.pageid--;
				chooseSchool.showToast(jsonObject.getString("messages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		chooseSchool.pageid--;
		chooseSchool.listView.onLoadMoreComplete();
		chooseSchool.loadingView.setVisibility(View.GONE);
		chooseSchool.showToast(R.string.connect_failure_toast);
		// The refresh button shows only with an empty list; rows from earlier pages stay on
		// screen.
		if(chooseSchool.schools.size() == 0){
			chooseSchool.refreshButton.setVisibility(View.VISIBLE);
		}
	}
}
