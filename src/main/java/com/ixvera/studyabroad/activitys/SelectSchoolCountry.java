/*
 * Lets the user pick one or more study countries from six checkboxes, either as the first step of
 * the school flow or to edit an existing choice. Countries passed in the intent pre-check the
 * matching boxes. On submit, the list is rebuilt from the boxes. In edit mode, the list goes back
 * to the caller as the activity result; otherwise it is passed forward to SelectSchoolDegree. The
 * help view opens ServiceDetail instead.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

import java.util.ArrayList;

/**
 * 选择留学国家，此处实现功能包含两部分： 一部分为从首页点击推荐学校传进来的意向国家的修改， 另一部分为从推荐学校开始，点击完成，意向国家的输入
 */
public class SelectSchoolCountry extends BaseActivity implements
		View.OnClickListener {

	private CheckBox cbUS, cbUK, cbCA, cbAU, cbSingapore, cbHK;
	private Button btnNext;
	private TextView tvHint;
	private TextView tvHelp;

	/**
	 * Read from the intent once in initView, and it decides in onClick whether to return a result
	 * or move forward.
	 */
	private boolean isEdit;// 是否修改国家
	/**
	 * The list received from the intent is reused: onClick clears it and refills it rather than
	 * replacing it.
	 */
	private ArrayList<String> abroadCountries;

	@Override
	protected void initView() {

		isEdit = getIntent().getBooleanExtra("isEdit", false);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		
		TextView tvTitle = getViewById(R.id.tv_title);
		Button btnRight = getViewById(R.id.btn_right);
		tvTitle.setText("最适合我的国家");
		btnRight.setVisibility(View.GONE);

		// 咨询图标
		tvHelp = getViewById(R.id.tv_help);
		// 提示
		tvHint = getViewById(R.id.tv_text_hint);
		tvHint.setText("首先，请选择您希望的\n留学国家");
		// 下一步
		btnNext = getViewById(R.id.btn_next);
		// 国家
		cbUS = getViewById(R.id.cb_us);
		cbUK = getViewById(R.id.cb_uk);
		cbCA = getViewById(R.id.cb_ca);
		cbAU = getViewById(R.id.cb_au);
		cbHK = getViewById(R.id.cb_hk);
		cbSingapore = getViewById(R.id.cb_singapore);

		// Entries must match the fixed country strings exactly; unknown entries are ignored and
		// duplicates simply check the same box again.
		if (abroadCountries != null) {
			for (int i = 0; i < abroadCountries.size(); i++) {
				if (TextUtils.equals(abroadCountries.get(i), "美国")) {
					cbUS.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "英国")) {
					cbUK.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "加拿大")) {
					cbCA.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "澳洲")) {
					cbAU.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "新加坡")) {
					cbSingapore.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "中国香港")) {
					cbHK.setChecked(true);
				}
			}
		}

		// In edit mode the button reads 完成 and ends this screen with a result instead of opening
		// the next one.
		if (isEdit) {
			btnNext.setText("完成");
		}

		btnNext.setOnClickListener(this);
		tvHelp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_next://下一步
			// The list is rebuilt from the boxes in the order of the checks below, so it always
			// mirrors the current boxes; for example, checking only 英国 and 加拿大 gives [英国, 加拿大].
			if (abroadCountries != null) {
				abroadCountries.clear();
			} else {
				abroadCountries = new ArrayList<String>();
			}

			if (cbUS.isChecked()) {
				abroadCountries.add("美国");
			}
			if (cbUK.isChecked()) {
				abroadCountries.add("英国");
			}
			if (cbCA.isChecked()) {
				abroadCountries.add("加拿大");
			}
			if (cbAU.isChecked()) {
				abroadCountries.add("澳洲");
			}
			if (cbSingapore.isChecked()) {
				abroadCountries.add("新加坡");
			}
			if (cbHK.isChecked()) {
				abroadCountries.add("中国香港");
			}
			// With nothing checked, a toast is shown and nothing is returned or opened.
			if (abroadCountries.size() == 0) {
				showToast("您还没有选择留学地噢");
				return;
			} else {
				bundle.putStringArrayList("abroadcountry", abroadCountries);
				if (isEdit) {

					// Only the country list is returned to the caller.
					setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
					finish();

				} else {

					openActivity(SelectSchoolDegree.class, bundle);
				}
			}
			break;

		case R.id.tv_help:
			// The help view opens ServiceDetail with onlyshow set to true.
			bundle.putBoolean("onlyshow", true);
			openActivity(ServiceDetail.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_school_country);
		initView();
	}
}
