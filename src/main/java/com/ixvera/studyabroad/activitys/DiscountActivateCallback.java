/*
 * Handles the coupon activation request for MyCoupon. onStart shows a progress toast and onFailure
 * a retry toast. On success the reply is checked through ReplyJson.parse. When "success" is true,
 * both coupon labels turn red, the second label shows the amount of the second discount, and the
 * user info gets a new two-entry discount list. A false success shows the server's messages text
 * instead.
 */
package com.ixvera.studyabroad.activitys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.Discount;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class DiscountActivateCallback extends RequestCallBack<String> {
    final MyCoupon coupon;

    DiscountActivateCallback(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        coupon.showToast("优惠劵激活失败，请您重试一下吧，拜托");
    }

    @Override
    public void onStart() {
        super.onStart();
        coupon.showToast("正在激活优惠劵...");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        JSONObject result = ReplyJson.parse(this, responseInfo);
        // A null from ReplyJson.parse ends handling here with no UI change.
        if (result == null) {
            return;
        }
        if (result.getBooleanValue("success")) {
            coupon.couponOneText.setTextColor(coupon.getResources().getColor(
                    R.color.color_ff1d1d));
            coupon.couponOneText.setBackgroundResource(R.drawable.coupon_image_red);
            coupon.couponTwoText.setTextColor(coupon.getResources().getColor(
                    R.color.color_ff1d1d));
            coupon.couponTwoText
                    .setBackgroundResource(R.drawable.coupon_image_red);
            // The second label's text takes the money of getDiscounts().get(1), so MyCoupon's
            // discount list needs at least two entries.
            coupon.couponTwoText
                    .setText(coupon.getString(
                            R.string.find_counselor_activity_coupon_two,
                            coupon.getDiscounts().get(1)
                                    .getMoney()));
            coupon.statusText.setText("已激活，快去购买老师的免费服务吧");
            coupon.actionButton.setText("前往免费体验");
            coupon.showLongToast("恭喜，优惠劵激活成功");

            // 更新个人信息的优惠劵
            Discount discount = new Discount();
            // Type 1 gets no money set. Type 2 copies the amount shown on the second label, so the
            // stored list matches what was displayed.
            discount.setType(1);
            discount.setValid(true);

            Discount discount2 = new Discount();
            discount2.setType(2);
            discount2.setMoney(coupon.getDiscounts().get(1)
                    .getMoney());
            discount2.setValid(true);

            List<Discount> discounts = new ArrayList<Discount>();
            discounts.add(discount);
            discounts.add(discount2);

            // Replaces the user's discounts with index 0 as type 1 and index 1 as type 2, the
            // order PaymentCallback and PaymentHandler rely on when they invalidate a coupon by
            // serviceType.
            coupon.userInfo.setDiscounts(discounts);
        } else {
            // The raw body is parsed again only to read messages.
            coupon.showToast(JSON
                    .parseObject(responseInfo.result).getString("messages"));
        }
    }

}
