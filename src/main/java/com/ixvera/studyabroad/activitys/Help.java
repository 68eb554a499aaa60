/*
 * Shows a help menu whose three rows each open a separate page: what LiuXueZu is, the privacy
 * policy and the service agreement. The activity is the click listener for all three rows and
 * picks the page to open by the clicked view's id.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class Help extends BaseActivity implements View.OnClickListener {

	
	@Override
	protected void initView() {
		TextView titleText=getViewById(R.id.text_title);
		Button rightButton=getViewById(R.id.btn_right);
		
		// The right header button is hidden because this screen has no action for it.
		rightButton.setVisibility(View.GONE);
		titleText.setText("帮助");
		
		View whatLiuXueLayout = getViewById(R.id.layout_whatIsLiuXue_help);
		View privacyPolicyLayout = getViewById(R.id.layout_privacyPolicy_help);
		View serviceAgreementLayout = getViewById(R.id.layout_serviceagreement_help);
		// One listener serves all three rows; onClick tells them apart by view id.
		whatLiuXueLayout.setOnClickListener(this);
		privacyPolicyLayout.setOnClickListener(this);
		serviceAgreementLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Each row's id maps to exactly one page; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.layout_whatIsLiuXue_help:
			openActivity(WhatIsLiuXueZu.class);
			break;
		case R.id.layout_privacyPolicy_help:
			openActivity(PrivacyPolicy.class);
			break;
		case R.id.layout_serviceagreement_help:
			openActivity(ServiceAgreement.class);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		// initView runs after setContentView so the header and row lookups find views in
		// help_layout.
		initView();
	}
	
}
