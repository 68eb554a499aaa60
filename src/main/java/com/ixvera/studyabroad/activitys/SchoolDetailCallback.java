/*
 * Loads full school information for SchoolDetail. The fee detail view is hidden first. A reply
 * with success "true" is then mapped onto SchoolInfo, stored on the screen and bound through
 * bindData.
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

import org.json.JSONObject;

class SchoolDetailCallback extends RequestCallBack<String> {
    final SchoolDetail detail;

    SchoolDetailCallback(SchoolDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        detail.feeDetailView.setVisibility(View.GONE);
        detail.showToast(R.string.fail_try_again);
        detail.finish();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        detail.feeDetailView.setVisibility(View.GONE);
        // A parse error, a network failure or a false "success" closes the screen.
        try {
            JSONObject result = new JSONObject(responseInfo.result);
            if (result.getString("success").equals("true")) {
                detail.schoolInfo = JSON.parseObject(result.getString("data"), SchoolInfo.class);
                detail.bindData();
            } else {
                // The server message is shown before the screen finishes, so the toast still
                // appears after the activity closes.
                detail.showToast(result.getString("messages"));
                detail.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors are routed through onFailure with a null HttpException, which onFailure
            // never reads, so the toast and finish happen just once.
            onFailure(null, e.getMessage());
        }
    }
}
