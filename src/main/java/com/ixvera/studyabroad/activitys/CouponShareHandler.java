/*
 * Receives the share result codes that CouponShareListener posts: 997 shows a success toast and
 * then calls activateCoupons on MyCoupon, 996 shows a failure toast, and any other code is
 * ignored.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Handler;
import android.os.Message;

class CouponShareHandler extends Handler {
    final MyCoupon coupon;

    CouponShareHandler(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 997:
                coupon.showToast("分享成功");
                coupon.activateCoupons();
                break;
            case 996:
                coupon.showToast("分享失败");
                break;
        }
    }
};
