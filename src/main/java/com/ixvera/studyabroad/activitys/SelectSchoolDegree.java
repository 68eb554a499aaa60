/*
 * Asks whether the user wants an undergraduate or a graduate programme, using a two-button
 * RadioGroup. A degree passed in the intent pre-selects a button. Later picks update abroadDegree
 * through the group's change listener. On submit, a missing choice shows a toast. Otherwise edit
 * mode returns only the degree as the result, while the normal flow passes the degree and the
 * received countries to SelectSchoolScore.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

import java.util.ArrayList;

/**
 * 选择留学时到了的教育等级，本科或者研究生
 */
public class SelectSchoolDegree extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView imageView;
	private TextView tvHint;
	private View viewSeparate;
	private RadioButton rbUndergraduate, rbGraduate;
	private RadioGroup radioGroup;
	private Button btnNext;

	/**
	 * Holds 本科 or 硕士 once chosen; it stays null until the intent supplies a value or a button is
	 * picked, and null blocks the next step.
	 */
	private String abroadDegree;
	private ArrayList<String> abroadCountries;

	private boolean isEdit;// 是否是修改

	@Override
	protected void initView() {

		isEdit = getIntent().getBooleanExtra("isEdit", false);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		abroadDegree = getIntent().getStringExtra("abroaddegree");
		
		TextView tvTitle = getViewById(R.id.tv_title);
		Button btnRight = getViewById(R.id.btn_right);
		tvTitle.setText("最适合我的学校");
		btnRight.setVisibility(View.GONE);

		imageView = getViewById(R.id.iv_bg);
		imageView.setImageResource(R.drawable.icon_abroad);

		tvHint = getViewById(R.id.tv_text_hint);
		tvHint.setText("您希望申请的留学\n项目");

		viewSeparate = getViewById(R.id.view_separate);
		viewSeparate.setVisibility(View.GONE);

		rbUndergraduate = getViewById(R.id.rb_undergraduate);
		rbGraduate = getViewById(R.id.rb_graduate);

		// Any non-null value other than 本科 checks the graduate button. The group listener is
		// registered later in this method, so checking a button here does not rewrite
		// abroadDegree.
		if (abroadDegree != null) {
			if (TextUtils.equals(abroadDegree, "本科")) {
				rbUndergraduate.setChecked(true);
			} else {
				rbGraduate.setChecked(true);
			}
		}

		btnNext = getViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		
		// Edit mode relabels the button and hides rl_help.
		if (isEdit) {
			btnNext.setText("完成");
			getViewById(R.id.rl_help).setVisibility(View.GONE);
		}
		
		radioGroup = getViewById(R.id.rg_degree);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_undergraduate:
			abroadDegree = "本科";

			break;
		case R.id.rb_graduate:
			abroadDegree = "硕士";

			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:// 下一步

			if (abroadDegree == null) {
				showToast("您还没有选择留学项目噢");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("abroaddegree", abroadDegree);
				// In edit mode only the degree is returned; otherwise the countries received
				// earlier are forwarded with it.
				if (isEdit) {

					setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
					finish();

				} else {
					bundle.putStringArrayList("abroadcountry", abroadCountries);
					openActivity(SelectSchoolScore.class, bundle);
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_school_degree);
		initView();

	}
}
