/*
 * Shows the detail screen for one school. initView reads the SchoolInfo passed under the
 * "SCHOOLINFO" extra and fills the header, image pager and favorite star. loadDetail then requests
 * the full record by id with a GET, handing the response to SchoolDetailCallback. bindData draws
 * the full record held in schoolInfo: info rows, a static map preview, the degree section through
 * showDegree, and similar schools. Toggling the favorite sets favChanged, so finish hands the
 * updated schoolInfo back to the caller. The MapView's lifecycle calls are forwarded from the
 * activity's own.
 */
package com.ixvera.studyabroad.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.DegreeAdapter;
import com.ixvera.studyabroad.adapter.SchoolDetailImgAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.Classes;
import com.ixvera.studyabroad.bean.Fee;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.bean.SchoolOtherInfo;
import com.ixvera.studyabroad.util.HttpRequestUtil;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.ParallaxAndNotifyAcrollView;
import com.ixvera.studyabroad.views.QuickReturnType;
import com.ixvera.studyabroad.views.ShareDialog;
import com.ixvera.studyabroad.views.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.ixvera.studyabroad.views.TxtAlpGallery;
import com.ixvera.studyabroad.views.jazzviewpager.JazzyViewPager;
import com.ixvera.studyabroad.views.jazzviewpager.JazzyViewPager.TransitionEffect;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.List;

