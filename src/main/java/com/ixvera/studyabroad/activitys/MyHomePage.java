/*
 * Shows the user's own profile page: avatar, alias, about text, education, study-abroad plans,
 * English scores, document status and verified credentials. initView binds the views and first
 * draws the locally held userInfo. It then requests fresh data from the teacher centre or the
 * ordinary user centre, chosen by the isTeacher extra, and the reply goes to
 * MyHomePageUserInfoCallback along with this activity. The title-bar button opens EditInfo for
 * result with request code 0. A successful return redraws from appContext's user info. Because
 * showUserInfo can run many times, it rebuilds the credentials list on each call.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.AuthenticationAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.Authentication;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.ListViewExtend;
import com.ixvera.studyabroad.views.ParallaxScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MyHomePage extends BaseActivity implements View.OnClickListener{

	private ImageView avatarView;
	private TextView aliasText;
	private TextView educationText;
	private TextView collegeText;
	private TextView aboutText;
	private ListViewExtend authList;
	private List<Authentication> authentications;
	private AuthenticationAdapter authAdapter;
	private TextView aboutTitleText;
	private View roleSection;
	private View educationRow;
	
	private TextView abroadCountryText;
	private TextView abroadDegreeText;
	private TextView engScoreText;
	private TextView moneyText;
	private TextView docStatusText;
	private TextView careServiceText;
	private TextView expectCollegeText;
	private TextView expectProfessionText;
	private View authDivider1;
	private View authDivider2;
	private View authDivider3;
	
	ParallaxScrollView scrollView;
	UserInfo currentUser;
	
	private View loadingView;
	
	/**
	 * Hides the loading view, then fills each section from user. Optional text fields are written
	 * only when they are non-empty, so an empty field leaves whatever the view already shows.
	 */
	void showUserInfo(UserInfo user){
		loadingView.setVisibility(View.GONE);
		aliasText.setText(user.getAlias());
		aboutTitleText.setText("关于" + user.getAlias());
		if (!StringUtils.isEmpty(user.getIcon())){
			imageLoader.displayImage(user.getIcon(), avatarView, options_head);
		}else {
			// With no icon URL, the avatar square gets a light grey background instead of a loaded
			// image.
			avatarView.setBackgroundColor(0xffdcdcdc);
		}
		
		if (!StringUtils.isEmpty(user.getAbout())) {
			aboutText.setText(user.getAbout() + "\n");
		}else {
			aboutText.setText("这家伙很懒，什么都没有留下！\n");
		}
		
		// The education row is shown only when both college and education are present. With only
		// one of them, that text is set and the row is hidden. With neither, collegeText shows a
		// placeholder saying no education has been filled in.
		if (!StringUtils.isEmpty(user.getCollege())&&
				!StringUtils.isEmpty(user.getEducation())) {
			educationRow.setVisibility(View.VISIBLE);
			collegeText.setText(user.getCollege());
			educationText.setText(user.getEducation());
		}else if (!StringUtils.isEmpty(user.getCollege())){
			collegeText.setText(user.getCollege());
			educationRow.setVisibility(View.GONE);
		}else if (!StringUtils.isEmpty(user.getEducation())){
			educationRow.setVisibility(View.GONE);
			educationText.setText(user.getEducation());
		}else {
			educationRow.setVisibility(View.GONE);
			collegeText.setText("还没有填写学历信息");
		}
		
		if (!StringUtils.isEmpty(user.getAbroadCountry())) {
			abroadCountryText.setText(user.getAbroadCountry());
		}
		if (!StringUtils.isEmpty(user.getAbroadDegree())) {
			abroadDegreeText.setText(user.getAbroadDegree());
		}
		// A score counts as present only when it is above zero. For example, TOEFL 100 and IELTS 7
		// give "托福 100, 雅思 7", and IELTS 7 alone gives "雅思 7". When neither is present the text is
		// left unchanged.
		if (user.getAbroadEngIelts()> 0 && user.getAbroadEngTofel() > 0) {
			engScoreText.setText("托福 " + user.getAbroadEngTofel() + ", " + "雅思 " + user.getAbroadEngIelts());
		}else if (user.getAbroadEngIelts()> 0) {
			engScoreText.setText("雅思 " + user.getAbroadEngIelts());
		}else if (user.getAbroadEngTofel()> 0) {
			engScoreText.setText("托福 " + user.getAbroadEngTofel());
			
		}
		
		// Each completion flag becomes 是 or 否. For example, a finished personal statement with no
		// recommendation letter gives "个人陈述:是 推荐信:否".
		String recommendStatus = user.isAbroadDocRcmdCompleted()?"是":"否";
		String selfStatus = user.isAbroadDocSelfCompleted()?"是":"否";
		docStatusText.setText("个人陈述:" + selfStatus + " " + "推荐信:" + recommendStatus);
		if (!StringUtils.isEmpty(user.getAbroadCareService())) {
			careServiceText.setText(user.getAbroadCareService());
		}
		
		if (!StringUtils.isEmpty(user.getAbroadMoney())) {
			moneyText.setText(user.getAbroadMoney());
		}
		
		if (!StringUtils.isEmpty(user.getAbroadExpectCollege())) {
			expectCollegeText.setText(user.getAbroadExpectCollege());
		}
		
		if (!StringUtils.isEmpty(user.getAbroadExpectProfession())) {
			expectProfessionText.setText(user.getAbroadExpectProfession());
		}
		
		// A new list is built on every call, in a fixed order: mobile, identity, QQ, then
		// qualification. Each verified flag adds one named entry with its icon, for at most four
		// entries.
		authentications = new ArrayList<Authentication>();
		if (user.isAuthedMobile()){
			Authentication auth = new Authentication();
			auth.setName("电话");
			auth.setIconId(R.drawable.ic_auth_telephone);
			authentications.add(auth);
		}
		if (user.isAuthedIdent()){
			Authentication auth = new Authentication();
			auth.setName("身份信息");
			auth.setIconId(R.drawable.ic_auth_id);
			authentications.add(auth);
		}
		if (user.isAuthedQQ()){
			Authentication auth = new Authentication();
			auth.setName("QQ");
			auth.setIconId(R.drawable.ic_auth_qq);
			authentications.add(auth);
		}
		if (user.isAuthedQualification()){
			Authentication auth = new Authentication();
			auth.setName("专业资质");
			auth.setIconId(R.drawable.ic_auth_qualification);
			authentications.add(auth);
		}
		authAdapter.setData(authentications);
		
		// When no credential applies, all three divider views are hidden.
		if (authentications.size() == 0) {
			authDivider1.setVisibility(View.GONE);
			authDivider2.setVisibility(View.GONE);
			authDivider3.setVisibility(View.GONE);
		}
		
		// A Handler created on this thread runs ScrollToTopRunnable 50 ms later, after this round
		// of view updates has been queued.
		new Handler().postDelayed(new ScrollToTopRunnable(this), 50);
		
	}
	
	private void loadUserInfo(boolean isConsultant) {
	      HttpUtils http = new HttpUtils();
	      // The shared xUtils response cache is cleared so the profile GET fetches fresh data
	      // instead of a cached reply.
	      HttpUtils.sHttpCache.clear();
	      String URL = null;
	      if (isConsultant) {
	    	  URL = AppConfig.URL_TEACHER_CENTER;
	      }else {
	    	  URL = AppConfig.URL_COMMON_USER_CENTER;
	      }
	      RequestParams params = new RequestParams();
	      params.addQueryStringParameter("token", userInfo.getToken());
	      http.send(HttpRequest.HttpMethod.GET, URL, params, new MyHomePageUserInfoCallback(this));
    }
	
	@Override
	protected void initView() {
		TextView title=getViewById(R.id.id_top_title);
		Button action=getViewById(R.id.button_top_right);
		title.setText("我的个人主页");
		action.setText("编辑");
		action.setOnClickListener(this);
		
		authDivider1 = getViewById(R.id.auth_divider_1);
		authDivider2 = getViewById(R.id.auth_divider_2);
		authDivider3 = getViewById(R.id.auth_divider_3);
		
		loadingView = getViewById(R.id.loading);
		scrollView = getViewById(R.id.homepage_scroll_view);
		avatarView = getViewById(R.id.avatar_image);
		// The avatar is made a square whose sides both equal the screen width.
		avatarView.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth));
		aliasText = getViewById(R.id.alias_text);
		educationText =getViewById(R.id.education_text);
		collegeText = getViewById(R.id.college_text);
		aboutText = getViewById(R.id.about_text);
		authList = getViewById(R.id.auth_list);
		aboutTitleText = getViewById(R.id.about_title_text);
		roleSection = getViewById(R.id.role_section);
		
		abroadCountryText = getViewById(R.id.abroad_country_text);
		abroadDegreeText = getViewById(R.id.abroad_degree_text);
		engScoreText = getViewById(R.id.abroad_english_text);
		moneyText = getViewById(R.id.abroad_money_text);
		docStatusText = getViewById(R.id.abroad_doc_status_text);
		careServiceText = getViewById(R.id.abroad_care_service_text);
		
		expectCollegeText = getViewById(R.id.expect_college_text);
		expectProfessionText = getViewById(R.id.expect_profession_text);
		
		educationRow = getViewById(R.id.education_row);
		
		// authentications is still unset at this point. showUserInfo below builds the list and
		// hands it to the adapter through setData.
		authAdapter = new AuthenticationAdapter(this, authentications);
		authList.setAdapter(authAdapter);
		// A role value of 4 hides the role section.
		if (userInfo.getRole() == 4) {
			roleSection.setVisibility(View.GONE);
		}
		// The locally held userInfo is drawn first so the page has content while the network
		// request started on the next line is in flight.
		showUserInfo(userInfo);
		loadUserInfo(getIntent().getBooleanExtra("isTeacher", false));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return with request code 0, the code used for EditInfo, reloads
		// userInfo from appContext and redraws the page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				userInfo = appContext.getUserInfo();
				showUserInfo(userInfo);
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.button_top_right:{
			   Intent infoIntent = new Intent(MyHomePage.this, EditInfo.class);
			   // isEdit is set to true in the extras bundle, and request code 0 ties the result
			   // back to onActivityResult.
			   bundle.putBoolean("isEdit", true);
			   infoIntent.putExtras(bundle);
			   startActivityForResult(infoIntent, 0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhomepage);
		initView();
	}
}
