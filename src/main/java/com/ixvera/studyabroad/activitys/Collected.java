/*
 * One school-list screen for three modes, picked by the "which" extra: keyword search (multipart
 * POST to URL_SEARCHSCHOOL), the collected list (GET URL_COLLECTED), and condition filtering (GET
 * URL_CONDITIONTOCHOOSE with the filter values as query parameters). initView reads each mode's
 * extras and sets the title, and loadSchools sends the paged request to CollectedCallBack. On
 * resume, a non-empty AppConfig.collectSchools replaces the list and turns off load-more. The
 * recommend button opens SelectSchoolCountry when no target countries are stored, and otherwise
 * opens SchoolMatch with the stored scores.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ChooseSchoolAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.RefreshListView;
import com.ixvera.studyabroad.views.RefreshListView.OnLoadMoreListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Collected extends BaseActivity implements OnClickListener, OnItemClickListener, OnLoadMoreListener {
	ChooseSchoolAdapter adapter;
	RefreshListView listView;
	View loadingView;
	View emptyView;
	View refreshButton;
	View tipView;
	View footerView;

	/**
	 * 1 搜索，2收藏，3筛选
	 */
	int searchType;
	/**
	 * Set only in filter mode.
	 */
	private String countryId;

	/**
	 * Chosen again on every loadSchools call from searchType; for an unknown mode the switch
	 * leaves them unchanged, so they stay null on the first call.
	 */
	private String url;
	private HttpMethod httpMethod;

	private String keyword;

	// 筛选条件
	private int scholarship;
	/**
	 * String filters hold whatever the intent carried, null when an extra is absent, and are sent
	 * as they are.
	 */
	private String gpa;
	private String ielts;
	private String toefl;
	private String rankingMin;
	private String rankingMax;
	/**
	 * Int filters default to -1 when their extras are missing.
	 */
	private int degree;
	private int profession;

	List<SchoolInfo> schools = new ArrayList<SchoolInfo>();

	private void loadSchools() {
		// Incremented first, so the first request is page 1.
		pageid++;
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		String token = PreferenceUtils.getPrefString(this, "token", null);
		if (!StringUtils.isEmpty(token)) {
			params.addQueryStringParameter("token", String.valueOf(token));
		}
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		switch (searchType) {
		case AppConfig.EXTRA_SEARCH_FLAG:
			// The keyword goes in a multipart "name" field; if StringBody throws, the error is
			// printed and the body is sent without that part.
			MultipartEntity build = new MultipartEntity();
			try {
				build.addPart("name", new StringBody(keyword));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(build);
			// POST here, but token, pagesize and pageid are still sent as query-string parameters.
			httpMethod = HttpMethod.POST;
			url = AppConfig.URL_SEARCHSCHOOL;
			break;
		case AppConfig.EXTRA_COLLECTED_FLAG:
			httpMethod = HttpMethod.GET;
			url = AppConfig.URL_COLLECTED;
			break;
		case AppConfig.EXTRA_CONDITIONTOCHOOSE_FLAG:
			httpMethod = HttpMethod.GET;
			url = AppConfig.URL_CONDITIONTOCHOOSE;
			params.addQueryStringParameter("id", countryId);
			params.addQueryStringParameter("degree", String.valueOf(degree));
			params.addQueryStringParameter("profession", String.valueOf(profession));
			params.addQueryStringParameter("scholarship", String.valueOf(scholarship));
			// The ranking range is sent as "ranking" (minimum) and "rankingend" (maximum).
			params.addQueryStringParameter("ranking", rankingMin);
			params.addQueryStringParameter("rankingend", rankingMax);
			params.addQueryStringParameter("toefl", toefl);
			params.addQueryStringParameter("ielts", ielts);
			params.addQueryStringParameter("gpa", gpa);
			break;
		default:
			break;
		}
		// Every mode uses the same callback, so response handling does not depend on the mode.
		http.send(httpMethod, url, params, new CollectedCallBack(this));
	}

	@Override
	protected void initView() {
		// Read first, because the title switch below and every later loadSchools call depend on
		// it; it is -1 when the extra is missing.
		searchType = getIntent().getIntExtra("which", -1);
		TextView title = getViewById(R.id.tv_user_condition);
		Button refrese = getViewById(R.id.refresh);
		refrese.setVisibility(View.GONE);
		listView = getViewById(R.id.lv_school);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		// Clears the shared list before the first onResume, so schools left over from another
		// screen do not replace this screen's data.
		AppConfig.collectSchools.clear();
		switch (searchType) {
		case AppConfig.EXTRA_SEARCH_FLAG:
			keyword = getIntent().getStringExtra("word");
			title.setText("搜索结果");
			break;
		case AppConfig.EXTRA_COLLECTED_FLAG:
			title.setText("心愿学校");
			break;
		case AppConfig.EXTRA_CONDITIONTOCHOOSE_FLAG:
			countryId = getIntent().getStringExtra("countryId");
			degree = getIntent().getIntExtra("degree", -1);
			profession = getIntent().getIntExtra("profession", -1);
			scholarship = getIntent().getIntExtra("scholarship", -1);
			rankingMax = getIntent().getStringExtra("ranking_max");
			rankingMin = getIntent().getStringExtra("ranking_min");
			toefl = getIntent().getStringExtra("toefl");
			ielts = getIntent().getStringExtra("ielts");
			gpa = getIntent().getStringExtra("gpa");
			title.setText("筛选结果");
			break;
		default:
			break;
		}
		loadingView = findViewById(R.id.lly_loading);

		refreshButton = findViewById(R.id.btn_refresh_layout);
		refreshButton.setOnClickListener(this);
		refreshButton.setVisibility(View.GONE);

		emptyView = findViewById(R.id.tly_null_layout);
		tipView = findViewById(R.id.ly_schoollist_empty);
		footerView = findViewById(R.id.ly_list_footerview);
		getViewById(R.id.btn_recommend).setOnClickListener(this);

		adapter = new ChooseSchoolAdapter(this, false);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collected);
		// Views are set up before the first request, which loads page 1.
		initView();
		loadSchools();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvera.studyabroad.views.RefreshListView.OnLoadMoreListener#onLoadMore
	 * ()
	 */
	@Override
	public void onLoadMore() {
		if (!isNetworkConnected()) {
			listView.onLoadMoreComplete();
			// Without a network, the load-more state is ended and pageid stays the same, so the
			// next attempt retries that page.
			showToast(R.string.msg_net_unconnected);
		} else {
			loadSchools();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same one-row offset as the list header: position 2 opens schools.get(1); larger
		// positions are ignored.
		if (position <= schools.size()) {
			Intent intent = new Intent(this, SchoolDetail.class);
			index = position - 1;
			intent.putExtra("SCHOOLINFO", schools.get(index));
			startActivityForResult(intent, 100);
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
		// No request-code check: any result that carries data writes its SchoolInfo back to the
		// slot at index.
		if (null != data) {
			SchoolInfo school = (SchoolInfo) data.getExtras().getSerializable("SCHOOLINFO");
			if (index < schools.size()) {
				schools.set(index, school);
			}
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
		switch (v.getId()) {
		case R.id.btn_refresh_layout:
			if (!isNetworkConnected()) {
				showToast(R.string.msg_net_unconnected);
				return;
			}
			// Empties the list and resets pageid, so the reload starts again from page 1.
			schools.clear();
			loadingView.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			pageid = 0;
			loadSchools();
			break;
		case R.id.btn_recommend:
			String countryString = PreferenceUtils.getPrefString(this, "abroadcountry", null);
			// With no stored target countries, the user is sent to choose some first.
			if (countryString == null) {
				openActivity(SelectSchoolCountry.class);
			} else {
				ArrayList<String> abroadcountry = new ArrayList<String>();
				try {
					// Stored as a JSON object whose "abroadcountry" field is a string array; if
					// parsing fails, an empty list is passed on.
					JSONObject json = new JSONObject(countryString);
					abroadcountry = (ArrayList<String>) JSON.parseArray(json.getString("abroadcountry"), String.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String degreeString = PreferenceUtils.getPrefString(this, "abroaddegree", null);
				// Missing scores default to 0.0 and 0.
				float ieltsscore = PreferenceUtils.getPrefFloat(this, "Ieltsscore", 0.0f);
				int toefsscore = PreferenceUtils.getPrefInt(this, "Tofelscore", 0);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("abroadcountry", abroadcountry);
				bundle.putString("abroaddegree", degreeString);
				bundle.putFloat("Ieltsscore", ieltsscore);
				bundle.putInt("Tofelscore", toefsscore);
				// Int preferences default to 0 and string ones to null; the two flags below
				// default to false.
				for (String key : new String[] { "gaokaoscore", "SATscore", "IBscore", "GREscore", "GMATscore", "abroadmoney" }) {
					bundle.putInt(key, PreferenceUtils.getPrefInt(this, key, 0));
				}
				for (String key : new String[] { "alevelscore", "GPAscore", "school", "erbegin", "erend" }) {
					bundle.putString(key, PreferenceUtils.getPrefString(this, key, null));
				}
				bundle.putBoolean("prize", PreferenceUtils.getPrefBoolean(this, "prize", false));
				bundle.putBoolean("paper", PreferenceUtils.getPrefBoolean(this, "paper", false));
				openActivity(SchoolMatch.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the shared collectSchools list has entries, it replaces this screen's data: the
		// empty tip is hidden, load-more is disabled, and the footer is removed.
		if (AppConfig.collectSchools.size() != 0) {
			tipView.setVisibility(View.GONE);
			listView.setCanLoadMore(false);
			// This assigns a reference, not a copy, so later writes through schools in
			// onActivityResult also change AppConfig.collectSchools.
			schools = AppConfig.collectSchools;
			adapter.setData(AppConfig.collectSchools);
			listView.removeFootView();
		}
	}
}
