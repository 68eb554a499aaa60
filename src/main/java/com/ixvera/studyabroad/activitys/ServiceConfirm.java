/*
 * Lets a user confirm either the school service or the document service, pick up to two
 * destination countries, set quantities for three document sub-items, optionally apply a coupon,
 * and post the order. initView reads unit prices from getServices() and the chosen service from
 * the "serviceId" extra, then sets the screen up for a fixed school price or for document quantity
 * steppers. onCheckedChanged keeps isSelectedCountry in step with the country checkboxes. onClick
 * keeps totalPrice, discountFee and the shown prices in step with each tap. submitOrder checks the
 * form, builds a multipart body and sends it with a PaymentCallback.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.Discount;
import com.ixvera.studyabroad.bean.ServiceInfo;
import com.ixvera.studyabroad.util.MyInputFilter;
import com.ixvera.studyabroad.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ServiceConfirm extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private TextView tipView;
	private TextView detailView;
	private ImageView iconView;
	private CheckBox usCheckBox;
	private CheckBox ukCheckBox;
	private CheckBox canadaCheckBox;
	private CheckBox australiaCheckBox;
	private CheckBox singaporeCheckBox;
	private CheckBox hongKongCheckBox;
	private CheckBox otherCountryCheckBox;

	/**
	 * Index i stands for countrys[i] and for one checkbox in onCheckedChanged: 0 US, 1 UK, 2
	 * Canada, 3 Australia, 4 Singapore, 5 Hong Kong, 6 other; submitOrder sends the names of the
	 * true entries.
	 */
	private boolean[] isSelectedCountry = new boolean[7];
	private String[] countrys = { "美国", "英国", "加拿大", "澳洲", "新加坡", "中国香港",
			"其他" };
	private View subtypeLayout;
	private TextView subtotal1View;
	private TextView subtotal2View;
	private TextView subtotal3View;
	private TextView totalPriceView;
	private TextView discountedPriceView;
	private View discountRow;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText qqEdit;
	private TextView couponView;
	private View discountInfoView;
	CheckBox discountCheckBox;
	private TextView bottomPriceView;
	private Button submitButton;
	private TextView subtype1MinusView;
	private TextView subtype1CountView;
	private TextView subtype1PlusView;
	private TextView subtype2MinusView;
	private TextView subtype2CountView;
	private TextView subtype2PlusView;
	private TextView subtype3MinusView;
	private TextView subtype3CountView;
	private TextView subtype3PlusView;
	// 服务类型
	int serviceType;
	// 服务类型
	private static final int SERVICE_TYPE_SCHOOL = 1;
	private static final int SERVICE_TYPE_DOCUMENT = 2;
	// 单项费用
	private int school = 0;
	/**
	 * Unit prices of the document sub-services of type 21, 22 and 23; each stays 0 if no
	 * sub-service of that type is listed.
	 */
	private int subtype1 = 0;
	private int subtype2 = 0;
	private int subtype3 = 0;
	// 数量
	private int count1 = 0;
	/**
	 * Quantities of the three sub-items; the plus and minus handlers keep each between 0 and 9.
	 */
	private int count2 = 0;
	private int count3 = 0;
	// 总价格
	private int totalPrice = 0;

	/**
	 * Amount taken off totalPrice; set only when the coupon box is ticked, and reset to 0 when it
	 * is unticked.
	 */
	private int discountFee = 0;
	private int serviceFlag;

	/**
	 * Reads the unit prices first, so the school branch of the switch below can set its total at
	 * once.
	 */
	@Override
	protected void initView() {

		// 各项服务单价
		List<ServiceInfo> services = getServices();
		// Type 1 gives the school price; type 2 carries the sub-service list that holds the three
		// document prices.
		for (int i = 0; services != null && i < services.size(); i++) {
			if (services.get(i).getType() == SERVICE_TYPE_SCHOOL) {
				school = services.get(i).getPrice();
			} else if (services.get(i).getType() == SERVICE_TYPE_DOCUMENT) {
				List<ServiceInfo> subServices = services.get(i).getSubServices();
				for (int j = 0; j < subServices.size(); j++) {
					if (subServices.get(j).getType() == 21) {
						subtype1 = subServices.get(j).getPrice();
					} else if (subServices.get(j).getType() == 22) {
						subtype2 = subServices.get(j).getPrice();
					} else if (subServices.get(j).getType() == 23) {
						subtype3 = subServices.get(j).getPrice();
					}
				}
			}
		}

		// The default of -1 matches neither case of the switch below, so totalPrice stays 0 and
		// the submit checks stop at "no service selected".
		serviceType = getIntent().getIntExtra("serviceId", -1);

		TextView titleView = getViewById(R.id.tv_title);
		Button rightButton = getViewById(R.id.btn_right);
		titleView.setText("确认服务");
		rightButton.setVisibility(View.GONE);

		subtype1MinusView = getViewById(R.id.subtype1_minus);
		subtype1CountView = getViewById(R.id.subtype1_count);
		subtype1PlusView = getViewById(R.id.subtype1_plus);

		subtype2MinusView = getViewById(R.id.subtype2_minus);
		subtype2CountView = getViewById(R.id.subtype2_count);
		subtype2PlusView = getViewById(R.id.subtype2_plus);

		subtype3MinusView = getViewById(R.id.subtype3_minus);
		subtype3CountView = getViewById(R.id.subtype3_count);
		subtype3PlusView = getViewById(R.id.subtype3_plus);

		subtype1MinusView.setOnClickListener(this);
		subtype1PlusView.setOnClickListener(this);

		subtype2MinusView.setOnClickListener(this);
		subtype2PlusView.setOnClickListener(this);

		subtype3MinusView.setOnClickListener(this);
		subtype3PlusView.setOnClickListener(this);

		iconView = getViewById(R.id.iv_servicetype);
		detailView = getViewById(R.id.tv_details);
		discountRow = getViewById(R.id.discount_row);

		nameEdit = getViewById(R.id.et_name);
		nameEdit.setFilters(new InputFilter[]{new MyInputFilter(20)});

		mobileEdit = getViewById(R.id.et_mobile);
		mobileEdit.setFilters(new InputFilter[]{new MyInputFilter(11)});

		qqEdit = getViewById(R.id.et_qq);
		qqEdit.setFilters(new InputFilter[]{new MyInputFilter(11)});

		couponView = getViewById(R.id.tv_claimcoupon);
		discountInfoView = getViewById(R.id.discount_info);

		discountCheckBox = getViewById(R.id.discount_checkbox);
		submitButton = getViewById(R.id.bt_submit);
		bottomPriceView = getViewById(R.id.tv_price);

		tipView = getViewById(R.id.tv_confirm);

		usCheckBox = getViewById(R.id.checkbox_us);
		ukCheckBox = getViewById(R.id.checkbox_uk);
		canadaCheckBox = getViewById(R.id.checkbox_canada);
		australiaCheckBox = getViewById(R.id.checkbox_australia);
		singaporeCheckBox = getViewById(R.id.checkbox_singapore);
		hongKongCheckBox = getViewById(R.id.checkbox_hongkong);
		otherCountryCheckBox = getViewById(R.id.checkbox_others);

		usCheckBox.setOnCheckedChangeListener(this);
		ukCheckBox.setOnCheckedChangeListener(this);
		canadaCheckBox.setOnCheckedChangeListener(this);
		australiaCheckBox.setOnCheckedChangeListener(this);
		singaporeCheckBox.setOnCheckedChangeListener(this);
		hongKongCheckBox.setOnCheckedChangeListener(this);
		otherCountryCheckBox.setOnCheckedChangeListener(this);

		subtypeLayout = getViewById(R.id.layout_subtype);

		subtotal1View = getViewById(R.id.sub_total1);
		subtotal2View = getViewById(R.id.sub_total2);
		subtotal3View = getViewById(R.id.sub_total3);
		totalPriceView = getViewById(R.id.total_price);
		discountedPriceView = getViewById(R.id.tv_discountedprice);

		// 选项内容
		switch (serviceType) {
		// The school price is fixed, so totalPrice is set here, and both the coupon guard and
		// submitOrder see a non-zero total without any further input.
		case SERVICE_TYPE_SCHOOL:
			tipView.setText("您已经选择了择校服务");
			detailView.setText("择校服务详情");
			iconView.setImageResource(R.drawable.icon_servicetype_1);

			subtypeLayout.setVisibility(View.GONE);
			// 总金额
			totalPrice = school;
			totalPriceView.setText("￥ " + totalPrice);
			bottomPriceView.setText("￥ " + totalPrice);
			break;

		// The document total starts at 0; onClick rebuilds it from the steppers after every tap.
		case SERVICE_TYPE_DOCUMENT:
			tipView.setText("您已经选择了文书修改服务");
			detailView.setText("文书修改详情");
			iconView.setImageResource(R.drawable.icon_servicetype_2);

			totalPriceView.setText("￥ 0");
			subtypeLayout.setVisibility(View.VISIBLE);

			break;
		}

		discountInfoView.setOnClickListener(this);
		couponView.setOnClickListener(this);
		detailView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Counts the countries already chosen before this change; if two are set and this is a new
	 * tick, toggle() unticks the box. That calls this method again with isChecked false, which
	 * clears the flag. Example: US and UK set, user ticks Canada: count 2, toast, toggle, then
	 * index 2 is set to false.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int count = 0;
		for (int i = 0; i < isSelectedCountry.length; i++) {
			if (isSelectedCountry[i]) {
				count++;
			}
		}

		if (count >= 2 && isChecked) {
			showToast("您最多可以选择2个国家噢");
			buttonView.toggle();
		} else {
			// Each checkbox id writes its own index in isSelectedCountry, matching the order of
			// countrys.
			switch (buttonView.getId()) {
			case R.id.checkbox_us:
				if (isChecked) {
					isSelectedCountry[0] = true;
				} else {
					isSelectedCountry[0] = false;
				}
				break;
			case R.id.checkbox_uk:
				if (isChecked) {
					isSelectedCountry[1] = true;
				} else {
					isSelectedCountry[1] = false;
				}
				break;
			case R.id.checkbox_canada:
				if (isChecked) {
					isSelectedCountry[2] = true;
				} else {
					isSelectedCountry[2] = false;
				}
				break;
			case R.id.checkbox_australia:
				if (isChecked) {
					isSelectedCountry[3] = true;
				} else {
					isSelectedCountry[3] = false;
				}
				break;
			case R.id.checkbox_singapore:
				if (isChecked) {
					isSelectedCountry[4] = true;
				} else {
					isSelectedCountry[4] = false;
				}
				break;
			case R.id.checkbox_hongkong:
				if (isChecked) {
					isSelectedCountry[5] = true;
				} else {
					isSelectedCountry[5] = false;
				}
				break;
			case R.id.checkbox_others:
				if (isChecked) {
					isSelectedCountry[6] = true;
				} else {
					isSelectedCountry[6] = false;
				}
			}
		}

	}

	Handler handler = new PaymentHandler(this);

	/**
	 * Handles every clickable view on the screen; after the switch, the document total is
	 * recomputed for any click that did not return early.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.bt_submit: // 提交
			// A user who is not logged in is sent to UnLogin with isHomeIn set and
			// AppConfig.isFirstLogin true, and no order is built.
			if (!appContext.isLogin()) {
				AppConfig.isFirstLogin = true;
				Intent intent = new Intent(this, UnLogin.class);
				intent.putExtra("isHomeIn", true);
				startActivity(intent);
			} else {
				// submitOrder validates the form and posts the order.
				submitOrder();
			}
			break;
		case R.id.tv_details:
			bundle.putInt("serviceId", serviceType);
			bundle.putBoolean("isPayIn", true);
			openActivity(ServiceItemDetail.class, bundle);
			break;
		// The guards run in order: logged in, total above 0, discount list present. Each failed
		// guard unticks the box and returns, which skips the recomputation after the switch. Index
		// 0 of the discount list is the school coupon and index 1 is the document coupon.
		case R.id.discount_info: // 选择优惠卷

			if (!appContext.isLogin()) {
				showToast("您还没有登录");
				discountCheckBox.setChecked(false);
				return;
			} else if (totalPrice <= 0) {
				showToast("您还没有选择服务");
				discountCheckBox.setChecked(false);
				return;
			} else if (userInfo.getDiscounts() == null) {
				showToast("您还没有优惠券");
				discountCheckBox.setChecked(false);
				return;
			} else {
				if (serviceType == SERVICE_TYPE_SCHOOL
						&& !userInfo.getDiscounts().get(0).isValid()) {
					showToast("您的择校服务优惠券已经使用过了");
					discountCheckBox.setChecked(false);
					return;
				} else if (serviceType != SERVICE_TYPE_SCHOOL
						&& !userInfo.getDiscounts().get(1).isValid()) {
					showToast("您的文书修改优惠券已经使用过了");
					discountCheckBox.setChecked(false);
					return;
				} else {
					// Each tap on the row flips the box, so taps alternate between applying and
					// removing the coupon. For school the whole price is discounted; for documents
					// the coupon's money is. Example: total 600 with a 200 coupon shows 400; with
					// an 800 coupon it shows 0.
					discountCheckBox.toggle();
					if (serviceType == SERVICE_TYPE_SCHOOL) {
						discountFee = totalPrice;
					} else {
						discountFee = userInfo.getDiscounts().get(1).getMoney();
					}
					if (discountCheckBox.isChecked()) {
						discountRow.setVisibility(View.VISIBLE);
						if (totalPrice - discountFee >= 0) {
							discountedPriceView.setText("￥ "
									+ (totalPrice - discountFee));
							bottomPriceView.setText("￥ "
									+ (totalPrice - discountFee));
						} else {
							discountedPriceView.setText("￥ 0");
							bottomPriceView.setText("￥ 0");
						}
					} else {
						// When unticked, the school labels are restored here; for documents the
						// bottom price is rebuilt after the switch with discountFee now 0.
						discountRow.setVisibility(View.GONE);
						discountFee = 0;
						if (serviceType == SERVICE_TYPE_SCHOOL) {
							discountedPriceView.setText("￥ "
									+ totalPrice);
							bottomPriceView.setText("￥ "
									+ totalPrice);
						}
					}
				}
			}

			break;
		// Opens the coupon screen with isPayIn set; a user who is not logged in is stopped and the
		// box is unticked.
		case R.id.tv_claimcoupon:
			if (!appContext.isLogin()) {
				showToast("您还没有登录");
				discountCheckBox.setChecked(false);
				return;
			} else {
				bundle.putBoolean("isPayIn", true);
				openActivity(MyCoupon.class, bundle);
			}
			break;
		// Minus stops at 0 and plus at 9; each sub-total is count times unit price, for example 3
		// at 150 gives 450.
		case R.id.subtype1_minus:
			if (count1 > 0) {
				count1--;
			}
			subtype1CountView.setText(String.valueOf(count1));
			subtotal1View.setText(String.valueOf(count1 * subtype1));
			break;
		case R.id.subtype1_plus:
			if (count1 < 9) {
				count1++;
			}
			subtype1CountView.setText(String.valueOf(count1));
			subtotal1View.setText(String.valueOf(count1 * subtype1));
			break;
		case R.id.subtype2_minus:
			if (count2 > 0) {
				count2--;
			}
			subtype2CountView.setText(String.valueOf(count2));
			subtotal2View.setText(String.valueOf(count2 * subtype2));
			break;
		case R.id.subtype2_plus:
			if (count2 < 9) {
				count2++;
			}
			subtype2CountView.setText(String.valueOf(count2));
			subtotal2View.setText(String.valueOf(count2 * subtype2));
			break;
		case R.id.subtype3_minus:
			if (count3 > 0) {
				count3--;
			}
			subtype3CountView.setText(String.valueOf(count3));
			subtotal3View.setText(String.valueOf(count3 * subtype3));
			break;
		case R.id.subtype3_plus:
			if (count3 < 9) {
				count3++;
			}
			subtype3CountView.setText(String.valueOf(count3));
			subtotal3View.setText(String.valueOf(count3 * subtype3));
			break;
		}
		// Rebuilds the document total from all three steppers and subtracts the discountFee last
		// set by the coupon row, never showing less than 0. Example: counts 2, 1, 0 at 100, 200,
		// 300 give 400; with a 150 coupon the bottom shows ¥ 250.
		if (serviceType == SERVICE_TYPE_DOCUMENT) {
			totalPrice = count1 * subtype1 + count2 * subtype2 + count3
					* subtype3;
			totalPriceView.setText(String.valueOf("￥ "
					+ totalPrice));

			if ((totalPrice - discountFee) > 0)
				bottomPriceView.setText("￥ "
						+ (totalPrice - discountFee));
			else
				bottomPriceView.setText("￥ 0");
		}
	}

	/**
	 * The checks run in order: country, total, name, mobile, QQ. The first one that fails shows a
	 * toast and nothing is sent.
	 */
	private void submitOrder() {

		if (!appContext.isLogin()) {
			showToast(getString(R.string.token_expires));
			AppConfig.isFirstLogin = true;
			Intent intent = new Intent(this, UnLogin.class);
			intent.putExtra("isHomeIn", true);
			startActivity(intent);
		}
		// Turns the selection flags into country names, in the order of countrys.
		List<String> selectedCountrys = new ArrayList<String>();
		for (int i = 0; i < isSelectedCountry.length; i++) {
			if (isSelectedCountry[i]) {
				selectedCountrys.add(countrys[i]);
			}
		}
		if (selectedCountrys.size() == 0) {
			showToast("您还没有选择国家");
		} else if (totalPrice == 0) {
			showToast("您还没有选择服务");
		} else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
			showToast("您还没有填写您的名字噢");
		} else if (StringUtils.isEmpty(mobileEdit.getText().toString())) {
			showToast("您还没有填写您的手机号码噢");
		} else if (StringUtils.isEmpty(qqEdit.getText().toString())) {
			showToast("您还没有填写您的QQ号码噢");
		} else {

			// Clears the shared HttpUtils cache before the POST; the token goes in the query
			// string and the form fields in a multipart body.
			HttpUtils utils = new HttpUtils();
			HttpUtils.sHttpCache.clear();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("token", userInfo.getToken());
			MultipartEntity entity = new MultipartEntity();
			try {
				entity.addPart("protype", new StringBody(String
						.valueOf(serviceType)));
				for (String s : selectedCountrys) {
					entity.addPart("country", new StringBody(s));
				}
				// Adds the three subtype codes and then the three counts in the same order, so the
				// i-th subcount goes with the i-th subtype; the counts are read from the stepper
				// labels.
				if (serviceType == SERVICE_TYPE_DOCUMENT) {
					entity.addPart("subtype", new StringBody(String.valueOf(21)));
					entity.addPart("subtype", new StringBody(String.valueOf(22)));
					entity.addPart("subtype", new StringBody(String.valueOf(23)));

					entity.addPart("subcount", new StringBody(
							subtype1CountView.getText().toString()));
					entity.addPart("subcount", new StringBody(
							subtype2CountView.getText().toString()));
					entity.addPart("subcount", new StringBody(
							subtype3CountView.getText().toString()));
				}
				entity.addPart("name", new StringBody(nameEdit.getText()
						.toString()));
				entity.addPart("qq",
						new StringBody(qqEdit.getText().toString()));
				entity.addPart("mobile", new StringBody(mobileEdit.getText()
						.toString()));
				// Sends only 1 or 0 for whether the coupon box is ticked; the discount amount
				// itself is not part of the body.
				entity.addPart("usdiscount", new StringBody(String
						.valueOf(discountCheckBox.isChecked() ? 1 : 0)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(entity);
			utils.send(HttpRequest.HttpMethod.POST,
					AppConfig.URL_ORDERCREATE, params,
					new PaymentCallback(this));

		}
	}

	/**
	 * The layout has to be set before initView, because initView looks up its views by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceconfirm);
		initView();
	}

}
