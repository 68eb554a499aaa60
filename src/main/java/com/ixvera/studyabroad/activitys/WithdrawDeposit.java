/*
 * Withdrawal form where the user enters an Alipay account, a name and an amount. onClick checks
 * these in order, then submitWithdraw posts them as a multipart body to AppConfig.URL_CHECKOUT,
 * with the stored token as a query parameter. The available balance arrives as the money Intent
 * extra, is kept as a string for the amount check, and is shown with colored spans by
 * setTextStyle. The reply goes to WithdrawDepositCallBack together with the amount.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;

/**
 * 提现界面
 */
public class WithdrawDeposit extends BaseActivity implements OnClickListener {
	private EditText alipayEdit;
	private EditText nameEdit;
	private EditText amountEdit;
	private TextView moneyText;
	private Button submitButton;
	private String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_deposit);
		initView();
	}

	/**
	 * 提交提现申请
	 */
	private void submitWithdraw() {
		// When offline, only a toast is shown and nothing is sent.
		if (!isNetworkConnected()) {
			showToast(getString(R.string.string_for_loading_network_error));
		} else {
			// The amount is parsed as an int here, while onClick compared it as a float; an input
			// of 100 becomes money 100 for both the body and the callback.
			int money = Integer.parseInt(amountEdit.getText().toString());
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.sHttpCache.clear();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(
					"token",
					PreferenceUtils.getPrefString(WithdrawDeposit.this, "token",
							null));
			MultipartEntity entity = new MultipartEntity();
			try {
				entity.addPart("alipay_account", new StringBody(alipayEdit
						.getText().toString() ));
				entity.addPart("name", new StringBody(nameEdit.getText().toString()));
				entity.addPart("money", new StringBody(String.valueOf(money)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(entity);
			httpUtils.send(HttpMethod.POST, AppConfig.URL_CHECKOUT, params,
					new WithdrawDepositCallBack(this, money));
		}
	}

	@Override
	protected void initView() {
		TextView txtTitle = this.getViewById(R.id.txtTitle);
		final Button right = this.getViewById(R.id.btnListview);
		right.setVisibility(View.GONE);
		txtTitle.setText("提现");

		submitButton = getViewById(R.id.submitBtn);
		submitButton.setOnClickListener(this);
		moneyText = this.getViewById(R.id.moneyText);
		// totalMoney must be a number string, since onClick parses it with Float.parseFloat.
		totalMoney = getIntent().getStringExtra("money");
		moneyText.setText(setTextStyle(getString(R.string.string_for_you_have_money,
				totalMoney)));
		alipayEdit = this.getViewById(R.id.alipayAccount);
		nameEdit = this.getViewById(R.id.nameText);
		amountEdit = this.getViewById(R.id.moneyAmount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			if (alipayEdit.getText().toString() == null
					|| alipayEdit.getText().toString().equals("")) {
				showToast("您还没有输入支付宝账号");
			} else if (nameEdit.getText().toString() == null
					|| nameEdit.getText().toString().equals("")) {
				showToast("您还没有输入姓名");
			} else if (amountEdit.getText().toString() == null
					|| amountEdit.getText().toString().equals("")) {
				showToast("您还没有输入提现金额");
			} else if (Float.parseFloat(amountEdit.getText().toString()) > Float
					.parseFloat(totalMoney)) {
				showToast("您输入提现金额超过了总金额，请重新输入");
			} else {
				submitWithdraw();
			}
			break;
		}
	}

	/**
	 * 字符串部分文字颜色设置
	 */
	protected SpannableStringBuilder setTextStyle(String content) {
		// Offsets are fixed: characters 0 to 4 get translucent_green, character 5 gets no span,
		// character 6 up to the second-to-last gets translucent_orange, and the last character
		// gets translucent_green again. For a 12-character string, orange covers 6 to 10 and the
		// final green covers 11.
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// 设置文字颜色
		int length = content.length();
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.translucent_green)), 0, 5,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.translucent_orange)), 6, length - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.translucent_green)), length - 1, length,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}
}
