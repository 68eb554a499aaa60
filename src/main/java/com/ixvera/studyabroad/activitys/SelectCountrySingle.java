/*
 * First step of choosing a study country, with one choice among six radio buttons. initView
 * preselects the button that matches an abroadcountry extra, and onCheckedChanged keeps country in
 * step with the checked button. When isEdit is set, the next button returns the choice to the
 * caller; otherwise it moves on to SelectSchoolDegree with it.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class SelectCountrySingle extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioGroup groupButton;
	private Button nextButton;
	private RadioButton usa, uk, canada, australia, hongkong, singapore;
	private boolean isEdit;
	private TextView tipText, serviceLink;
	/**
	 * Chinese country name later passed on as abroadcountry. It stays null until a button is
	 * checked or the extra supplies one. An extra that matches no button checks nothing, but it is
	 * still kept here and passed on.
	 */
	private String country;

	@Override
	protected void initView() {
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		country = getIntent().getStringExtra("abroadcountry");
		TextView titleText = getViewById(R.id.titleText);
		Button collect = getViewById(R.id.collection);
		titleText.setText("最适合我的国家");
		// 隐藏收藏按钮
		collect.setVisibility(View.GONE);
		serviceLink = getViewById(R.id.service_link);
		tipText = getViewById(R.id.tip);
		tipText.setText("首先，请选择您希望的\n留学国家?");
		groupButton = getViewById(R.id.choose_country_group);
		nextButton = getViewById(R.id.next_step);
		usa = getViewById(R.id.radioButton1);
		uk = getViewById(R.id.radioButton2);
		canada = getViewById(R.id.radioButton3);
		australia = getViewById(R.id.radioButton4);
		// radioButton6 is Hong Kong and radioButton5 is Singapore, and onCheckedChanged uses the
		// same pairing.
		hongkong = getViewById(R.id.radioButton6);
		singapore = getViewById(R.id.radioButton5);
		// 初始化各个button对应国家字符串
		if (country != null) {
			if (TextUtils.equals(country, "美国")) {
				usa.setChecked(true);
			} else if (TextUtils.equals(country, "英国")) {
				uk.setChecked(true);
			} else if (TextUtils.equals(country, "加拿大")) {
				canada.setChecked(true);
			} else if (TextUtils.equals(country, "澳洲")) {
				australia.setChecked(true);
			} else if (TextUtils.equals(country, "新加坡")) {
				singapore.setChecked(true);
			} else if (TextUtils.equals(country, "中国香港")) {
				hongkong.setChecked(true);
			}
		}
		// In edit mode the button reads 完成, which matches the branch in onClick that returns a
		// result instead of opening the next screen.
		if (isEdit) {
			nextButton.setText("完成");
		}
		nextButton.setOnClickListener(this);
		serviceLink.setOnClickListener(this);
		// The listener is attached after the preselection above, so that setChecked call does not
		// pass through onCheckedChanged; country already holds the extra's value.
		groupButton.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 只有不相同的RadioButton才可以触发onCheckedChanged的方法
		switch (checkedId) {
		// 按下美国的RadioButton
		case R.id.radioButton1:
			country = "美国";
			break;
		// 按下英国的RadioButton
		case R.id.radioButton2:
			country = "英国";
			break;
		// 按下加拿大的RadioButton
		case R.id.radioButton3:
			country = "加拿大";
			break;
		// 按下澳大利亚的RadioButton
		case R.id.radioButton4:
			country = "澳洲";
			break;
		// 按下新加坡的RadioButton
		case R.id.radioButton5:
			country = "新加坡";
			break;
		// 按下中国香港的RadioButton
		case R.id.radioButton6:
			country = "中国香港";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One bundle serves both cases, and each case fills only its own keys.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.next_step:
			// 当国家被选中时
			if (country != null) {
				bundle.putString("abroadcountry", country);
				// 编辑状态
				if (isEdit) {
					Intent i = new Intent();
					i.putExtras(bundle);
					// 设置返回值并关闭页面
					setResult(RESULT_OK, i);
					finish();
				} else {
					// 普通跳转选择学历
					openActivity(SelectSchoolDegree.class, bundle);
				}
			} else {
				showToast("您还没有选择留学地噢");
			}
			break;
		// 点击查看服务细节
		case R.id.service_link:
			bundle.putBoolean("onlyshow", true);
			openActivity(ServiceDetail.class, bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_country_single);
		initView();
	}
}
