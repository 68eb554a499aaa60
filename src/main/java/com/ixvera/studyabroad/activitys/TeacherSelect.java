/*
 * Sends one GET request for recommended teachers and shows them in a ScaleGallery. The response
 * goes to TeacherSelectCallBack, which is given this activity. On confirm, the UserInfo at the
 * gallery's selected position is passed serialized to TeacherSelected. teacherList starts null and
 * is the list the confirm handler indexes.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.adapter.TeacherSelectAdapter;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.util.SystemParams;
import com.ixvera.studyabroad.views.ScaleGallery;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class TeacherSelect extends BaseActivity implements View.OnClickListener{
	private ArrayList<String> country;
	private ArrayList<String> service;
	private Button confirmButton;
	private ScaleGallery gallery;
	/**
	 * Null until assigned outside this class. The adapter below is built with its current value.
	 */
	List<UserInfo> teacherList;
	TeacherSelectAdapter adapter;
	View loadingView;

	/**
	 * 请求推荐的顾问列表
	 */
	private void requestTeachers() {
		// TeacherSelectCallBack receives this activity.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The query carries constant values. The country and service extras read in initView are
		// kept only in fields.
		params.addQueryStringParameter("countryids", "3");
		params.addQueryStringParameter("services", "1");
		httpUtils.send(HttpRequest.HttpMethod.GET,
				AppConfig.URL_SELECT_TEACHER, params,
				new TeacherSelectCallBack(this));
	}

	@Override
	protected void initView() {
		country = getIntent().getStringArrayListExtra("country");
		service = getIntent().getStringArrayListExtra("service");
		TextView main_title = getViewById(R.id.main_title);
		Button main_more = getViewById(R.id.main_more);
		main_title.setText("选择老师");
		main_more.setVisibility(View.GONE);
		loadingView = getViewById(R.id.loading_view);
		gallery = getViewById(R.id.apply_teacher_select_gallery);
		// The negative spacing makes neighbouring cards overlap. For example, a 1080-pixel-wide
		// screen gives 1080 / 32 = 33 in integer division, so the spacing is -33.
		gallery.setSpacing(-SystemParams.getInstance(this).screenWidth / 32);
		
		adapter = new TeacherSelectAdapter(this, teacherList);
		gallery.setAdapter(adapter);
		confirmButton = getViewById(R.id.apply_teacher_select_confirm_btn);
		confirmButton.setOnClickListener(this);
		requestTeachers();
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_teacher_select_confirm_btn:
			// Nothing is picked before the recommendations arrive, or when none came.
			if (teacherList == null || gallery.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
				break;
			}
			Bundle data = new Bundle();
			// The gallery position indexes teacherList directly, so the adapter must present
			// teachers in the same order as this list.
			data.putSerializable("userinfo", teacherList.get(gallery.getSelectedItemPosition()));
			openActivity(TeacherSelected.class,data);
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_teacher_select);
		initView();
	}

}
