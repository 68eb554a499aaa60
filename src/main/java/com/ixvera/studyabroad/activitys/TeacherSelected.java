/*
 * Shows the teacher passed serialized as "userinfo", with avatar, alias, and a line listing their
 * countries and services. The subject gallery stands for a package count, and selecting item n
 * sets a price of 50 times n in both price labels. A radio group switches the contact field
 * between QQ and phone, and clears it on each switch. The coupon row and the "get coupon" link
 * only react with toasts or the checkbox state.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.SubjectAcountAdapter;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.util.MyInputFilter;
import com.ixvera.studyabroad.views.CircleImageView;
import com.ixvera.studyabroad.views.TxtAlpGallery;

public class TeacherSelected extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

	private TxtAlpGallery subjectGallery;
	/**
	 * Last computed package price. Only onItemSelected updates it.
	 */
	private int selectedPrice = 0;
	private RadioGroup contactGroup;
	private TextView contactLabel;
	private EditText contactEdit;
	private CheckBox couponCheck;
	private TextView getCouponView;
	private TextView priceText;
	private TextView totalText;
	private View couponRow;
	private UserInfo teacher;
	private CircleImageView avatarView;
	private TextView aliasView;
	private TextView subjectsView;

	@Override
	protected void initView() {
		// The teacher must be present. Its icon, alias, countries and services are read without
		// null checks below.
		teacher = (UserInfo) getIntent().getSerializableExtra("userinfo");
		TextView main_title = getViewById(R.id.main_title);
		Button main_more = getViewById(R.id.main_more);
		main_title.setText("选定老师");
		main_more.setVisibility(View.GONE);
		subjectGallery = getViewById(R.id.apply_selected_subject_gallery);
		subjectGallery.setAdapter(new SubjectAcountAdapter(this));
		subjectGallery.setOnItemSelectedListener(this);
		contactLabel = getViewById(R.id.apply_selected_contact_text);
		contactEdit = getViewById(R.id.apply_selected_contact_edit);
		contactEdit
				.setFilters(new InputFilter[] { new MyInputFilter(11) });
		contactGroup = getViewById(R.id.apply_selected_contact_group);
		contactGroup.setOnCheckedChangeListener(this);
		couponCheck = getViewById(R.id.apply_selected_coupon_checkbox);
		getCouponView = getViewById(R.id.apply_selected_coupon_get);
		couponRow = getViewById(R.id.apply_selected_coupon_row);
		priceText = getViewById(R.id.apply_selected_price_text);
		totalText = getViewById(R.id.apply_selected_package_total);
		avatarView = getViewById(R.id.apply_selected_avatar);
		aliasView = getViewById(R.id.apply_selected_alias);
		subjectsView = getViewById(R.id.apply_selected_subjects);
		
		imageLoader.displayImage(teacher.getIcon(), avatarView, options_head);
		aliasView.setText(teacher.getAlias());
		StringBuilder builder = new StringBuilder();
		builder.append("擅长");
		// Each country is followed by 、 so that the services continue the same list. Services are
		// joined with no trailing separator. For example, countries [A] and services [B, C] give
		// "擅长A、B、C".
		for (int i = 0; i < teacher.getCountrys().size(); i++) {
			builder.append(teacher.getCountrys().get(i));
			builder.append("、");
		}
		for (int i = 0; i < teacher.getServices().size(); i++) {
			builder.append(teacher.getServices().get(i));
			if (i == teacher.getServices().size()-1) {
				break;
			}
			builder.append("、");
		}
		subjectsView.setText(builder.toString());
		
		couponRow.setOnClickListener(this);
		getCouponView.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.apply_selected_contact_qq) {
			contactLabel.setText("QQ号:");
			contactEdit.setHint("请输入可联系你的QQ号");
		} else {
			contactLabel.setText("电话:");
			contactEdit.setHint("请输入可联系你的电话号码");
		}
		// Any value typed for the previous contact type is cleared.
		contactEdit.setText("");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_selected_coupon_row:
			// An unchecked box stays unchecked and only shows the toast. A checked box is toggled
			// off, so the row can clear the coupon but never set it.
			if (!couponCheck.isChecked()) {
				showToast("您还没有优惠券哦！");
				couponCheck.setChecked(false);
				break;
			}
			couponCheck.toggle();
			break;
		case R.id.apply_selected_coupon_get:
			showToast("获取优惠券");
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_selected);
		initView();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 2, for example, gives 150, shown as "50 × 3 = ￥ 150" and "￥150".
		selectedPrice = (position + 1) * 50;
		priceText.setText("50 × " + (position + 1) + " = ￥ " + selectedPrice);
		totalText.setText("￥" + selectedPrice);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
