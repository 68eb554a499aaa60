/*
 * Reuses the pager layout of WhatIsLiuXueZu to step through the beateacher images, fading the
 * selected image in over the others, and adds an apply button. Only three images enter the list,
 * and the fourth view is set GONE. Applying depends on the user's state: a logged-out user is sent
 * to UnLogin with isHomeIn, and a logged-in user goes to a screen chosen by role.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.LuncherPagerAdapter;
import com.ixvera.studyabroad.views.CirclePageIndicator;
import com.easyandroidanimations.library.FadeInAnimation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 为什么要成为顾问
 */
public class WhyBeATeacher extends BaseActivity implements OnPageChangeListener, OnClickListener {
	/** 图片容器 */
	List<ImageView> imageViews;
	RelativeLayout container;

	private ImageView firstImage;

	private ImageView secondImage;

	private ImageView thirdImage;

	private ImageView fourthImage;

	private ViewPager viewPager;

	private Button applyButton;

	/** 图片的Id */
	int[] imageIds = { R.drawable.beateacher_one, R.drawable.beateacher_two,
			R.drawable.beateacher_three, R.drawable.beateacher_four };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with WhatIsLiuXueZu, so the view ids keep the whatIsLiuxuezu names.
		setContentView(R.layout.activity_whatisliuxuezu);
		initView();
	}

	/**
	 * Same steps as in WhatIsLiuXueZu: the image is raised over earlier ones, and container is
	 * raised after it to stay on top.
	 */
	private void showPage(int position) {
		FadeInAnimation animation = new FadeInAnimation(imageViews.get(position));
		animation.setDuration(700);
		animation.animate();
		imageViews.get(position).bringToFront();
		container.bringToFront();
		imageViews.get(position).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView() {
		TextView txtTitle = this.getViewById(R.id.txtTitle);
		this.getViewById(R.id.btnListview).setVisibility(View.GONE);
		txtTitle.setText("为什么成为顾问");
		firstImage = (ImageView) this
				.findViewById(R.id.whatIsLiuxuezuFirstImage);
		secondImage = (ImageView) this
				.findViewById(R.id.whatIsLiuxuezuSecondImage);
		thirdImage = (ImageView) this
				.findViewById(R.id.whatIsLiuxuezuThirdImage);
		fourthImage = (ImageView) this
				.findViewById(R.id.whatIsLiuxuezuFourthImage);
		ImageLoader.getInstance().displayImage(
				"drawable://" + imageIds[0], firstImage);
		ImageLoader.getInstance().displayImage(
				"drawable://" + imageIds[1], secondImage);
		ImageLoader.getInstance().displayImage(
				"drawable://" + imageIds[2], thirdImage);
		ImageLoader.getInstance().displayImage(
				"drawable://" + imageIds[3], fourthImage);

		secondImage.setVisibility(View.INVISIBLE);
		thirdImage.setVisibility(View.INVISIBLE);
		// The fourth view is GONE, not INVISIBLE, and is left out of imageViews, so the list holds
		// positions 0 to 2.
		fourthImage.setVisibility(View.GONE);

		imageViews = new ArrayList<ImageView>();
		imageViews.add(firstImage);
		imageViews.add(secondImage);
		imageViews.add(thirdImage);

		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewPager.setAdapter(new LuncherPagerAdapter(WhyBeATeacher.this, 2));
		CirclePageIndicator circlePageIndicator = (CirclePageIndicator) this
				.findViewById(R.id.circlePageIndicator);
		circlePageIndicator.setViewPager(viewPager);
		circlePageIndicator.setOnPageChangeListener(this);
		container = (RelativeLayout)this.findViewById(R.id.container);
		applyButton = this.getViewById(R.id.applyBtn);
		applyButton.setVisibility(View.VISIBLE);
		applyButton.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Hiding and then showing restarts the fade-in each time a page is selected.
		imageViews.get(position).setVisibility(View.GONE);
		showPage(position);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.applyBtn: 
			if (!appContext.isLogin()) {// 没有登陆
				showToast(getString(R.string.first_login_hint));
				// With isHomeIn set to true, UnLogin's skip button finishes and returns here
				// instead of opening Home.
				bundle.putBoolean("isHomeIn", true);
				this.openActivity(UnLogin.class, bundle);
			} else {
				// 角色2：申请审核中；角色3：申请被拒绝
				if(userInfo.getRole() == 2) {
					this.openActivity(TeacherValidating.class);
				}else if (userInfo.getRole() == 3) {
					this.openActivity(TeacherApplyFailure.class);
				} else {
					// Every role other than 2 and 3 lands here.
					this.openActivity(TeacherApplyCountry.class);
				}
			}
			break;
		default:
			break;
		}
	}
}
