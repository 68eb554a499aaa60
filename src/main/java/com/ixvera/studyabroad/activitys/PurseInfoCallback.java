/*
 * Loads the wallet screen. The money field becomes MyPurse.balance and is animated from 0 up to it
 * through BalanceAnimatorListener. The nested banlances data array becomes the record list shown
 * by the adapter. A network failure hides loading, shows a toast and shows the retry view.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.PurseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.nineoldandroids.animation.ValueAnimator;

class PurseInfoCallback extends RequestCallBack<String> {
    final MyPurse purse;

    PurseInfoCallback(MyPurse purse) {
        this.purse = purse;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        purse.loadingView.setVisibility(View.GONE);
        purse.showToast(R.string.fail_try_again);
        purse.retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        purse.loadingView.setVisibility(View.GONE);
        LogUtils.d(responseInfo.result);
        JSONObject result = ReplyJson.parse(this, responseInfo);
        if (result == null) {
            return;
        }
        if (result.getBooleanValue("success")) {
            String data = JSON.parseObject(responseInfo.result).getString("data");

            purse.balance = JSON.parseObject(data).getIntValue("money");
            // The text gets the final value before the count-up starts. The animator then
            // overwrites it frame by frame from 0 and ends at the balance.
            purse.balanceText.setText(String.valueOf(purse.balance));

            // ofInt counts in whole units. With a balance of 0, start and end are the same, so the
            // text stays 0.
            ValueAnimator va = ValueAnimator.ofInt(0, purse.balance);
            BalanceAnimatorListener baListener = new BalanceAnimatorListener(this);
            va.addUpdateListener(baListener);
            // The duration comes from MyPurse.scaleAmount with the balance as input.
            va.setDuration(purse.scaleAmount(purse.balance));
            va.start();

            // The records sit two levels down: data.banlances is read as a JSON string whose own
            // data field holds the array.
            purse.records = JSON.parseArray(
                    JSON.parseObject(
                            JSON.parseObject(data).getString(
                                    "banlances")).getString("data"),
                    PurseInfo.class);
            // With no records, the hint text is hidden and the adapter is left untouched. Any
            // non-null list, even an empty one, is bound.
            if (purse.records == null) {
                purse.hintText.setVisibility(View.GONE);
            } else {
                purse.adapter.setData(purse.records);
            }
        }
    }

}
