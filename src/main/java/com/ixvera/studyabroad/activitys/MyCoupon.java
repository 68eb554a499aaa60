/*
 * Runs the share-for-discount screen: two coupon labels whose colour and text follow the user's
 * discounts, a share button that posts a link to WeChat Moments, and a button that leads to buying
 * a service. Sharing needs a logged-in user, and a logged-out user is sent to UnLogin instead.
 * onResume redraws the coupons each time the screen returns. It uses userInfo's discounts when
 * they exist and the amount from getDiscounts() otherwise. activateCoupons sends the token with
 * type 1 to the coupon endpoint and passes the reply to DiscountActivateCallback along with this
 * activity.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.Discount;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MyCoupon extends BaseActivity implements View.OnClickListener {
	
	TextView couponOneText;
	TextView couponTwoText;
	TextView statusText;
	Button actionButton;
	private Button share;
	
	private static final int REQUEST_CODE_LOGIN = 996;
	private static final int REQUEST_CODE_PAY_IN = 997;
	
	Handler handler = new CouponShareHandler(this);
	
	private void shareCoupon(){
		// The post goes through ShareSDK's WeChat Moments platform with a fixed title, text, local
		// image path and AppConfig.SHARED_URL. CouponShareListener, built with this activity, is
		// attached to receive the platform's share outcome.
		Platform wechatMoments = ShareSDK.getPlatform(this, WechatMoments.NAME);
		Platform.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);
		sp.setTitle("留学派，让留学变得靠谱一些");
		sp.setText("覆盖，全球热门国家；网罗，各国专业顾问；掌握，最新留学攻略。");
		sp.setImagePath("/mnt/sdcard/liuxuezu/share_sina.jpg");
		sp.setUrl(AppConfig.SHARED_URL);
		wechatMoments.share(sp);
		wechatMoments.setPlatformActionListener(new CouponShareListener(this));
	}
	
	final void activateCoupons(){
		HttpUtils http = new HttpUtils();
		// xUtils' shared response cache is cleared first, so this GET reaches the server instead
		// of reusing an earlier reply.
		HttpUtils.sHttpCache.clear();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", userInfo.getToken());
		params.addQueryStringParameter("type", "1");
	    http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_COUPON, params, new DiscountActivateCallback(this));
	}
	
	@Override
	protected void initView() {
		// The isPayIn extra defaults to false. When it is true, the coupon action button closes
		// this screen instead of opening ServiceSelect.
		isPayIn = getIntent().getBooleanExtra("isPayIn", false);
		TextView title=getViewById(R.id.id_top_title);
		Button action=getViewById(R.id.button_top_right);
		title.setText("分享优惠");
		action.setVisibility(View.GONE);
		share = getViewById(R.id.share_coupon);
		couponOneText = getViewById(R.id.coupon_one);
		couponTwoText = getViewById(R.id.coupon_two);
		statusText = getViewById(R.id.coupon_status_text);
		actionButton = getViewById(R.id.coupon_action);
		actionButton.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	
	private boolean isPayIn = false;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_coupon:{
			// A logged-out user gets a toast and AppConfig.isFirstLogin is set to true. UnLogin
			// then opens with isHomeIn set, and nothing is shared.
			if (!appContext.isLogin()) {
				showToast(getString(R.string.action_use_coupon));
				AppConfig.isFirstLogin = true;
				Intent homeIntent = new Intent(this, UnLogin.class);
				homeIntent.putExtra("isHomeIn", true);
				startActivity(homeIntent);
			}else {
				shareCoupon();
			}
		}
			break;
		case R.id.coupon_action:{
			if (isPayIn) {
				// finish() returns to the calling screen. The break leaves the switch before
				// openActivity runs.
				finish();
				break;
			}
			openActivity(ServiceSelect.class);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a login, only the second label changes: it shows the money of entry 1 from
		// getDiscounts() through the coupon_one_text_desc format.
		if (!appContext.isLogin()) {
			couponTwoText.setText(getString(R.string.coupon_one_text_desc, getDiscounts().get(1).getMoney()));
		}else {
			List<Discount> dis = userInfo.getDiscounts();
			if (dis != null) {
				actionButton.setText("前往免费体验");
				// Entries 0 and 1 are read directly, so the list must hold at least two discounts.
				// If both are valid, the status reads as activated. If both are invalid, the
				// button switches to continue buying and the status reads as used. A mixed pair
				// only makes the status view visible.
				if (dis.get(0).isValid()&&dis.get(1).isValid()) {
					statusText.setText("已激活，快去购买老师的免费服务吧");
				}else {
					statusText.setVisibility(View.VISIBLE);
					if (!dis.get(0).isValid() && !dis.get(1).isValid()){
						actionButton.setText("继续购买服务");
						statusText.setVisibility(View.VISIBLE);
						statusText.setText("已使用，别忘了给老师好评噢");
					}
				}

				// Discounts of type 1 colour the first label, and every other type colours the
				// second: green with the green background when valid, grey when not.
				for (int i = 0; i < dis.size(); i++) {
					if (dis.get(i).getType() == 1) {
						if (dis.get(i).isValid()) {
							couponOneText.setTextColor(getResources().getColor(R.color.green_color));
							couponOneText.setBackgroundResource(R.drawable.coupon_green);
						}else {
							couponOneText.setTextColor(getResources().getColor(R.color.grey));
							couponOneText.setBackgroundResource(R.drawable.coupon_grey);
						}
					}else {
						if (dis.get(i).isValid()) {
							couponTwoText.setTextColor(getResources().getColor(R.color.green_color));
							couponTwoText.setBackgroundResource(R.drawable.coupon_green);
							// Only a valid non-type-1 discount rewrites the second label's amount.
							// An invalid one keeps the earlier text and only turns grey.
							couponTwoText.setText(getString(R.string.coupon_one_text_desc, dis.get(i).getMoney()));
						}else {
							couponTwoText.setTextColor(getResources().getColor(R.color.grey));
							couponTwoText.setBackgroundResource(R.drawable.coupon_grey);
						}
					}
				}
			}else {
				// A logged-in user with no discount list falls back to the same text as the
				// logged-out case.
				couponTwoText.setText(getString(R.string.coupon_one_text_desc, getDiscounts().get(1).getMoney()));
			}
		}
	}
	
}
