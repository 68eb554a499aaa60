/*
 * Displays the activity_privacy_policy layout and sets its title. No data is loaded.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
 * 隐私政策页面
 */
public class PrivacyPolicy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		initView();
	}

	@Override
	protected void initView() {
		TextView title = (TextView) getViewById(R.id.tv_title);
		title.setText("隐私政策");
	}
}
