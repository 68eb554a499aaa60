/*
 * Shows the school and document services side by side. Tapping either one opens ServiceItemDetail
 * with serviceId 1 or 2. The select button opens ServiceSelect with "isFristPage" false, so that
 * screen hides its own link back here. An "onlyshow" extra hides the select button, and system
 * data is fetched when getServices() returns null.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class ServiceDetail extends BaseActivity implements View.OnClickListener {

	private View schoolServiceView;
	private View documentServiceView;
	private Button selectButton;
	private boolean onlyShow;

	@Override
	protected void initView() {
		onlyShow = getIntent().getBooleanExtra("onlyshow", false);
		TextView titleView = getViewById(R.id.tv_title);
		Button rightButton = getViewById(R.id.btn_right);
		titleView.setText("查看服务");
		rightButton.setVisibility(View.GONE);

		schoolServiceView = getViewById(R.id.service_school);
		documentServiceView = getViewById(R.id.service_document);
		selectButton = getViewById(R.id.bt_selectservice);

		schoolServiceView.setOnClickListener(this);
		documentServiceView.setOnClickListener(this);
		selectButton.setOnClickListener(this);

		if (onlyShow) {
			selectButton.setVisibility(View.GONE);
		}
		
		// getSysData runs only when getServices() returns null; ServiceConfirm reads its prices
		// from the same getServices().
		if(getServices() == null){
			getSysData();
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {

		case R.id.service_school:
			bundle.putInt("serviceId", 1);
			openActivity(ServiceItemDetail.class, bundle);
			break;

		case R.id.service_document:
			bundle.putInt("serviceId", 2);
			openActivity(ServiceItemDetail.class, bundle);
			break;

		case R.id.bt_selectservice:
			// The key is spelled the way ServiceSelect reads it; false hides ServiceSelect's
			// details link, which would lead back to this screen.
			bundle.putBoolean("isFristPage", false);
			openActivity(ServiceSelect.class, bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicedetail);
		initView();

	}
}
