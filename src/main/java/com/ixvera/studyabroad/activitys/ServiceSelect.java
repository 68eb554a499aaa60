/*
 * First step of ordering. A radio group chooses service 1 (school) or 2 (document), and the next
 * button passes that choice to ServiceConfirm as "serviceId". The details link opens ServiceDetail
 * in onlyshow mode, and the chat entry needs a login. When opened from ServiceDetail with
 * "isFristPage" false, the details link is hidden.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.huanxin.ChatActivity;

public class ServiceSelect extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

	private TextView detailView;
	private RadioGroup serviceGroup;
	private View chatLayout;
	private TextView chatView;
	private Button nextButton;
	/**
	 * -1 means no service is chosen yet; the next button shows a toast instead of moving on until
	 * a radio is checked.
	 */
	private int selectedServiceId = -1;
	private boolean isFirstPage = true;
	
	@Override
	protected void initView() {

		// The key must match the spelling ServiceDetail uses; with no extra the screen acts as the
		// first page and shows the details link.
		isFirstPage = getIntent().getBooleanExtra("isFristPage",true);
		TextView titleView = getViewById(R.id.tv_title);
		Button rightButton = getViewById(R.id.btn_right);
		titleView.setText("选择服务");
		rightButton.setVisibility(View.GONE);
		detailView = getViewById(R.id.tv_details);
		if (isFirstPage) {
			detailView.setVisibility(View.VISIBLE);
			// The click listener is only attached when the link is visible.
			detailView.setOnClickListener(this);
		} else {
			detailView.setVisibility(View.GONE);
		}
		
		
		serviceGroup = getViewById(R.id.service_group);
		chatView = getViewById(R.id.tv_chat);
		chatView.setOnClickListener(this);
		chatLayout = getViewById(R.id.layout_chat);
		chatLayout.setOnClickListener(this);
		nextButton = getViewById(R.id.bt_selectservice);
		nextButton.setOnClickListener(this);
		
		serviceGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // Radio ids other than these two leave the earlier choice unchanged.
		 switch (checkedId) {
		 case R.id.rb_school:
			 selectedServiceId = 1;
			 break;
		 case R.id.rb_document:
			 selectedServiceId = 2;
			 break;
		 }
		
		 
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {

		case R.id.bt_selectservice:
			if (selectedServiceId == -1) {
				showToast("您还没有选择所需要的服务呢");
			} else {
				bundle.putInt("serviceId", selectedServiceId);
				openActivity(ServiceConfirm.class, bundle);
			}
			break;
		case R.id.tv_details:
			// onlyshow hides ServiceDetail's select button, so the user does not open a second
			// ServiceSelect from there.
			bundle.putBoolean("onlyshow",true);
			openActivity(ServiceDetail.class, bundle);
			break;
			
		// The chat text and its surrounding layout behave the same: a user who is not logged in
		// goes to UnLogin with isHomeIn set, anyone else opens ChatActivity.
		case R.id.tv_chat:
		case R.id.layout_chat:
			if (!appContext.isLogin()) {
				showToast("您需要先登录噢");
				AppConfig.isFirstLogin = true;
				Intent intent = new Intent(this, UnLogin.class);
				intent.putExtra("isHomeIn", true);
				startActivity(intent);
			}else{
				openActivity(ChatActivity.class);
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceselect);
		
		initView();
	}
}
