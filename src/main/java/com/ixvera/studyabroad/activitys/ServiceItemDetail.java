/*
 * Pages through the details of one service in a ViewPager, with a circle indicator bound to it. A
 * serviceId of 1 gets the school title and any other value the document title. Both serviceId and
 * isPayIn are handed to ServiceItemDetailAdapter; ServiceConfirm sets isPayIn true, and
 * ServiceDetail leaves it at the default false.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ServiceItemDetailAdapter;
import com.ixvera.studyabroad.views.CirclePageIndicator;

public class ServiceItemDetail extends BaseActivity {

	private ViewPager pager;
	private boolean isPayIn;
	private int serviceId;

	@Override
	protected void initView() {
		isPayIn = getIntent().getBooleanExtra("isPayIn", false);
		serviceId = getIntent().getIntExtra("serviceId", -1);
		TextView titleView = getViewById(R.id.tv_title);
		Button rightButton = getViewById(R.id.btn_right);
		if (serviceId == 1) {
			titleView.setText("择校服务");
		} else {
			titleView.setText("文书服务");
		}
		rightButton.setVisibility(View.GONE);

		pager = getViewById(R.id.viewpager_service_detail);
		pager.setAdapter(new ServiceItemDetailAdapter(this, serviceId, isPayIn));
		// The indicator is bound after the adapter is set, so it can read the page count from the
		// pager.
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator_servicedetail);
		indicator.setViewPager(pager);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceitemdetails);
		initView();
	}
}
