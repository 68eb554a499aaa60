/*
 * Loads the detail entries of a profession for ProfessionDetail. The loading view is hidden first
 * on both outcomes. On a success reply, the details array inside data is parsed into
 * ProfessionDetailInfo items and handed to the adapter. A false success shows the server's
 * messages text, and a network failure shows a retry toast.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.ProfessionDetailInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class ProfessionDetailCallback extends RequestCallBack<String> {
    final ProfessionDetail detail;

    ProfessionDetailCallback(ProfessionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        detail.loadingView.setVisibility(View.GONE);
        detail.showToast(R.string.fail_try_again);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        detail.loadingView.setVisibility(View.GONE);
        LogUtils.d(responseInfo.result);
        JSONObject result = ReplyJson.parse(this, responseInfo);
        // The loading view is already hidden at this point, so a null reply just leaves the screen
        // as it was.
        if (result == null) {
            return;
        }
        if (result.getBooleanValue("success")) {
            String data = JSON.parseObject(responseInfo.result).getString("data");

            detail.details = JSON.parseArray(
                    JSON.parseObject(data).getString("details"),
                    ProfessionDetailInfo.class);
            // A missing details field gives null. The adapter then keeps its previous data while
            // detail.details is null.
            if (detail.details != null) {
                detail.adapter.setData(detail.details);
            }
        } else {
            detail.showToast(JSON.parseObject(responseInfo.result).getString("messages"));
        }
    }
}
