/*
 * Full-screen splash screen that sets up sharing and analytics, checks for an update without the
 * default popup, and loads system and user data. It also posts message 1 to WelcomeHandler two
 * seconds later. onDestroy removes that message, so a screen that is already gone does not act on
 * it.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.ixvera.studyabroad.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 打开应用时等待一段时间的欢迎页面
 */
public class Welcome extends BaseActivity {
	/** 处理欢迎页延时消息 */
	private Handler handler = new WelcomeHandler(this);

	/**
	 * 检查应用更新（不自动弹出更新提示）
	 */
	private void checkUpdate() {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.forceUpdate(this);
		UmengUpdateAgent.setUpdateListener(new WelcomeUpdateListener(this));
	}

	@Override
	protected void initView() {
		handler.sendEmptyMessageDelayed(1, 2000);// 2秒后发送消息
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which is why these calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome_layout);
		ShareSDK.initSDK(this);// 初始化分享SDK
		MobclickAgent.updateOnlineConfig(this);// 请求联网参数
		MobclickAgent.setDebugMode(true);
		initView();
		checkUpdate();// 检查更新

		getSysData();
		getUserInfo();

	}

	@Override
	protected void onDestroy() {
		// 离开欢迎页后不再跳转
		handler.removeMessages(1);
		super.onDestroy();
	}
}
