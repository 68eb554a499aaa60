/*
 * Calls Alipay's blocking PayTask.pay with a payment string off the calling thread and hands the
 * raw result to the confirm screen's handler as a message with what 1, the case PaymentHandler
 * treats as an Alipay result.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

    final PaymentCallback owner;
    private final String payInfo;

    AlipayRunnable(PaymentCallback paymentCallback, String payInfo) {
        owner = paymentCallback;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(owner.confirm);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.confirm.handler.sendMessage(msg);
    }
}
