/*
 * Posts result codes to the coupon handler for share actions only.
 */
package com.ixvera.studyabroad.activitys;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Forwards ShareSDK results to coupon.handler as codes, so the toast and activateCoupons run on the
 * handler's thread.
 */
class CouponShareListener implements PlatformActionListener {
    final MyCoupon coupon;

    CouponShareListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Completions of ShareSDK actions other than sharing send nothing, and onCancel is empty,
        // so a cancelled share leaves the coupons inactive and gives no toast.
        switch (action) {
            case Platform.ACTION_SHARE:
                // 997 is the code CouponShareHandler maps to the success toast plus
                // activateCoupons.
                coupon.handler
                        .sendEmptyMessage(997);
                break;
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        switch (action) {
            case Platform.ACTION_SHARE:
                // 996 makes CouponShareHandler show the failure toast only.
                coupon.handler
                        .sendEmptyMessage(996);
                break;
        }
    }
};