public class SchoolDetail extends BaseActivity implements OnPageChangeListener,
		OnClickListener, OnItemSelectedListener {
	private TxtAlpGallery degreeGallery;
	/**
	 * Position last picked in the degree gallery. onClick treats 0 as undergraduate and any other
	 * value as postgraduate when it opens the requirements screen.
	 */
	private int degreeIndex = 0;
	private JazzyViewPager imagePager;
	private SchoolDetailImgAdapter imageAdapter;
	private TextView pageIndicator;
	ImageButton favButton;
	ImageView favOverlay;
	ImageView favIcon;
	/**
	 * Set only when a logged-in user toggles the favorite. finish then returns the updated
	 * schoolInfo.
	 */
	private boolean favChanged = false;

	TextView rankingText;
	TextView natureText;
	TextView foundingText;
	TextView enrollmentsText;
	TextView studentsPercText;
	TextView applyDifficultyText;
	TextView websiteText;
	TextView scholarshipText;
	TextView dormitoryText;
	TextView addressText;
	TextView descriptionText;
	private TextView degreeTitle;
	LinearLayout tagsLayout;
	LinearLayout feeListLayout;
	LinearLayout resemblesLayout;
	public LatLng latLng;
	SchoolInfo schoolInfo;
	View feeDetailContainer;
	View feeDetailView;
	private ParallaxAndNotifyAcrollView scrollView;
	/**
	 * Null until bindData first runs. That check lets the marker and camera be set up once.
	 */
	private AMap map;
	private MapView mapView;
	private UiSettings uiSettings;
	/**
	 * Degree data last passed to showFeeDetails. It is sent to FeeDetail when the fee detail link
	 * is tapped.
	 */
	private Classes classes;

	// Plays the collect animation over the favorite button.
	private void playCollectAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		favOverlay.setVisibility(View.VISIBLE);
		// setAlpha(int) takes 0..255, so 153 + 35 = 188 gives the overlay roughly 74% opacity.
		favOverlay.setAlpha(153 + 35);
		favIcon.setVisibility(View.VISIBLE);
		favIcon.startAnimation(anim);
		anim.setAnimationListener(new CollectAnimationListener(this));
	}

	private void showDegree(int degree) {
		// 0 draws the undergraduate data and 1 the postgraduate data. Any other value leaves the
		// section unchanged.
		switch (degree) {
		case 0: {
			degreeTitle.setText("本科申请条件");
			showFeeTags(schoolInfo.getUndergraduate().getApply());
			showFeeDetails(schoolInfo.getUndergraduate());
			break;
		}
		case 1: {
			degreeTitle.setText("研究生申请条件");
			showFeeTags(schoolInfo.getPostgraduate().getApply());
			showFeeDetails(schoolInfo.getPostgraduate());
			break;
		}
		}
		// The listener is attached only after a degree has been drawn. Gallery selections made
		// before bindData runs therefore never reach onItemSelected, which reads degree data from
		// schoolInfo.
		degreeGallery.setOnItemSelectedListener(this);
	}

	private void showFeeDetails(Classes classes) {
		// Kept so that the fee_detail_container click opens the degree being shown.
		this.classes = classes;
		// Clearing the rows and hiding the detail link first stops rows from piling up when the
		// user switches degree.
		feeListLayout.removeAllViews();
		feeDetailContainer.setVisibility(View.GONE);
		List<Fee> feeList = classes.getFee();
		// With a null or empty fee list the section stays empty. The detail link stays hidden even
		// if detail text exists.
		if (feeList != null && feeList.size() != 0) {
			for (int i = 0; i < feeList.size(); i++) {
				View view = View.inflate(this, R.layout.item_fee, null);
				TextView tagText = (TextView) view.findViewById(R.id.tag_text);
				TextView valueText = (TextView) view
						.findViewById(R.id.value_text);
				tagText.setText(feeList.get(i).getTag());
				valueText.setText(feeList.get(i).getValue());
				LayoutParams layoutParams = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				feeListLayout.addView(view, layoutParams);
			}
			// The link appears when at least one of the tuition and living-expense details is
			// non-empty.
			if (!StringUtils.isEmpty(classes.getTuitionFeeDetail())
					|| !StringUtils.isEmpty(classes.getLivingExpensesDetail())) {
				feeDetailContainer.setVisibility(View.VISIBLE);
			}
		} else {
			return;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void showFeeTags(List<Fee> applyList) {
		// Old tags are removed first, so a missing or empty list leaves the row blank.
		tagsLayout.removeAllViews();
		if (applyList == null || applyList.size() == 0) {
			return;
		}
		// At most three tags, the fourth slot shows a "more" label
		int size = applyList.size() > 3 ? 4 : applyList.size();
		for (int i = 0; i < size; i++) {
			TextView textView = new TextView(this);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			textView.setTextColor(getResources().getColor(R.color.dark_blue));
			if (i == 3) {
				textView.setText(R.string.fee_more);
			} else {
				textView.setText(applyList.get(i).getTag());
			}
			// A weight of 1 on every tag splits the row's width evenly among them.
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			tagsLayout.addView(textView, layoutParams);
		}
	}

	// Passes the updated school info back to the calling activity.
	private void setSchoolInfoResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("SCHOOLINFO", schoolInfo);
		intent.putExtras(bundle);
		// Result code 2000 with the record under "SCHOOLINFO" is what the calling activity must
		// read back.
		this.setResult(2000, intent);
	}

	private void loadDetail() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// The token defaults to null when none is stored. It is added only when non-empty, so
		// requests without a login carry just the id.
		String token = PreferenceUtils.getPrefString(this, "token", null);
		if (!StringUtils.isEmpty(token)) {
			params.addQueryStringParameter("token", String.valueOf(token));
		}
		// schoolInfo must already be set by initView, so this runs after it in onCreate.
		params.addQueryStringParameter("id", schoolInfo.getId());
		http.send(HttpRequest.HttpMethod.GET,
				AppConfig.URL_SCHOOLDETAIL, params,
				new SchoolDetailCallback(this));
	}

	final void bindData() {
		SchoolOtherInfo otherInfo = schoolInfo.getInfo();
		// The pager is refreshed with the full record's pictures, which may differ from the list
		// passed in the intent.
		imageAdapter.setData(schoolInfo.getPics());
		// The "1/N" counter only makes sense with two or more pictures. Otherwise it is hidden.
		if (schoolInfo.getPics() != null && schoolInfo.getPics().size() > 1) {
			pageIndicator.setVisibility(View.VISIBLE);
			pageIndicator.setText("1/" + schoolInfo.getPics().size());
		} else {
			pageIndicator.setVisibility(View.GONE);
		}

		if (schoolInfo.isFaved()) {
			favButton.setImageResource(R.drawable.star);
		} else {
			favButton.setImageResource(R.drawable.star_nor);
		}

		// The text is overwritten with "否" (no) only when the flag is false. When it is true,
		// whatever the layout holds is kept.
		if (!otherInfo.isOfferScholarship()) {
			scholarshipText.setText("否");
		}
		if (!otherInfo.isOfferDormitory()) {
			dormitoryText.setText("否");
		}
		// Each optional row is hidden when its value is empty, rather than shown blank.
		if (StringUtils.isEmpty(schoolInfo.getRanking())) {
			getViewById(R.id.ranking).setVisibility(View.GONE);
		} else {
			rankingText.setText(schoolInfo.getRanking());
		}
		if (StringUtils.isEmpty(otherInfo.getNature())) {
			getViewById(R.id.nature).setVisibility(View.GONE);
		} else {
			natureText.setText(otherInfo.getNature());
		}
		if (StringUtils.isEmpty(otherInfo.getFounding())) {
			getViewById(R.id.founding).setVisibility(View.GONE);
		} else {
			foundingText.setText(otherInfo.getFounding());
		}
		if (StringUtils.isEmpty(otherInfo.getEnrollments())) {
			getViewById(R.id.enrollments).setVisibility(View.GONE);
		} else {
			enrollmentsText.setText(otherInfo.getEnrollments());
		}
		if (StringUtils.isEmpty(otherInfo.getStudentsPerc())) {
			// The student-percentage row has a separate image view that must be hidden along with
			// it.
			getViewById(R.id.students_perc).setVisibility(View.GONE);
			getViewById(R.id.students_tupian).setVisibility(View.GONE);
		} else {
			studentsPercText.setText(otherInfo.getStudentsPerc());
		}
		if (StringUtils.isEmpty(otherInfo.getApplyDifficulty())) {
			getViewById(R.id.apply_difficulty).setVisibility(View.GONE);
		} else {
			applyDifficultyText.setText(otherInfo.getApplyDifficulty());
		}
		if (StringUtils.isEmpty(schoolInfo.getSite().getWebsite())) {
			getViewById(R.id.website).setVisibility(View.GONE);
		} else {
			websiteText.setText(schoolInfo.getSite().getWebsite());
		}
		addressText.setText(otherInfo.getAddress());
		// Embedded CRLF pairs are removed from the description before it is shown.
		if (!StringUtils.isEmpty(otherInfo.getDescription())) {
			descriptionText.setText(otherInfo.getDescription().replaceAll("\r\n",
					""));
		}
		// latLng is rebuilt on every call, but the map is set up only the first time.
		latLng = new LatLng(otherInfo.getLat(), otherInfo.getLng());
		if (map == null) {
			// The marker is added only here, so a repeated bindData does not stack markers.
			map = mapView.getMap();
			map.addMarker(createMarkerOption(schoolInfo.getNameCn(), latLng));
			System.out.println(latLng.latitude + "&" + latLng.longitude);
			uiSettings = map.getUiSettings();
			// Zoom and scroll are disabled, so the map acts as a static preview at zoom level 9.
			// Taps on map_container open AMapDetail for full interaction.
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setZoomGesturesEnabled(false);
			uiSettings.setScrollGesturesEnabled(false);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
		}
		// The degree section is redrawn from the undergraduate data, but degreeIndex is left as it
		// was.
		showDegree(0);
		showResembles();
	}

	private void showResembles() {
		// Rows are cleared first. With no similar schools, the whole resemble section is hidden.
		resemblesLayout.removeAllViews();
		List<SchoolInfo> resembles = schoolInfo.getResembles();
		if (resembles == null || resembles.size() == 0) {
			getViewById(R.id.resemble).setVisibility(View.GONE);
		} else {
			for (int i = 0; i < resembles.size(); i++) {
				View view = View.inflate(this, R.layout.item_resemble, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_view);
				TextView nameEnText = (TextView) view
						.findViewById(R.id.name_en_text);
				TextView nameCnText = (TextView) view
						.findViewById(R.id.name_cn_text);
				// Each row opens its own SchoolInfo through SchoolInfoClickListener.
				view.setOnClickListener(new SchoolInfoClickListener(this,
						resembles.get(i)));
				// Only the first picture is used, and only when the list exists and is non-empty.
				if (resembles.get(i).getPics() != null && resembles.get(i).getPics().size() > 0)
					imageLoader.displayImage(resembles.get(i).getPics().get(0),
							imageView, options_head);
				nameEnText.setText(resembles.get(i).getNameEn());
				// The Chinese name is followed by a "全球排名" (world ranking) label and that school's
				// ranking.
				nameCnText.setText(resembles.get(i).getNameCn() + "  全球排名 "
						+ resembles.get(i).getRanking());
				LayoutParams layoutParams = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				resemblesLayout.addView(view, layoutParams);
			}
		}
	}

	@Override
	public void finish() {
		// The result is set before super.finish() so it is in place when the activity closes.
		// Without a favorite change the default result is left.
		if (favChanged) {
			setSchoolInfoResult();
		}
		super.finish();
	}

	@Override
	protected void initView() {
		// The header height is screen width / 1.333, about three quarters of the width. For
		// example, 1080 px wide gives 810 px high.
		getViewById(R.id.my_fr).setLayoutParams(
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (mScreenWidth / 1.333f)));
		TextView titleCnText = getViewById(R.id.title_cn_text);
		Button sharedButton = getViewById(R.id.right_bt);
		sharedButton.setText("分享");
		sharedButton.setOnClickListener(this);

		imagePager = getViewById(R.id.image_jazz_viewpager);
		imagePager.setClickable(true);
		imagePager.setTransitionEffect(TransitionEffect.Tablet);
		imagePager.setOnPageChangeListener(this);

		pageIndicator = getViewById(R.id.content_view);
		favOverlay = getViewById(R.id.fav_overlay);
		favIcon = getViewById(R.id.fav_icon);
		favButton = getViewById(R.id.fav_button);
		favButton.setOnClickListener(this);
		TextView nameEnText = getViewById(R.id.name_en_text);
		TextView nameCnText = getViewById(R.id.name_cn_text);
		rankingText = getViewById(R.id.ranking_text);
		natureText = getViewById(R.id.nature_text);
		foundingText = getViewById(R.id.founding_text);
		enrollmentsText = getViewById(R.id.enrollments_text);
		studentsPercText = getViewById(R.id.students_perc_text);
		applyDifficultyText = getViewById(R.id.apply_difficulty_text);
		websiteText = getViewById(R.id.website_text);
		scholarshipText = getViewById(R.id.scholarship_text);
		dormitoryText = getViewById(R.id.dormitory_text);
		addressText = getViewById(R.id.address_text);
		descriptionText = getViewById(R.id.description_text);
		tagsLayout = getViewById(R.id.tags_layout);
		feeListLayout = getViewById(R.id.fee_list_layout);
		resemblesLayout = getViewById(R.id.resemble_container);

		feeDetailContainer = getViewById(R.id.fee_detail_container);
		feeDetailContainer.setOnClickListener(this);
		feeDetailView = findViewById(R.id.fee_detail);

		View footer = getViewById(R.id.footer);
		footer.setOnClickListener(this);

		scrollView = getViewById(R.id.scroll_view);
		scrollView.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(
				this, QuickReturnType.FOOTER, null, footer));
		scrollView.setOverScrollEnabled(false);

		getViewById(R.id.map_container).setOnClickListener(this);
		getViewById(R.id.view_all_degree_info).setOnClickListener(this);

		degreeTitle = getViewById(R.id.degree_title);
		getViewById(R.id.btn_check).setOnClickListener(this);

		degreeGallery = getViewById(R.id.degrees_gallery);
		degreeGallery.setAdapter(new DegreeAdapter(this));

		// The extra must be present. A null here would fail on the next line.
		schoolInfo = (SchoolInfo) getIntent().getSerializableExtra(
				"SCHOOLINFO");
		// The header is filled from the summary passed in, before the network detail arrives.
		titleCnText.setText(schoolInfo.getNameCn());
		nameEnText.setText(schoolInfo.getNameEn());
		nameCnText.setText(schoolInfo.getNameCn());
		imageAdapter = new SchoolDetailImgAdapter(getSupportFragmentManager(),
				schoolInfo.getPics());
		imagePager.setAdapter(imageAdapter);
		if (schoolInfo.isFaved()) {
			favButton.setImageResource(R.drawable.star);
		} else {
			favButton.setImageResource(R.drawable.star_nor);
		}
		if (schoolInfo.getPics() != null && schoolInfo.getPics().size() > 1) {
			pageIndicator.setText("1/" + schoolInfo.getPics().size());
		} else {
			pageIndicator.setVisibility(View.GONE);
		}
		if (schoolInfo.getPics() != null) {
			feeDetailView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle is used on every click, so extras from one target never leak into
		// another.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.right_bt: {
			// The share message embeds the app name and the school's Chinese name.
			String content = "我正在使用《" + getString(R.string.app_name) + "》查看“"
					+ schoolInfo.getNameCn() + "”的留学信息，如果你也有留学的意向，快去各大市场搜索下载吧！";
			ShareDialog shareDialog = new ShareDialog(this, content);
			shareDialog.show();
			break;
		}
		case R.id.map_container: {
			// Coordinates and the name are passed separately to AMapDetail under the keys "lat",
			// "lng" and "collegeName".
			bundle.putDouble("lat", schoolInfo.getInfo().getLat());
			bundle.putDouble("lng", schoolInfo.getInfo().getLng());
			bundle.putString("collegeName", schoolInfo.getNameCn());
			openActivity(AMapDetail.class, bundle);
			break;
		}
		case R.id.view_all_degree_info: {
			bundle.putString("schoolOverview", schoolInfo.getInfo().getDescription());
			openActivity(SchoolOverview.class,bundle);
			break;
		}
		case R.id.btn_check: {
			if (degreeIndex == 0) {
				// The apply list is cast to Serializable to fit in the bundle, which requires its
				// runtime type to be Serializable.
				bundle.putSerializable("APPLY", (Serializable) schoolInfo
						.getUndergraduate().getApply());
			} else {
				bundle.putSerializable("APPLY", (Serializable) schoolInfo
						.getPostgraduate().getApply());
			}
			openActivity(Requirements.class, bundle);
			break;
		}
		case R.id.footer: {
			bundle.putSerializable("SCHOOLINFO", schoolInfo);
			openActivity(ApplyForSchool.class, bundle);
			break;
		}
		case R.id.fee_detail_container: {
			bundle.putSerializable("classes", classes);
			openActivity(FeeDetail.class, bundle);
			break;
		}
		case R.id.fav_button: {
			// A user who is not logged in is sent to UnLogin with isHomeIn set. favChanged stays
			// false, so nothing is returned.
			if (!appContext.isLogin()) {
				AppConfig.isFirstLogin = true;
				Intent intent = new Intent(this, UnLogin.class);
				intent.putExtra("isHomeIn", true);
				startActivity(intent);
			} else {
				// Local state flips at once and the collect or uncollect request goes out, without
				// waiting for the server's answer.
				favChanged = true;
				if (schoolInfo.isFaved()) {
					// The toast text "已取消收藏" reports that the favorite was removed. The star
					// reverts to its unselected image.
					showToast("已取消收藏");
					favButton.setImageResource(R.drawable.star_nor);
					HttpRequestUtil.unCollect(this, schoolInfo.getId());
					schoolInfo.setFaved(false);
				} else {
					schoolInfo.setFaved(true);
					HttpRequestUtil.collect(this, schoolInfo.getId());
					playCollectAnimation();
				}
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_detail);
		// MapView must receive onCreate with the saved state before the map is used.
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		// initView sets schoolInfo, which loadDetail reads, so this order is required.
		initView();
		loadDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is destroyed along with the activity, as the map library needs.
		mapView.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is stored before redrawing, so the btn_check click reads the degree now shown.
		degreeIndex = position;
		showDegree(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The counter is 1-based. For example, position 2 with 5 pictures shows "3/5".
		pageIndicator.setText(String.valueOf(position + 1) + "/"
				+ schoolInfo.getPics().size());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each lifecycle step is forwarded to MapView so the map pauses, resumes and saves state
		// along with the activity.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
