/*
 * Runs the main screen: a drag-out drawer with a login or user panel, a two-page menu ViewPager
 * that switches between two modes, and a hot-country list fetched page by page from the server.
 * onCreate builds every view through initView, starts the update check and feedback sync, and asks
 * for the first page of countries, whose response goes to CountryListCallback. onResume runs each
 * time the screen returns and redraws the user panel and the unread-message point from userInfo,
 * preferences and the chat connection. List taps are resolved through menuPositions first and
 * countryPositions second, and leaving the app takes two back presses.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.HomeMenuAdapter;
import com.ixvera.studyabroad.adapter.HotCountryAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.app.AppManager;
import com.ixvera.studyabroad.bean.CountryInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.views.DragLayout;
import com.ixvera.studyabroad.views.DragLayout.DragListener;
import com.ixvera.studyabroad.views.viewpager.ViewPager;
import com.ixvera.studyabroad.views.viewpager.ViewPager.OnPageChangeListener;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class Home extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,DragListener,OnPageChangeListener {
	
	//---------------------The front page of the view----------------------
	private ImageView avatarView;
	private TextView aliasText;
	private HomeMenuAdapter menuAdapter;
	
	// -------------------The drag layout---------------------
	private DragLayout dragLayout;
	// user information panel
	private View unLoginView;
	private View userCenterView;
	
	View hintView;
	
	/**
	 * The loading view and reload view are a pair: a tap on the reload view hides it, shows the
	 * loading view and fetches from page 1 again.
	 */
	View loadingView;
	View reloadView;
	
	// List of hot country
	ListView hotCountryList;
	HotCountryAdapter hotCountryAdapter;
	
	// Hot country list item click event corresponds to the countryInfo index
	Map<Integer,Integer> countryPositions;
	
	// List positions of the front menu entries
	List<Integer> menuPositions;
	
	/**
	 * Holds the CountryInfo entries that countryPositions indexes into; onItemClick hands the
	 * chosen entry to ChooseSchool.
	 */
	List<CountryInfo> countryList=new ArrayList<CountryInfo>();
	
	//-------Home switch-----------------------------------------
	private ViewPager viewPager;
	private TextView tabTitleText;
	private ImageView tabIconView;
	
	//--------------Paging parameters----------------------------------
	boolean canLoadMore=true;
	
	//--------------Time of the last back key press--------------------------------
	private long lastBackPressTime;
	//返回键事件处理
	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last one shows the hint and records the time; a
		// press within 2000 ms exits. Example: a press at 10000 shows the toast, one at 11500 (gap
		// 1500) exits, while one at 12500 (gap 2500) would only show the toast again. A gap of
		// exactly 2000 also exits.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastBackPressTime > 2000) {
			Toast.makeText(Home.this, "请再按一次返回退出", Toast.LENGTH_SHORT).show();
			lastBackPressTime = currentTime;
		} else {
			AppManager.getAppManager().AppExit(this);
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		// initView creates menuAdapter. showUpdateHintAndMsgPoint needs it, both at the end of initView and
		// in every onResume.
		initView();
		
		// The update check and feedback sync return without waiting. requestHotCountries adds one
		// to pageid before sending, so the page asked for is one more than pageid's current value.
		UmengUpdateAgent.update(this);//App update
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		requestHotCountries();
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
		// 关闭未登录及登录界面
		AppManager.getAppManager().finishActivity(UnLogin.class);
		AppManager.getAppManager().finishActivity(Login.class);
		
		// Runs on every resume, so a login or logout done on another screen shows up as soon as
		// this screen returns.
		if(userInfo!=null){
			userCenterView.setVisibility(View.VISIBLE);
			unLoginView.setVisibility(View.GONE);
			
			imageLoader.displayImage(userInfo.getIcon(), avatarView, options_head);
			aliasText.setText(userInfo.getAlias());
		}else{
			userCenterView.setVisibility(View.GONE);
			unLoginView.setVisibility(View.VISIBLE);
			
		}
		showUpdateHintAndMsgPoint();
		// Message push and the chat login are started only for a logged-in user.
		if(appContext.isLogin()){
			enableUmengMessagePush();
			loginHuanXin();
		}
	}
	
	// Shows the update hint and the new message point
	private void showUpdateHintAndMsgPoint() {
		// The key is read exactly as spelled. This method only ever shows the update hint and
		// never hides it.
		boolean isHaveNewNersion=PreferenceUtils.getPrefBoolean(this, "isHaveNewNersion", false);
		if(isHaveNewNersion){
			getViewById(R.id.iv_showhint_updata).setVisibility(View.VISIBLE);
		}
		int systemMsgCount=PreferenceUtils.getPrefInt(this, "unReadCount", 0);;
		// When the chat connection is up, unread chat messages from the customer-service
		// conversation count as well as the stored system count. Example: system 0 and chat 3
		// shows the point. When the connection is down only the system count is checked, so system
		// 0 hides the point whatever the chat holds.
		if(EMChatManager.getInstance().isConnected()){
			int keFuMsgCount=EMChatManager.getInstance().getConversation(getKeFuHuanxinId()).getUnreadMsgCount();
			if(keFuMsgCount>0||systemMsgCount>0){
				menuAdapter.showNewMsgPoint(true);
			}else{
				menuAdapter.showNewMsgPoint(false);
			}
		}else {
			if(systemMsgCount>0){
				menuAdapter.showNewMsgPoint(true);
			}else {
				menuAdapter.showNewMsgPoint(false);
			}
		}
		
	}

	@Override
	protected void initView() {
		
		//---------------------The front page of the drawer menu------------------
		int menuWidth=(int) (mScreenWidth*0.8);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(menuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		findViewById(R.id.menu_layout).setLayoutParams(lp);
		
		//-------------------------The drawer bar is main rect-------------------------------
		viewPager=getViewById(R.id.viewPager);
		
		// The ViewPager for the adapter
		menuAdapter = new HomeMenuAdapter(this);
		// Role 4 selects the teacher menu. Any other role, or no user at all, gives the regular
		// menu. This is decided before setAdapter and is not checked again on resume.
		if(userInfo!=null){
			if(userInfo.getRole()==4){
				menuAdapter.setTeacherMenu(true);
			}else{
				menuAdapter.setTeacherMenu(false);
			}
		}else{
			menuAdapter.setTeacherMenu(false);
		}
		viewPager.setAdapter(menuAdapter);
		viewPager.setOnPageChangeListener(this);
		
		// Login panel
		unLoginView = getViewById(R.id.unLogin_view);
		unLoginView.setOnClickListener(this);
		// The user information panel
		userCenterView = getViewById(R.id.user_center_view);
		userCenterView.setOnClickListener(this);
		avatarView = getViewById(R.id.log_in_head_protrait);
		aliasText = getViewById(R.id.log_in_nickname);
		
		// The static data
		tabTitleText = getViewById(R.id.headerTitle); 
		tabIconView = getViewById(R.id.tab_icon_iv);
		
		getViewById(R.id.btn_head_back_to_menu).setOnClickListener(this);
		getViewById(R.id.more_operation).setOnClickListener(this);
		// The settings
		getViewById(R.id.txt_setting).setOnClickListener(this);
		
		// The switch menu layout
		getViewById(R.id.txt_switch).setOnClickListener(this);
		
		dragLayout = getViewById(R.id.dragLayout);
		dragLayout.setDragListener(this);
		
		// The hot country
		hotCountryList=getViewById(R.id.hot_country_list);
		hotCountryList.setOnItemClickListener(this);
		// The loading data view
		loadingView = findViewById(R.id.data_loading_layout);
		reloadView = findViewById(R.id.reload_view);
		reloadView.setOnClickListener(this);
		reloadView.setVisibility(View.GONE);
		hintView = findViewById(R.id.no_data_hint_layout);
		// 初始化热门国家界面列表
		hotCountryAdapter = new HotCountryAdapter(this);
		hotCountryList.setAdapter(hotCountryAdapter);
		
		
		// Must stay after menuAdapter is created, because the method calls into the adapter.
		showUpdateHintAndMsgPoint();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unLogin_view:
			openUnLogin();
			break;
		case R.id.btn_head_back_to_menu:// 头部返回菜单
			dragLayout.toggle();
			break;
		
		case R.id.more_operation:
			openActivity(SearchSchool.class);
			
			break;
		case R.id.reload_view:
			//Judge the current network
			if(!isNetworkConnected()){
				showToast(R.string.network_error);
			}else{
				loadingView.setVisibility(View.VISIBLE);
				reloadView.setVisibility(View.GONE);
				pageid=0;
				requestHotCountries();
			}
			
			break;
		case R.id.view_collection:
			// A logged-out user gets a hint and the login screen instead of the collection list.
			if(appContext.isLogin()){
				Bundle mBundle=new Bundle();
				mBundle.putInt("which", AppConfig.EXTRA_COLLECTED_FLAG);
				openActivity(Collected.class, mBundle);
			}else{
				showToast(getString(R.string.have_no_login_hint));
				openUnLogin();
			}
			break;
		case R.id.txt_switch:
			// Flips between pages 0 and 1. onPageSelected then updates the title and icon to
			// match.
			if(viewPager.getCurrentItem()==0){//显示的是首页
				viewPager.setCurrentItem(1);
			}else{//显示的是第二页
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.user_center_view:
			Intent mIntent=new Intent(Home.this,MyCenter.class);
			// Opens the user center with the isModifyInformation flag set to true.
			mIntent.putExtra("isModifyInformation", true);
			startActivity(mIntent);
			break;
		case R.id.txt_setting:
			openActivity(Setting.class);
			break;
		default:
			break;
		}
	}
	
	//---------进入到登录界面--------------------------------
	private void openUnLogin(){
		Intent mIntent=new Intent(Home.this, UnLogin.class);
		// Marks UnLogin as opened from this screen.
		mIntent.putExtra("isHomeIn",true);
		startActivity(mIntent);
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped list position is first searched for in menuPositions. The index where it
		// matches, not the position itself, picks the action. Example: with menuPositions [0, 1,
		// 2, 3], position 1 opens school matching. Any position with no match is treated as a
		// country row.
		boolean isFind=false;
		for(int menuPosition=0;menuPosition<menuPositions.size();menuPosition++){
			int positionValue=menuPositions.get(menuPosition);
			if(positionValue==position){
				isFind=true;
				switch (menuPosition) {
				case 0://-----------------新手指南------------------------
					openActivity(NewbieGuide.class);
					break;
				case 1://-----------------找学校-----------------------
					//Determine whether the information has been stored
					String match_countrys=PreferenceUtils.getPrefString(this, "abroadcountry", null);
					if(match_countrys==null){
						openActivity(SelectSchoolCountry.class);
						return;
					}
					
					// If parsing throws a JSONException, mlists stays empty and SchoolMatch still
					// opens with no countries.
					ArrayList<String> mlists= new ArrayList<String>();
					try {
						JSONObject mJsonObject=new JSONObject(match_countrys);
						String country_list=mJsonObject.getString("abroadcountry");
						mlists=(ArrayList<String>) JSON.parseArray(country_list, String.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Reads the rest of the stored profile, using null, 0 or false as defaults,
					// and passes each value on under the same key it is stored under.
					String abroaddegree = PreferenceUtils.getPrefString(this,"abroaddegree", null);
					float ieltsscore = PreferenceUtils.getPrefFloat(this,"Ieltsscore", 0.0f);
					int tofelscore = PreferenceUtils.getPrefInt(this,"Tofelscore", 0);
					int greScore = PreferenceUtils.getPrefInt(this,"GREscore", 0);
					int gmatscore = PreferenceUtils.getPrefInt(this,"GMATscore", 0);
					String school=PreferenceUtils.getPrefString(this, "school", null);
					
					boolean prize = PreferenceUtils.getPrefBoolean(this,"prize", false);
					boolean paper = PreferenceUtils.getPrefBoolean(this,"paper", false);

					int gaokaoscore = PreferenceUtils.getPrefInt(this,"gaokaoscore", 0);
					int satscore = PreferenceUtils.getPrefInt(this,"SATscore", 0);
					int ibscore = PreferenceUtils.getPrefInt(this,"IBscore", 0);
					
					String alevelscore = PreferenceUtils.getPrefString(this,"alevelscore", null);
					String gpascore = PreferenceUtils.getPrefString(this,"GPAscore", null);
					int abroadmoney = PreferenceUtils.getPrefInt(this,"abroadmoney", 0);
					
					String erbegin = PreferenceUtils.getPrefString(this,"erbegin", null);
					String erend = PreferenceUtils.getPrefString(this,"erend", null);
					Bundle mBundle=new Bundle();
					
					mBundle.putStringArrayList("abroadcountry", mlists);
					mBundle.putString("abroaddegree", abroaddegree);
					mBundle.putFloat("Ieltsscore", ieltsscore);
					mBundle.putInt("Tofelscore", tofelscore);
					mBundle.putInt("GREscore", greScore);
					mBundle.putInt("GMATscore", gmatscore);
					mBundle.putString("school", school);
					mBundle.putBoolean("prize", prize);
					mBundle.putBoolean("paper", paper);
					mBundle.putInt("gaokaoscore", gaokaoscore);
					mBundle.putInt("SATscore", satscore);
					mBundle.putInt("IBscore", ibscore);
					mBundle.putString("alevelscore", alevelscore);
					mBundle.putString("GPAscore", gpascore);
					mBundle.putInt("abroadmoney", abroadmoney);
					mBundle.putString("erbegin", erbegin);
					mBundle.putString("erend", erend);
					openActivity(SchoolMatch.class, mBundle);
					break;
				case 2://-----------------我的优惠券-------------------
					openActivity(MyCoupon.class);
					break;
				case 3://-----------------服务说明-----------------------
					openActivity(ServiceDetail.class);
					break;
				default:
					break;
				}
				// Leaves the loop at the first match, so a position listed twice only triggers its
				// first entry.
				break;
				
			}
		}
		if(isFind)
			return;
		// Every non-menu position needs an entry in countryPositions. A missing entry is a null
		// Integer, and unboxing it throws.
		Intent mIntent=new Intent(Home.this,ChooseSchool.class);
		mIntent.putExtra("COUNTRYINFO",countryList.get(countryPositions.get(position)));
		startActivity(mIntent);
	}
	
	/**
	 * 请求热门国家
	 */
	private void requestHotCountries() {
		// pageid is increased before it is sent, so resetting it to 0 before this call asks for
		// page 1. The response goes to CountryListCallback, which is given this activity.
		pageid++;
		RequestParams mParams=new RequestParams();
		mParams.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		mParams.addQueryStringParameter("pageid", String.valueOf(pageid));
		HttpUtils httpUtils = new HttpUtils();
		String url = AppConfig.URL_HOTCOUNTRYLIST;
		httpUtils.send(HttpMethod.GET, url, mParams, new CountryListCallback(this));
	}
	/**
	 * 返回用户身份
	 */
	public int getUserRole(){
		// Needs a logged-in user, because userInfo is dereferenced without a null check.
		return userInfo.getRole();
	}
	
	@Override
	public void onDrag(float FloatPercent) {
		
	}

	@Override
	public void onOpen() {
		// Refreshes the update hint and message point each time the drawer opens.
		showUpdateHintAndMsgPoint();
	}

	@Override
	public void onClose() {
		
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The menu key opens or closes the drawer and is consumed. Every other key goes to the
			// default handling.
			dragLayout.toggle();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}



	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}



	@Override
	public void onPageSelected(int position) {
		// Page 0 gets the consulting title and icon. Any other page gets the abroad title and
		// icon.
		if(position==0){
			tabTitleText.setText("顾问");
			tabIconView.setImageResource(R.drawable.switch_to_consulting);
		}else{
			tabTitleText.setText("留学");
			tabIconView.setImageResource(R.drawable.switch_to_abroad);
		}
	}



	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
