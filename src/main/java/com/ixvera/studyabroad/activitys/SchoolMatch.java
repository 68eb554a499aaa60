/*
 * Shows a paged list of schools matched to the student's profile. initView reads the profile from
 * Intent extras and writes it into preferences. onCreate then calls loadMatchedSchools, which
 * turns the same fields into query parameters for a GET to AppConfig.URL_MATCHCOLLEGE and hands
 * the reply to a SchoolMatchCallback built on this activity. Tapping a row opens SchoolDetail for
 * a result, and onActivityResult copies the returned favorite flag back into schools at the
 * remembered index. finish publishes the favorited entries into AppConfig.collectSchools.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ChooseSchoolAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class SchoolMatch extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView listView;
	ChooseSchoolAdapter adapter;
	View progressView, emptyView, reloadView;
	private ArrayList<String> countries;
	/**
	 * Profile values taken from the launching Intent in initView; string fields are null when
	 * their extra is absent, and numeric ones default to 0.
	 */
	private String degree, gpa, school, alevelScore, erBegin, erEnd;
	private boolean hasPrize, hasPaper;
	private int gaokaoScore, greScore, gmatScore, ibScore, satScore, toeflScore,
			abroadMoney;
	private float ieltsScore;
	/**
	 * Rows shown by the list; onItemClick, onActivityResult and finish all index into it, and the
	 * reload path clears it before fetching the first page again.
	 */
	List<SchoolInfo> schools = new ArrayList<SchoolInfo>();

	/**
	 * Sends one page request built from the profile fields, so it must run after initView has
	 * filled them; countries is iterated directly.
	 */
	private void loadMatchedSchools() {
		int pagesize = 15;
		// pageid is bumped before it is sent, so after the reload path resets it to 0 the request
		// asks for page 1.
		pageid++;
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String token = PreferenceUtils.getPrefString(this, "token", null);
		if (!StringUtils.isEmpty(token)) {
			params.addQueryStringParameter("token", String.valueOf(token));
		}
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		// Joins countries with commas and no trailing separator, e.g. [美国, 英国] becomes 美国,英国.
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < countries.size(); i++) {
			builder.append(countries.get(i));
			if (i != countries.size() - 1) {
				builder.append(",");
			}
		}
		params.addQueryStringParameter("country", builder.toString());
		// Degree code is 2 when degree equals 本科 and 3 for anything else, including a null degree,
		// which also takes the graduate branch below.
		params.addQueryStringParameter("degree", String.valueOf(TextUtils
				.equals(degree, "本科") ? 2 : 3));
		params.addQueryStringParameter("tofel", String.valueOf(toeflScore));
		params.addQueryStringParameter("ielts", String.valueOf(ieltsScore));
		// String.valueOf on a null String field sends the text null rather than leaving the
		// parameter out.
		params.addQueryStringParameter("gpa", String.valueOf(gpa));
		params.addQueryStringParameter("erbegin", String.valueOf(erBegin));
		params.addQueryStringParameter("erend", String.valueOf(erEnd));
		System.out.println("erbegin=" + erBegin + ",erend=" + erEnd);
		System.out.println("GPAscore=" + gpa);
		System.out.println("country=" + builder.toString());
		System.out.println("Tofelscore=" + toeflScore);
		System.out.println("Ieltsscore=" + ieltsScore);
		// 根据选择的本科or硕士 加上不同的参数
		if (TextUtils.equals(degree, "本科")) {
			params.addQueryStringParameter("hss", String.valueOf(gaokaoScore));
			params.addQueryStringParameter("sat", String.valueOf(satScore));
			// 为A-Level属性赋值
			params.addQueryStringParameter("alevel", String.valueOf(alevelScore));
			params.addQueryStringParameter("ib", String.valueOf(ibScore));
			System.out.println("gaokaoscore=" + gaokaoScore + ", SATscore="
					+ satScore + ", alevelscore=" + alevelScore + ", IBscore="
					+ ibScore);
		} else {
			params.addQueryStringParameter("gre", String.valueOf(greScore));
			params.addQueryStringParameter("gmat", String.valueOf(gmatScore));
			params.addQueryStringParameter("impt", String.valueOf(school));
			// aw lists award codes: prize and paper give 1, 2; prize alone gives 1; paper alone
			// gives 2; neither sends an empty value.
			String awards = "";
			if (hasPrize && hasPaper) {
				awards += "1, 2";
			} else if (hasPrize) {
				awards += "1";
			} else if (hasPaper) {
				awards += "2";
			}
			params.addQueryStringParameter("aw", awards);
			System.out.println("GREscore=" + greScore + ", GMATscore="
					+ gmatScore + ", school=" + school + ", prize=" + hasPrize
					+ ", paper=" + hasPaper);
		}
		params.addQueryStringParameter("fee", String.valueOf(abroadMoney));
		System.out.println("abroadmoney=" + abroadMoney);
		// The request runs asynchronously, and its results arrive through the callback rather than
		// as a return value here.
		httpUtils.send(HttpMethod.GET, AppConfig.URL_MATCHCOLLEGE, params,
				new SchoolMatchCallback(this));
	}

	/**
	 * Rebuilds the shared favorites list from this screen's rows before closing. Clearing first
	 * means entries from an earlier screen do not linger, and only schools flagged as faved are
	 * added.
	 */
	@Override
	public void finish() {
		// 清除存储收藏数据的静态变量
		AppConfig.collectSchools.clear();
		// 将收藏的学校放入静态变量中
		for (int i = 0; i < schools.size(); i++) {
			if (schools.get(i).isFaved()) {
				System.out.println(schools.get(i).getNameCn());
				// 将收藏的学校对象放入静态变量中
				AppConfig.collectSchools.add(schools.get(i));
			}
		}
		super.finish();
	}

	/**
	 * Must run after setContentView, because every view lookup needs the inflated layout. Besides
	 * wiring views, it loads the profile extras and writes each one back under the same key to
	 * preferences, so later screens can reread the last query.
	 */
	@Override
	protected void initView() {
		TextView titleText = getViewById(R.id.titleText);
		Button colection = getViewById(R.id.collection);
		colection.setVisibility(View.GONE);
		listView = getViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// 显示收藏按钮
		colection.setVisibility(View.VISIBLE);
		titleText.setText("最适合的学校");
		colection.setText("重新选择");
		colection.setOnClickListener(this);
		// 获取其它页面传过来的值
		countries = getIntent().getStringArrayListExtra("abroadcountry");
		degree = getIntent().getStringExtra("abroaddegree");
		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		toeflScore = getIntent().getIntExtra("Tofelscore", 0);
		gaokaoScore = getIntent().getIntExtra("gaokaoscore", 0);
		satScore = getIntent().getIntExtra("SATscore", 0);
		ibScore = getIntent().getIntExtra("IBscore", 0);
		alevelScore = getIntent().getStringExtra("alevelscore");
		gpa = getIntent().getStringExtra("GPAscore");
		greScore = getIntent().getIntExtra("GREscore", 0);
		gmatScore = getIntent().getIntExtra("GMATscore", 0);
		school = getIntent().getStringExtra("school");
		hasPrize = getIntent().getBooleanExtra("prize", false);
		hasPaper = getIntent().getBooleanExtra("paper", false);
		abroadMoney = getIntent().getIntExtra("abroadmoney", 0);
		erBegin = getIntent().getStringExtra("erbegin");
		erEnd = getIntent().getStringExtra("erend");
		// 将抬头拼上数组，再拼上后面，再存入preference
		StringBuilder builder = new StringBuilder();
		// Stores countries as a small JSON object, e.g. [美国, 英国] becomes
		// {"abroadcountry":["美国","英国"]}.
		builder.append("{\"abroadcountry\":[");
		for (int i = 0; i < countries.size(); i++) {
			builder.append("\"" + countries.get(i) + "\"");
			if (i != countries.size() - 1) {
				builder.append(",");
			}
		}
		builder.append("]}");
		PreferenceUtils.setPrefString(this, "abroadcountry", builder.toString());
		PreferenceUtils.setPrefString(this, "abroaddegree", degree);
		PreferenceUtils.setPrefFloat(this, "Ieltsscore", ieltsScore);
		PreferenceUtils.setPrefInt(this, "Tofelscore", toeflScore);
		PreferenceUtils.setPrefInt(this, "gaokaoscore", gaokaoScore);
		PreferenceUtils.setPrefInt(this, "SATscore", satScore);
		PreferenceUtils.setPrefInt(this, "IBscore", ibScore);
		PreferenceUtils.setPrefString(this, "alevelscore", alevelScore);
		PreferenceUtils.setPrefString(this, "GPAscore", gpa);
		PreferenceUtils.setPrefInt(this, "GREscore", greScore);
		PreferenceUtils.setPrefInt(this, "GMATscore", gmatScore);
		PreferenceUtils.setPrefString(this, "school", school);
		PreferenceUtils.setPrefBoolean(this, "prize", hasPrize);
		PreferenceUtils.setPrefBoolean(this, "paper", hasPaper);
		PreferenceUtils.setPrefInt(this, "abroadmoney", abroadMoney);
		PreferenceUtils.setPrefString(this, "erbegin", erBegin);
		PreferenceUtils.setPrefString(this, "erend", erEnd);
		progressView = findViewById(R.id.progress_view);
		reloadView = findViewById(R.id.empty_view);
		reloadView.setOnClickListener(this);
		reloadView.setVisibility(View.GONE);
		emptyView = findViewById(R.id.listview_img_empty);
		adapter = new ChooseSchoolAdapter(this, true);
		listView.setAdapter(adapter);
	}

	/**
	 * Handles the return from the SchoolDetail launch in onItemClick, where index is the row that
	 * was opened. When no result Intent comes back nothing happens, not even the super call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			SchoolInfo info = (SchoolInfo) bundle.getSerializable("SCHOOLINFO");
			// 当重新获得数据的时候index可能变大 会溢出
			if (index < schools.size()) {
				schools.get(index).setFaved(info.isFaved());
			}
			adapter.notifyDataSetChanged();
			// 调用super方法
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reload clears old rows, shows progress and restarts paging from the first page; without
		// a network only a toast is shown and the list stays as it is.
		case R.id.empty_view:
			if (isNetworkConnected()) {
				schools.clear();
				progressView.setVisibility(View.VISIBLE);
				reloadView.setVisibility(View.GONE);
				pageid = 0;
				loadMatchedSchools();
			} else {
				showToast(R.string.network_err);
			}
			break;
		// The title-bar button, labelled 重新选择 in initView, restarts the flow at country selection.
		case R.id.collection:
			// 重新选择
			openActivity(SelectSchoolCountry.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout comes first, then initView reads the extras, then the first page loads,
		// because the request depends on those extras.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		initView();
		// 初始化数据
		loadMatchedSchools();
	}

	/**
	 * Rows past the end of schools are ignored. The chosen position is kept in index so
	 * onActivityResult knows which entry to update, and request code 100 tags the launch.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (position < schools.size()) {
			Intent intent = new Intent(SchoolMatch.this, SchoolDetail.class);
			index = position;
			intent.putExtra("SCHOOLINFO", schools.get(index));
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * Colors str in two parts: characters 0 to 6 get text_ec4959, and 8 to the end get
	 * text_0f9d9a, while index 7 keeps the default color; the third span covers the last character
	 * again with text_0f9d9a. For a 12-character string that is 0–6 and 8–11. str needs at least 8
	 * characters, or setSpan rejects the range.
	 */
	public SpannableStringBuilder setTextStyle(String str) {
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		int lenth = str.length();
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.text_ec4959)), 0, 7,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.text_0f9d9a)), 8, lenth,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.text_0f9d9a)), lenth - 1, lenth,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}
}
