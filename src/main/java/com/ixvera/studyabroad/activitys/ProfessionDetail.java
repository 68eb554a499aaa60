/*
 * Shows the details of one profession. The title comes from the "professionName" extra, and a GET
 * with the "professionId" extra goes to the profession detail URL. ProfessionDetailCallback
 * handles the reply, with this activity's package-visible loading view, list and adapter within
 * its reach.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ProfessionDetailAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.ProfessionDetailInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

/**
 * 专业详情：extra professionId (int) 与 professionName
 */
public class ProfessionDetail extends BaseActivity {
	View loadingView;
	List<ProfessionDetailInfo> details;
	ProfessionDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profession_detail);
		// initView runs before the request, so loadingView and adapter are assigned before any
		// reply can arrive.
		initView();
		RequestParams params = new RequestParams();
		// A missing extra falls back to -1, which is sent as the string "-1".
		params.addQueryStringParameter("id", String.valueOf(getIntent().getIntExtra("professionId", -1)));
		new HttpUtils().send(HttpMethod.GET, AppConfig.URL_PROFESSION_DETAIL, params, new ProfessionDetailCallback(this));
	}

	@Override
	protected void initView() {
		TextView title = getViewById(R.id.top_title_name);
		title.setText(getIntent().getStringExtra("professionName"));
		loadingView = getViewById(R.id.view_loading);
		ListView listView = getViewById(R.id.lst_profession_detail);
		adapter = new ProfessionDetailAdapter(this);
		listView.setAdapter(adapter);
	}
}
