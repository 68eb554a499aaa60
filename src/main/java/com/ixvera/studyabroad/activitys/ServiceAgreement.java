/*
 * Shows the service agreement layout with its title set and the header's edit button hidden.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
* @desc   服务协议页面
 *
*/
public class ServiceAgreement extends BaseActivity{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.service_agreement);
	    initView();
    }

	@Override
    protected void initView() {
		TextView title_content = getViewById(R.id.stp_tv_countryName);
		Button btn_edit = getViewById(R.id.stp_bt_edit);
		btn_edit.setVisibility(View.GONE);
		title_content.setText("服务协议");
    }

}
