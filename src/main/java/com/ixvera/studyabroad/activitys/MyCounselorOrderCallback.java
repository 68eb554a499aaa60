/*
 * Loads one page of counselor orders into MyCounselor's list. Every outcome ends the list's
 * load-more state and hides the loading view. A successful page is appended to the shared orders
 * list, and the whole list is then pushed to the adapter. A failed request or a false success
 * rolls pageid back by one.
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

import java.util.List;

import org.json.JSONObject;

class MyCounselorOrderCallback extends RequestCallBack<String> {
    final MyCounselor counselor;

    MyCounselorOrderCallback(MyCounselor counselor) {
        this.counselor = counselor;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The page is asked for again next time. The load-more state is ended on both paths,
        // before anything is shown.
        counselor.pageid--;
        counselor.orderListView.onLoadMoreComplete();
        counselor.loadingView.setVisibility(View.GONE);
        counselor.showToast(R.string.fail_try_again);
        // The retry view appears only when nothing has loaded yet. When earlier pages are shown,
        // they stay visible and only the toast reports the failure.
        if (counselor.orders.size() == 0) {
            counselor.retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        //获取完成
        counselor.orderListView.onLoadMoreComplete();
        counselor.loadingView.setVisibility(View.GONE);
        try {
            JSONObject result = new JSONObject(responseInfo.result);
            if(result.getString("success").equals("true")){
                JSONObject pageData = result.getJSONObject("pageData");
                List<OrderInfo> orders = JSON.parseArray(pageData.getString("data"),OrderInfo.class);
                // A null parse result, e.g. from a missing data field, is treated as the end of
                // the list: it shows no_more and leaves pageid unchanged.
                if (orders != null) {
                    counselor.orders.addAll(orders);
                } else {
                    counselor.showToast(R.string.no_more);
                }
            }else {
                counselor.pageid--;
                counselor.showToast(result.getString("messages"));
            }
        } catch (Exception e) {
            // Parse errors are only printed. The adapter is still rebound below.
            e.printStackTrace();
        }

        // Runs on every success path, so the adapter gets the current accumulated orders and the
        // empty view is attached once the first response arrives.
        counselor.adapter.setData(counselor.orders);
        counselor.orderListView.setEmptyView(counselor.emptyView);
    }
}
