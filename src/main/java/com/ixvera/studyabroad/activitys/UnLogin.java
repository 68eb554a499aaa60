/*
 * Entry screen that lets the user log in, register or skip to Home, while two stacked images
 * cross-fade behind the buttons. onResume schedules message 1 on UnLoginHandler three seconds
 * later and onPause removes it, so the message is pending only while the screen is visible.
 * alternateImages fades one ImageView in and the other out, then hands the index on to an
 * animation listener. The index held when the user leaves is passed to Login as imgIndex.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppManager;
import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;

/**
 * 选择登陆页面
 */
public class UnLogin extends BaseActivity implements OnClickListener {
	/** 交替显示的两张图片 */
	ImageView logoImageA, logoImageB;
	/** 图片的Id */
	int[] imageIds = { R.drawable.lanuch_one, R.drawable.lanuch_two,
			R.drawable.lanuch_three, R.drawable.lanuch_four };
	/** 图片的索引 */
	int imageIndex = 2;
	/** 交替图片 */
	Handler handler = new UnLoginHandler(this);
	/** 是否是从首页登陆按钮跳转过来的 */
	private boolean fromHomeIn;

	/** 交替显示图片动画 */
	final void alternateImages(final int imageIndex) {
		// Even indices fade B in and A out, and odd ones do the reverse, so successive indices
		// alternate which view shows; the listener goes on the fade-out and receives the same
		// index.
		if (imageIndex % 2 == 0) {
			FadeInAnimation fadeInAnimation = new FadeInAnimation(logoImageB);
			fadeInAnimation.setDuration(2000);
			fadeInAnimation.animate();
			FadeOutAnimation fadeOutAnimation = new FadeOutAnimation(logoImageA);
			fadeOutAnimation.setDuration(2000);
			fadeOutAnimation.animate();
			fadeOutAnimation
					.setListener(new UnLoginLeftAnimListener(this, imageIndex));
		} else {
			FadeInAnimation fadeInAnimation = new FadeInAnimation(logoImageA);
			fadeInAnimation.setDuration(2000);
			fadeInAnimation.animate();
			FadeOutAnimation fadeOutAnimation = new FadeOutAnimation(logoImageB);
			fadeOutAnimation.setDuration(2000);
			fadeOutAnimation.animate();
			fadeOutAnimation.setListener(new UnLoginRightAnimListener(this,
					imageIndex));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlogin_layout);
		initView();
	}

	@Override
	protected void initView() {
		this.logoImageA = this.getViewById(R.id.logoImageA);
		this.logoImageB = this.getViewById(R.id.logoImageB);

		// B starts hidden so that A is the first image shown.
		logoImageB.setVisibility(View.INVISIBLE);
		this.getViewById(R.id.loginbtn).setOnClickListener(this);
		this.getViewById(R.id.registerBtn).setOnClickListener(this);
		this.getViewById(R.id.tohome).setOnClickListener(this);
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
		this.getViewById(R.id.imgLoading).startAnimation(animation);

		// isHomeIn decides what skipping does: true just finishes this screen and returns to the
		// caller, while false opens Home.
		fromHomeIn = this.getIntent().getBooleanExtra("isHomeIn", false);// 是否是从首页登陆入口进来的false默认不是首页
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.loginbtn:// 登陆
			intent.setClass(UnLogin.this, Login.class);
			// The field starts at 2, so this offset maps it to 0; for example, index 7 gives 5 % 4
			// = 1.
			intent.putExtra("imgIndex", (imageIndex - 2) % imageIds.length);
			intent.putExtra("isRegister", false);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.registerBtn:// 注册
			intent.setClass(UnLogin.this, Login.class);
			intent.putExtra("imgIndex", (imageIndex - 2) % imageIds.length);
			intent.putExtra("isRegister", true);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.tohome:// 暂不登录
			if (fromHomeIn) {
				finish();
			} else {
				intent.setClass(UnLogin.this, Home.class);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.zoomcenter, 0);
			}

			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessageDelayed(1, 3000);// 每3秒切换一次图片
		// Guide and Welcome are closed each time this screen resumes, and the closeAllActivity
		// extra also closes Setting and Home.
		AppManager.getAppManager().finishActivity(Guide.class);
		AppManager.getAppManager().finishActivity(Welcome.class);
		if (getIntent().getBooleanExtra("closeAllActivity", false)) {
			AppManager.getAppManager().finishActivity(Setting.class);
			AppManager.getAppManager().finishActivity(Home.class);
		}
	}
}
