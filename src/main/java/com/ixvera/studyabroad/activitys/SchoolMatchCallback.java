/*
 * Loads matched schools for SchoolMatch. A reply with success "true" appends the page's schools to
 * match.schools, finishes the seven SelectSchool screens, and rebinds the adapter with the empty
 * view attached. A false success only shows the server message. A network failure hides the
 * progress view and shows the reload view only when no schools are listed yet.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppManager;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

class SchoolMatchCallback extends RequestCallBack<String> {
    final SchoolMatch match;

    SchoolMatchCallback(SchoolMatch match) {
        this.match = match;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        match.progressView.setVisibility(View.GONE);
        match.showToast(R.string.fail_try_again);
        // When schools are already shown, a failure keeps them visible and only shows a toast.
        if (match.schools.size() == 0) {
            match.reloadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        //获取完成
        match.progressView.setVisibility(View.GONE);

        try {
            JSONObject result = new JSONObject(responseInfo.result);
            if (result.getString("success").equals("true")) {
                JSONObject pageData = result.getJSONObject("pageData");
                List<SchoolInfo> schools = JSON.parseArray(pageData.getString("data"), SchoolInfo.class);
                // A null parse result, e.g. from a missing data field, shows no_more but still
                // goes on to close the selection screens and rebind the list.
                if (schools != null) {
                    match.schools.addAll(schools);
                } else {
                    match.showToast(R.string.no_more);
                }

                // These screens close only on a success reply, so after a failed or false reply
                // the selection screens remain open behind SchoolMatch.
                AppManager.getAppManager().finishActivity(SelectSchoolMoney.class);
                AppManager.getAppManager().finishActivity(SelectSchoolCountry.class);
                AppManager.getAppManager().finishActivity(SelectSchoolDegree.class);
                AppManager.getAppManager().finishActivity(SelectSchoolScore.class);
                AppManager.getAppManager().finishActivity(SelectSchoolBachelor.class);
                AppManager.getAppManager().finishActivity(SelectSchoolMasterSchool.class);
                AppManager.getAppManager().finishActivity(SelectSchoolMasterScore.class);

                // setData receives the accumulated match.schools list, including earlier results
                // plus this page.
                match.adapter.setData(match.schools);
                match.listView.setEmptyView(match.emptyView);
            } else {
                match.showToast(result.getString("messages"));
            }
        } catch (Exception e) {
            // A parse failure is only printed: progress is hidden, but neither the reload view nor
            // a toast appears.
            e.printStackTrace();
        }
    }
}
