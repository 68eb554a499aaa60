/*
 * Steps through four stacked images in step with a ViewPager. All four are loaded from drawables
 * and only the first starts visible; each page selection fades the matching image in and raises it
 * above the others. The indicator is bound to the pager and carries the page listener, and
 * container is raised after the image each time so that it stays on top.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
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
 * 什么是留学组
 */
public class WhatIsLiuXueZu extends BaseActivity implements OnPageChangeListener {
	/** 图片容器 */
	List<ImageView> imageViews;
	RelativeLayout container;

	private ImageView firstImage;

	private ImageView secondImage;

	private ImageView thirdImage;

	private ImageView fourthImage;

	private ViewPager viewPager;

	/** 图片的Id */
	int[] imageIds = { R.drawable.lanuch_one, R.drawable.lanuch_two,
			R.drawable.lanuch_three, R.drawable.lanuch_four };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatisliuxuezu);
		initView();
	}

	/**
	 * Each call raises the chosen image over the ones shown before, which stay visible underneath;
	 * container is raised right after it so that it remains the top layer.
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
		txtTitle.setText("什么是留学派？");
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

		// Pages 2 to 4 start INVISIBLE rather than GONE, so they keep their layout space while
		// stacked under the first.
		secondImage.setVisibility(View.INVISIBLE);
		thirdImage.setVisibility(View.INVISIBLE);
		fourthImage.setVisibility(View.INVISIBLE);

		// List positions match pager positions (position 0 is firstImage, and so on), and
		// onPageSelected indexes this list directly.
		imageViews = new ArrayList<ImageView>();
		imageViews.add(firstImage);
		imageViews.add(secondImage);
		imageViews.add(thirdImage);
		imageViews.add(fourthImage);

		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewPager.setAdapter(new LuncherPagerAdapter(WhatIsLiuXueZu.this, 1));
		CirclePageIndicator circlePageIndicator = (CirclePageIndicator) this
				.findViewById(R.id.circlePageIndicator);
		circlePageIndicator.setViewPager(viewPager);
		// The page listener goes on the indicator after setViewPager has bound the indicator to
		// the pager.
		circlePageIndicator.setOnPageChangeListener(this);
		container = (RelativeLayout)this.findViewById(R.id.container);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Hiding the view first means showPage always fades it in from hidden, even when the user
		// returns to a page seen before.
		imageViews.get(position).setVisibility(View.GONE);
		showPage(position);
	}
}
