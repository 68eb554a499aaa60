/*
 * Lists application requirements. The activity reads a List<Fee> from the "APPLY" extra and
 * inflates one item_requirement row for each entry, with its tag as the name and its value as the
 * requirement. With no extra, the layout stays empty.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.Fee;

import java.util.List;

/**
 * 申请条件：SchoolDetail 以 "APPLY" 传来的条件列表，每条一行（名称和要求）
 */
public class Requirements extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_requirements);
		initView();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		TextView title = (TextView) getViewById(R.id.tv_title);
		title.setText("申请条件");
		ViewGroup applyLayout = (ViewGroup) getViewById(R.id.ll_apply);
		List<Fee> applys = (List<Fee>) getIntent().getSerializableExtra("APPLY");
		// A missing extra gives null, and the screen then shows only its title.
		if (applys == null) {
			return;
		}
		for (Fee apply : applys) {
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params, and addView then attaches it once.
			View row = getLayoutInflater().inflate(R.layout.item_requirement, applyLayout, false);
			((TextView) row.findViewById(R.id.tv_applyName)).setText(apply.getTag());
			((TextView) row.findViewById(R.id.tv_apply)).setText(apply.getValue());
			applyLayout.addView(row);
		}
	}
}
