/*
 * Loads the profession list for ProfessionSelect and pairs it with a parallel list of selection
 * flags. On success, the professions array inside data is parsed, one false flag is appended per
 * profession, and both lists go to the adapter together. A network failure hides loading and shows
 * the retry view and a toast. A false success only hides the loading view.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.ProfessionData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class ProfessionSelectCallback extends RequestCallBack<String> {
    final ProfessionSelect select;

    ProfessionSelectCallback(ProfessionSelect select) {
        this.select = select;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        select.loadingView.setVisibility(View.GONE);
        select.retryView.setVisibility(View.VISIBLE);
        select.showToast(R.string.fail_try_again);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        select.loadingView.setVisibility(View.GONE);
        JSONObject result = ReplyJson.parse(this, responseInfo);
        if (result == null) {
            return;
        }
        if (result.getBooleanValue("success")) {
            String data = JSON.parseObject(responseInfo.result).getString("data");
            select.professions = JSON.parseArray(
                    JSON.parseObject(data).getString(
                            "professions"), ProfessionData.class);

            // selections is appended to, not cleared, so it lines up index for index with
            // professions only if it started empty. For example, 5 professions added to an empty
            // list give flags 0 to 4, all false.
            for (int i = 0; i < select.professions.size(); i++) {
                select.selections.add(false);
            }

            select.adapter.setData(select.professions, select.selections);
        }
    }
}
