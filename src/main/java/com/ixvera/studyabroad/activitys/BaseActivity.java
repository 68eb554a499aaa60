/*
 * Base screen that the app's activities extend. onCreate registers the activity with AppManager,
 * reads the screen size, keeps the application context and current user, and builds avatar image
 * options; onResume and onPause report to MobclickAgent and re-read the user. getSysData clears
 * the cached "sysdata" preference and requests fresh data through SysDataCallBack, while
 * getKeFuHuanxinId, getCountrys, getProfessions, getDiscounts and getServices parse that cached
 * JSON and fall back to a default or null when it is absent. Subclasses implement initView and
 * call it themselves after setContentView.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.app.AppContext;
import com.ixvera.studyabroad.app.AppManager;
import com.ixvera.studyabroad.bean.CountryInfo;
import com.ixvera.studyabroad.bean.Discount;
import com.ixvera.studyabroad.bean.ProfessionData;
import com.ixvera.studyabroad.bean.ServiceInfo;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.huanxin.MD5Util;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.DialogLoading;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Set only by enableUmengMessagePush, so it stays null until that method runs.
	 */
	PushAgent pushAgent;
	protected final int pagesize = 15;
	/**
	 * Subclasses increment this before each request, so the first request asks for page 1; setting
	 * it back to 0 restarts paging.
	 */
	protected int pageid = 0;
	/**
	 * Remembers which list entry was opened for detail, so the returned object can be written back
	 * to the same slot.
	 */
	protected int index = 0;
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted to it run on
	 * the UI thread.
	 */
	public Handler handler = new Handler();

	/**
	 * The cast is unchecked; if the view has another type, the ClassCastException appears where
	 * the caller assigns the result.
	 */
	protected <T extends View> T getViewById(int id) {
		return (T) super.findViewById(id);
	}

	/**
	 * 定义控件
	 */
	protected abstract void initView();

	/**
	 * Handed to pushAgent.enable when push is switched on.
	 */
	public IUmengRegisterCallback mRegisterCallback = new RegisterCallback(this);

	/**
	 * 获取userInfo
	 */
	protected UserInfo userInfo;
	/**
	 * Assigned in onCreate before the first isUserNull call, which dereferences it.
	 */
	protected AppContext appContext;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options_head;
	protected int mScreenWidth;
	protected int mScreenHeight;
	/**
	 * Holds the dialog from the last showLoadingDialog call; closeLoadingDialog clears it.
	 */
	protected Dialog loadingDialog;

	/**
	 * Besides returning the result, refreshes the userInfo field from AppContext, and onCreate,
	 * onResume and loginHuanXin call it for that side effect.
	 */
	public boolean isUserNull() {
		userInfo = appContext.getUserInfo();
		if (userInfo == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 加载对话框
	 * 
	 * @param cancelable
	 */
	protected void showLoadingDialog(boolean cancelable) {
		// Each call builds a new Dialog and replaces the reference in the field.
		loadingDialog = new Dialog(this, R.style.LoadingDialog);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		DialogLoading view = new DialogLoading(this);
		loadingDialog.addContentView(view, lp);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	/**
	 * 关闭加载对话框
	 */
	protected void closeLoadingDialog() {
		// Dismisses and clears only while showing; a dialog that the user has already cancelled
		// keeps its reference.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Renders the name in a white TextView over the map_address background and uses that view's
	 * bitmap as the marker icon.
	 */
	protected MarkerOptions createMarkerOption(String name, LatLng latlng) {
		MarkerOptions mMarkerOption = new MarkerOptions();

		TextView textView = new TextView(this);
		textView.setText(name);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundResource(R.drawable.map_address);
		BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(textView);
		// Anchor (0.5, 1) places the bottom centre of the icon on latlng, so the pin's tip marks
		// the spot.
		mMarkerOption.position(latlng).icon(bitmapDes).anchor(0.5f, 1f);
		mMarkerOption.title(name);
		return mMarkerOption;
	}

	/**
	 * 初始化屏幕大小
	 */
	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		// Values are in pixels for the default display.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}

	/**
	 * 开启友盟推送
	 */
	public void enableUmengMessagePush() {
		pushAgent = PushAgent.getInstance(this);
		// Enables push only once; if it is already on, no new registration callback is made.
		if (!pushAgent.isEnabled()) {
			pushAgent.enable(mRegisterCallback);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);

	}

	/**
	 * 显示短Toast
	 * 
	 * @param message
	 */
	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示长Toast
	 * 
	 * @param message
	 */
	protected void showLongToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	protected void showLongToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 跳转Activity
	 * 
	 * @param clazz
	 */
	protected void openActivity(Class<?> clazz) {
		// Passes a null bundle, so the target starts with no extras.
		openActivity(clazz, null);
	}

	/**
	 * 跳转Activity
	 * 
	 * @param clazz
	 * @param bundle
	 */
	protected void openActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * Public with a View parameter, so a layout can bind it through android:onClick.
	 */
	public void onBack(View view) {
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 释放内存
		System.gc();
		// Order matters: appContext must be set before isUserNull, and initImageLoader builds
		// options_head for subclasses to use later.
		ShareSDK.initSDK(this);
		AppManager.getAppManager().addActivity(this);
		initScreenMetrics();
		appContext = (AppContext) this.getApplication();
		isUserNull();
		initImageLoader();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-reads the user on each resume, so a login or logout made on another screen shows up
		// here.
		isUserNull();
	}



	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	private void initImageLoader() {
		// RGB_565 uses 2 bytes per pixel; the default avatar is shown both for an empty URI and
		// for a failed load.
		options_head = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.icon_avatar_def).showImageOnFail(R.drawable.icon_avatar_def).build();// 构建完成
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 判断是否有网络
	 * 
	 * @return
	 */
	protected boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active; a network that is still
		// connecting also counts as connected.
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * 与环信对接的登录，通过用户的环信ID和统一密码登录
	 */
	public void loginHuanXin() {
		isUserNull();
		// Logs in only when a user exists and the chat connection is down; the result is delivered
		// to EMLoginCallBack.
		if ((userInfo != null) && !EMChatManager.getInstance().isConnected()) {
			EMChatManager.getInstance().login(userInfo.getHuanxinid(), MD5Util.encode("HUANXIN_PASSWORD_PLACEHOLDER"), new EMLoginCallBack(this));
		}
	}

	/**
	 * 获取学校和专业数据
	 */
	protected void getSysData() {
		// Offline, the method returns early and the cached sysdata stays as it was.
		if (!isNetworkConnected()) {
			return;
		}
		// The cache is cleared before the request is sent, so until it is written again the
		// readers below return their defaults.
		PreferenceUtils.setPrefString(this, "sysdata", null);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.GET, AppConfig.URL_SYSTEMDATA, new SysDataCallBack(this));

	}

	/**
	 * 获取user数据
	 */
	protected void getUserInfo() {
		RequestParams params = new RequestParams();
		String token = PreferenceUtils.getPrefString(this, "token", null);
		// Without a stored token no request is sent at all.
		if (!StringUtils.isEmpty(token)) {
			params.addQueryStringParameter("token", token);
			HttpUtils http = new HttpUtils();
			// Clearing xUtils' shared HTTP cache keeps the GET from being answered with a cached
			// response.
			HttpUtils.sHttpCache.clear();
			http.send(HttpMethod.GET, AppConfig.URL_GETUSERINFO, params, new UserInfoCallBack(this));
		}

	}

	protected String getKeFuHuanxinId() {
		// Returned when there is no cached data, when the JSON fails to parse, or when the key is
		// missing, because getString throws JSONException.
		String kefuhuanxin = "support_desk";
		String sysData = PreferenceUtils.getPrefString(this, "sysdata", null);
		if (sysData == null) {
			return kefuhuanxin;
		}
		JSONObject json;
		try {
			json = new JSONObject(sysData);
			kefuhuanxin = json.getString("kefuHuanxinId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kefuhuanxin;
	}

	/**
	 * Returns null when nothing is cached or the "countrys" key is absent; malformed JSON throws
	 * fastjson's unchecked exception, which is not caught here.
	 */
	protected List<CountryInfo> getCountrys() {
		List<CountryInfo> countrys = null;
		String data = PreferenceUtils.getPrefString(this, "sysdata", null);
		if (data != null) {
			com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
			String countryString = obj.getString("countrys");
			countrys = JSON.parseArray(countryString, CountryInfo.class);
		}
		return countrys;
	}

	/**
	 * Same pattern as getCountrys, reading the "professions" array.
	 */
	protected List<ProfessionData> getProfessions() {
		List<ProfessionData> professions = null;
		String data = PreferenceUtils.getPrefString(this, "sysdata", null);
		if (data != null) {
			com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
			String professionString = obj.getString("professions");
			professions = JSON.parseArray(professionString, ProfessionData.class);
		}
		return professions;
	}

	/**
	 * 获取discount
	 * 
	 * @return
	 */
	protected List<Discount> getDiscounts() {
		// Same pattern, reading the "discounts" array; null until sysdata is cached.
		List<Discount> discounts = null;
		String data = PreferenceUtils.getPrefString(this, "sysdata", null);
		if (data != null) {
			com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
			String discountString = obj.getString("discounts");
			discounts = JSON.parseArray(discountString, Discount.class);
		}
		return discounts;
	}

	/**
	 * 获取服务的数据
	 * 
	 * @return
	 */
	protected List<ServiceInfo> getServices() {
		// Same pattern, reading the "services" array.
		List<ServiceInfo> services = null;
		String data = PreferenceUtils.getPrefString(this, "sysdata", null);
		if (data != null) {
			com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
			String serviceString = obj.getString("services");
			services = JSON.parseArray(serviceString, ServiceInfo.class);
		}
		return services;
	}
}
