/*
 * Displays a school's introduction, passed in the schoolOverview extra, under a fixed title with
 * the title-bar button hidden.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class SchoolOverview extends BaseActivity{

	@Override
	protected void initView() {
		TextView title = this.getViewById(R.id.titleText);
		title.setText("学校简介");
		Button rightBtn = this.getViewById(R.id.collection);
		rightBtn.setVisibility(View.GONE);
		TextView overview = this.getViewById(R.id.school_overview);
		Intent it = this.getIntent();		
		String overviewString = it.getStringExtra("schoolOverview");
		// The appended newlines pad the end of the text with empty lines.
		overview.setText(overviewString + "\n\n\n\n\n\n");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_overview);
		this.initView();
	}

}
