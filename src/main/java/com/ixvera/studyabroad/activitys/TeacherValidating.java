/*
 * Shows a fixed screen for a consultant application that is still under review; it only sets the
 * title and hides the header's right-hand button.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
 * 显示审核中状态
 */
public class TeacherValidating extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_validating);
		initView();
	}

	@Override
	protected void initView() {
		TextView txtTitle = this.getViewById(R.id.txtTitle);
		Button btnListview = this.getViewById(R.id.btnListview);
		txtTitle.setText("申请成为顾问");
		btnListview.setVisibility(View.GONE);
	}
}
