/*
 * Paged list of schools for the CountryInfo passed in the intent under "COUNTRYINFO". onCreate
 * sets the layout, runs initView and loads page 1, and later pages load as the user scrolls
 * through onLoadMore; ChooseSchoolCallBack handles each response. A tapped row opens SchoolDetail
 * with request code 200, and the SchoolInfo it returns replaces the entry at index. The title
 * button opens AMapDetail with the country's coordinates and colleges, and a click on
 * tv_list_right opens ConditionToChoose.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ChooseSchoolAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.CountryInfo;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.FloatingAction;
import com.ixvera.studyabroad.views.RefreshListView;
import com.ixvera.studyabroad.views.RefreshListView.OnLoadMoreListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseSchool extends BaseActivity implements OnClickListener, OnItemClickListener, OnLoadMoreListener {
	ChooseSchoolAdapter adapter;
	RefreshListView listView;
	View loadingView;
	View emptyView;
	View refreshButton;

	private List<SchoolInfo> colleges;
	private CountryInfo country;
	private Double lat;
	/**
	 * Boxed Doubles taken from the country; onClick unboxes them into the map bundle.
	 */
	private Double lng;

	/**
	 * The list that onItemClick and onActivityResult index into.
	 */
	List<SchoolInfo> schools = new ArrayList<SchoolInfo>();

	private void loadSchools() {
		// Incremented before the request is built, so the first call sends pageid=1.
		pageid++;

		RequestParams params = new RequestParams();
		String token = PreferenceUtils.getPrefString(this, "token", null);
		// The token is optional; the list is requested with or without it.
		if (!StringUtils.isEmpty(token)) {
			params.addQueryStringParameter("token", token);
		}
		params.addQueryStringParameter("id", country.getId());
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		HttpUtils http = new HttpUtils();
		// Clears the shared cache so each page comes from the server.
		HttpUtils.sHttpCache.clear();
		http.send(HttpMethod.GET, AppConfig.URL_COLLEGELIST, params, new ChooseSchoolCallBack(this));
	}

	@Override
	protected void initView() {
		TextView tvCountry = getViewById(R.id.tv_title);
		getViewById(R.id.tv_title_button).setOnClickListener(this);
		// The extra must be present: the country is dereferenced right away and again on every
		// request.
		country = (CountryInfo) getIntent().getSerializableExtra("COUNTRYINFO");
		lat = country.getLat();
		lng = country.getLng();
		colleges = country.getAllColleges();
		listView = getViewById(R.id.lv_school);
		// Adds a floating "筛选" action tied to the list scroll, with its clicks sent to this
		// activity's onClick.
		FloatingAction.from(this, "筛选").listenTo(listView).listener(this).build();
		// Pull-to-refresh is off and auto load-more is on, so new pages arrive only through
		// onLoadMore.
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		loadingView = findViewById(R.id.lly_loading);

		refreshButton = findViewById(R.id.btn_refresh_layout);
		refreshButton.setOnClickListener(this);
		// The retry button starts hidden; when it is pressed, onClick hides it again and reloads
		// from page 1.
		refreshButton.setVisibility(View.GONE);

		emptyView = findViewById(R.id.tly_null_layout);
		adapter = new ChooseSchoolAdapter(this, false);
		listView.setAdapter(adapter);
		tvCountry.setText(country.getNameCn());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initView finds views, and initView must set country
		// before loadSchools reads it.
		setContentView(R.layout.activity_chooseschool);
		initView();
		loadSchools();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ixvera.studyabroad.views.RefreshListView.OnLoadMoreListener#onLoadMore
	 * ()
	 */
	@Override
	public void onLoadMore() {
		if (!isNetworkConnected()) {
			// The load-more state is still ended so the footer does not spin; pageid is not
			// incremented, so a retry asks for the same page.
			listView.onLoadMoreComplete();
			showToast(R.string.msg_net_unconnected);
			return;
		}
		loadSchools();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are offset by one: position 1 maps to schools.get(0), and position 3 to
		// schools.get(2); positions past the list size, such as a footer row, are ignored.
		if (position <= schools.size()) {
			Intent intent = new Intent(this, SchoolDetail.class);
			index = position - 1;
			intent.putExtra("SCHOOLINFO", schools.get(position - 1));
			startActivityForResult(intent, 200);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns that carry no data intent are ignored, and only request code 200 writes back.
		if (null != data) {
			switch (requestCode) {
			case 200:
				SchoolInfo school = (SchoolInfo) data.getExtras().getSerializable("SCHOOLINFO");
				// Guards against an index that is no longer inside the list when the result
				// arrives.
				if (index < schools.size()) {
					schools.set(index, school);
				}
				break;
			}
			// Redraws after any result that has data, even for other request codes.
			adapter.notifyDataSetChanged();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.btn_refresh_layout:
			if (!isNetworkConnected()) {
				showToast(R.string.msg_net_unconnected);
				return;
			}
			loadingView.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			// Resetting to 0 makes loadSchools request page 1 again.
			pageid = 0;
			loadSchools();
			break;

		case R.id.tv_title_button:
			bundle = new Bundle();
			bundle.putDouble("lat", lat);
			bundle.putDouble("lng", lng);
			// The colleges list is cast to Serializable so the bundle can carry it to AMapDetail.
			bundle.putSerializable("allColleges", (Serializable) colleges);
			openActivity(AMapDetail.class, bundle);
			break;

		case R.id.tv_list_right:
			bundle = new Bundle();
			bundle.putString("CountryName", country.getNameCn());
			bundle.putString("CountryId", country.getId());
			openActivity(ConditionToChoose.class, bundle);
			break;
		default:
			break;
		}
	}
}
