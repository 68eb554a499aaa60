/*
 * Handles the server reply for placing a service order on ServiceConfirm. The data field carries
 * pricePayed and thirdPayPS. A positive price starts AlipayRunnable with thirdPayPS, and its
 * result later reaches the confirm screen's handler. A price of zero or less counts as already
 * paid: the used discount is marked invalid, and the purchase flow screens close before
 * MyCounselor opens.
 */
package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class PaymentCallback extends RequestCallBack<String> {
    final ServiceConfirm confirm;

    PaymentCallback(ServiceConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        confirm.showToast(R.string.fail_try_again);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        JSONObject result = ReplyJson.parse(this, responseInfo);
        if (result == null) {
            return;
        }
        if (result.getBooleanValue("success")) {
            String data = JSON.parseObject(responseInfo.result).getString("data");
            // getInteger gives an Integer that is unboxed into an int here, so the reply must
            // contain pricePayed.
            int pricePayed = JSON.parseObject(data).getInteger("pricePayed");
            String thirdPayPS = JSON.parseObject(data).getString("thirdPayPS");
            // For example, pricePayed 0 skips Alipay and goes straight to the paid branch.
            if (pricePayed > 0) {
                // 前往支付宝支付
                AlipayRunnable pay = new AlipayRunnable(this,thirdPayPS);
                Thread payThread = new Thread(pay);
                payThread.start();
            } else {
                confirm.showLongToast("支付成功");
                if (confirm.discountCheckBox.isChecked()) {
                    // 更新个人信息的优惠劵
                    if (confirm.serviceType == 1) {
                        confirm.userInfo.getDiscounts()
                                .get(0).setValid(false);
                    } else {
                        confirm.userInfo.getDiscounts()
                                .get(1).setValid(false);
                    }
                }

                // The purchase flow screens and the old MyCounselor are finished before a new
                // MyCounselor opens. This is the same sequence PaymentHandler runs after a
                // successful Alipay result.
                AppManager.getAppManager()
                        .finishActivity(ServiceSelect.class);
                AppManager.getAppManager()
                        .finishActivity(ServiceDetail.class);
                AppManager.getAppManager()
                        .finishActivity(MyCounselor.class);

                confirm.openActivity(MyCounselor.class);

                confirm.finish();
            }
        }
    }

}
