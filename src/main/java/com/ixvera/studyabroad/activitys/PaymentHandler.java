/*
 * Handles the messages posted for ServiceConfirm after payment. For what 1, the raw Alipay result
 * string is parsed by Result into resultStatus. Success updates the used discount, closes the
 * purchase flow screens and opens MyCounselor. The pending and failure cases only show a toast.
 * what 2 shows a toast with msg.obj appended, and other codes are ignored.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvera.studyabroad.apliy.Result;
import com.ixvera.studyabroad.app.AppManager;

class PaymentHandler extends Handler {
    final ServiceConfirm confirm;

    PaymentHandler(ServiceConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 支付宝
            {

                // msg.obj must be the String that AlipayRunnable set, or the cast fails.
                Result resultObj = new Result((String) msg.obj);
                String resultStatus = resultObj.resultStatus;

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    confirm.showLongToast("支付成功");

                    // A coupon is marked used only when the discount box is checked. Index 0 is
                    // used for serviceType 1 and index 1 otherwise, matching the list
                    // DiscountActivateCallback stores.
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

                    // This is the same teardown as the zero-price branch of PaymentCallback: the
                    // flow screens and the old MyCounselor close, a new MyCounselor opens, and
                    // then ServiceConfirm finishes itself.
                    AppManager.getAppManager()
                            .finishActivity(ServiceSelect.class);
                    AppManager.getAppManager()
                            .finishActivity(ServiceDetail.class);
                    AppManager.getAppManager()
                            .finishActivity(MyCounselor.class);

                    confirm.openActivity(MyCounselor.class);

                    confirm.finish();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        confirm.showToast("支付结果确认中");

                    } else {
                        // 其他值判断为支付失败
                        confirm.showToast("支付失败");

                    }
                }
                break;
            }
            case 2:
                // msg.obj is joined by string concatenation, so a null obj shows as null in the
                // toast.
                Toast.makeText(confirm, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
};
