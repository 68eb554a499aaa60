/*
 * Loads a single order for OrderDetail. The loading view is hidden on every outcome. A network
 * failure shows a toast and the retry view. A reply with success "true" stores the parsed
 * OrderInfo before showOrder is called.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.OrderInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

class OrderDetailCallback extends RequestCallBack<String> {
    final OrderDetail detail;

    OrderDetailCallback(OrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        detail.loadingView.setVisibility(View.GONE);
        detail.showToast(R.string.fail_try_again);
        detail.retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        detail.loadingView.setVisibility(View.GONE);
        try {
            JSONObject result = new JSONObject(responseInfo.result);
            if(result.getString("success").equals("true")){
                detail.order = JSON.parseObject(result.getString("data"), OrderInfo.class);

                // showOrder is called only after detail.order has been assigned.
                detail.showOrder();
            }else {
                // A false success only shows the server message, and the retry view stays hidden,
                // unlike after a network failure.
                detail.showToast(result.getString("messages"));
            }
        } catch (Exception e) {
            // A malformed body is printed, and the screen then has neither an order nor a retry
            // view.
            e.printStackTrace();
        }
    }

}
