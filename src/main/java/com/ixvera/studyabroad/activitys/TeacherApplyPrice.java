/*
 * Price step of the adviser application. It receives the chosen country and service lists, plus an
 * optional earlier price. When an earlier price is present, confirming returns the price and the
 * free-teaching flag to the caller. Otherwise confirming forwards them, with both lists, to
 * TeacherApplyConfirm.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.util.MyInputFilter;

import java.util.ArrayList;

public class TeacherApplyPrice extends BaseActivity implements View.OnClickListener {
	private ArrayList<String> country;
	private ArrayList<String> service;
	private EditText priceEdit;
	private Button confirmButton;
	private CheckBox freeCheck;
	private TextView freeBenefitView;
	private TextView freeLabel;
	private View priceArea;
	private int oldPrice;

	@Override
	protected void initView() {
		priceEdit = getViewById(R.id.apply_price_price_edit);
		priceEdit.setFilters(new InputFilter[] { new MyInputFilter(6) });
		confirmButton = getViewById(R.id.apply_service_confirm_btn);
		country = getIntent().getStringArrayListExtra("country");
		service = getIntent().getStringArrayListExtra("service");
		// -1 marks that no earlier price was passed. Any value of 0 or more, 0 included, switches
		// the screen into edit mode.
		oldPrice = getIntent().getIntExtra("price", -1);
		System.out.println("oldPrice"+oldPrice);
		if (oldPrice >= 0) {
			priceEdit.setText(String.valueOf(oldPrice));
			confirmButton.setText("确定");
		}
		TextView main_title = getViewById(R.id.main_title);
		Button main_more = getViewById(R.id.main_more);
		main_title.setText("申请成为顾问");
		main_more.setVisibility(View.GONE);
		freeCheck = getViewById(R.id.apply_free_check);
		freeBenefitView = getViewById(R.id.apply_free_benefit);
		freeLabel = getViewById(R.id.apply_free_label);
		priceArea = getViewById(R.id.apply_price_price_area);
		confirmButton.setOnClickListener(this);
		// 点击说明文字显示免费授教的优势
		freeBenefitView.setOnClickListener(this);
		freeLabel.setOnClickListener(this);
		priceArea.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_service_confirm_btn:
			int price;
			// An empty field counts as price 0. For example, submitting nothing sends 0, which
			// passes the check below.
			if (TextUtils.isEmpty(priceEdit.getText())
					|| priceEdit.getText().toString().equals("")) {
				price = 0;
			} else {
				price = Integer.parseInt(priceEdit.getText().toString());
			}
			if (price >= 0) {
				Bundle data = new Bundle();
				data.putInt("price", price);
				data.putBoolean("free", freeCheck.isChecked());
				// Edit mode returns only price and free. The lists are already held by the caller.
				if (oldPrice >= 0) {
					setResult(RESULT_OK, new Intent().putExtras(data));
					finish();
				} else {
					data.putStringArrayList("country", country);
					data.putStringArrayList("service", service);
					openActivity(TeacherApplyConfirm.class, data);
				}
			} else {
				showToast("请您输入一个正确的价格");
			}
			break;
		case R.id.apply_free_benefit:
			showToast("参加免费授教的优势");
			break;
		case R.id.apply_free_label:
			// Tapping the label toggles the checkbox, as if the box itself were tapped.
			freeCheck.toggle();
			break;
		case R.id.apply_price_price_area:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Tapping anywhere in the price area opens the soft keyboard for the price field.
			imm.showSoftInput(priceEdit, 0);
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_price);
		initView();
	}

}
