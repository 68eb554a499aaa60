/*
 * Runs a four-page animated intro in a ViewPager. initView inflates the four page views in order
 * into a shared list, gives that list to GuideAdapter, registers this activity as the page-change
 * listener, and plays page 0's animation directly. onPageSelected then replays the matching page's
 * animation each time a page is selected, using the list position as the page number. The enter
 * button on the last page opens UnLogin, and each onResume asks AppManager to finish Welcome.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.GuideAdapter;
import com.ixvera.studyabroad.app.AppManager;
import com.easyandroidanimations.library.FlipVerticalAnimation;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class Guide extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	
	/**
	 * Set to this at the start of initView; the init methods inflate pages with it, so it must be
	 * assigned before they run.
	 */
	private Context context;

	private LinearLayout firstPageLayout;
	private LinearLayout secondPageLayout;
	private LinearLayout thirdPageLayout;

	/**
	 * Filled in numeric field order 1 to 8, not layout order; that order sets which image starts
	 * first in animateFirstPage.
	 */
	List<ImageView> firstPageImages;
	/**
	 * Index in this list is the pager position, which onPageSelected's switch relies on: 0 first
	 * page, 3 fourth page.
	 */
	List<View> pages;
	/**
	 * Indexes 0, 1 and 2 each get their own animation; indexes 3 and up share a staggered
	 * rotation.
	 */
	List<ImageView> secondPageImages;

	// First Page
	private ImageView firstPageImage1;
	private ImageView firstPageImage2;
	private ImageView firstPageImage3;
	private ImageView firstPageImage4;
	private ImageView firstPageImage5;
	private ImageView firstPageImage6;
	private ImageView firstPageImage7;
	private ImageView firstPageImage8;

	// Second Page
	private ImageView secondPageImage1;
	private ImageView secondPageImage2;
	private ImageView secondPageImage3;
	private ImageView secondPageImage4;
	private ImageView secondPageImage5;
	private ImageView secondPageImage6;
	private ImageView secondPageImage7;

	// Third Page
	private ImageView thirdPageImage1;
	private ImageView thirdPageImage2;
	private ImageView thirdPageImage3;
	private ImageView thirdPageImage4;
	private ImageView thirdPageImage5;
	private ImageView thirdPageImage6;
	private ImageView thirdPageImage7;

	// Fourth Page
	private ImageView fourthPageImage;
	private ImageView welcomeLogo;
	private ImageView enterButton;

	/**
	 * This inflates page 0. It must run before the other page init methods,
	 * because the order of pages is the pager index.
	 */
	private void initFirstPage() {
		// Inflated with no parent; the view is only added to pages here, and the pager shows it
		// through the adapter.
		View imageView1 = View.inflate(context, R.layout.guide_pager_item1, null);
		
		// First Page
		firstPageImages = new ArrayList<ImageView>();
		// Field numbers follow list order, not the ids: small_left_circle is image 1, so it starts
		// first, and big_circle is image 5.
		firstPageImage5 = (ImageView) imageView1.findViewById(R.id.big_circle);
		firstPageImage4 = (ImageView) imageView1.findViewById(R.id.middle_half_circle);
		firstPageImage2 = (ImageView) imageView1.findViewById(R.id.middle_right_circle);
		firstPageImage3 = (ImageView) imageView1.findViewById(R.id.middle_left_circle);
		firstPageImage1 = (ImageView) imageView1.findViewById(R.id.small_left_circle);
		firstPageImage6 = (ImageView) imageView1.findViewById(R.id.small_middle_circle);
		firstPageImage7 = (ImageView) imageView1.findViewById(R.id.small_middle_right_circle);
		firstPageImage8 = (ImageView) imageView1.findViewById(R.id.small_right_circle);

		firstPageImages.add(firstPageImage1);
		firstPageImages.add(firstPageImage2);
		firstPageImages.add(firstPageImage3);
		firstPageImages.add(firstPageImage4);
		firstPageImages.add(firstPageImage5);
		firstPageImages.add(firstPageImage6);
		firstPageImages.add(firstPageImage7);
		firstPageImages.add(firstPageImage8);
		firstPageLayout = (LinearLayout) imageView1.findViewById(R.id.first_page_layout);
		pages.add(imageView1);
	}

	/**
	 * This plays page 0's animation. initView calls it once because the pager
	 * does not report a selection for its starting page, and onPageSelected calls it again.
	 */
	private void animateFirstPage() {
		
		int delay = 0;
		// Offsets come out as 0, 300, 600, 900, 1200 ms for images 1 to 5; delay then stays at
		// 1500, so images 6, 7 and 8 all start together at 1500 ms.
		for (int i = 0; i < firstPageImages.size(); i++) {
			// A fresh Animation is loaded each pass because each one carries its own start offset;
			// one shared instance would give every image the last offset set.
			Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_zoom_left);
			rotate.setStartOffset(delay);

			firstPageImages.get(i).startAnimation(rotate);

			// Only the first five images are staggered
			if (i < 5) {
				delay = delay + 300;
			}
		}
		
		AnimatorSet set = new AnimatorSet();

		// Over 1000 ms the layout fades in during the first third while its scale overshoots from
		// 0.3 to 1.05, dips to 0.9 and settles at 1.0.
		set.playTogether(ObjectAnimator.ofFloat(firstPageLayout, "alpha", 0F, 1, 1F, 1F),
				ObjectAnimator.ofFloat(firstPageLayout, "scaleX", 0.3F, 1.05F, 0.9F, 1.0F),
				ObjectAnimator.ofFloat(firstPageLayout, "scaleY", 0.3F, 1.05F, 0.9F, 1.0F));

		set.setDuration(1000);
		set.start();

	}

	private void initSecondPage() {
		View imageView2 = View.inflate(context, R.layout.guide_pager_item2, null);
		
		// Second Page
		secondPageImages = new ArrayList<ImageView>();
		secondPageImage1 = (ImageView) imageView2.findViewById(R.id.guide_title_second_page);
		secondPageImage2 = (ImageView) imageView2.findViewById(R.id.guide_title_second_page_1);
		secondPageImage3 = (ImageView) imageView2.findViewById(R.id.guide_title_second_page_2);
		secondPageImage4 = (ImageView) imageView2.findViewById(R.id.guide_title_second_page_5);
		secondPageImage5 = (ImageView) imageView2.findViewById(R.id.guide_title_second_page_6);
		secondPageImage6 = (ImageView) imageView2.findViewById(R.id.guide_title_second_page_3);
		secondPageImage7 = (ImageView) imageView2.findViewById(R.id.guide_title_second_page_4);

		secondPageImages.add(secondPageImage1);
		secondPageImages.add(secondPageImage2);
		secondPageImages.add(secondPageImage3);
		secondPageImages.add(secondPageImage4);
		secondPageImages.add(secondPageImage5);
		secondPageImages.add(secondPageImage6);
		secondPageImages.add(secondPageImage7);
		secondPageLayout = (LinearLayout) imageView2.findViewById(R.id.second_page_layout);
		pages.add(imageView2);
	}

	private void animateSecondPage() {
		// Animations
		Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
		animation1.setDuration(500);
		animation1.setStartOffset(0);

		Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.swing_left_in);
		animation2.setDuration(2000);
		animation2.setStartOffset(350);
		// Image 0 drops in at once for 500 ms; image 1 swings in from 350 ms and runs for 2000 ms.
		secondPageImages.get(0).startAnimation(animation1);
		secondPageImages.get(1).startAnimation(animation2);

		Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.hyperspace_in);
		animation3.setInterpolator(new LinearInterpolator());
		secondPageImages.get(2).startAnimation(animation3);

		// Images 3 to 6 rotate in for 300 ms each, starting at 700, 900, 1100 and 1300 ms.
		int delay = 700;
		for (int i = 3; i < secondPageImages.size(); i++) {
			Animation rotateLeft = AnimationUtils.loadAnimation(this, R.anim.rotate_left);
			rotateLeft.setDuration(300);
			rotateLeft.setStartOffset(delay);

			secondPageImages.get(i).startAnimation(rotateLeft);

			delay = delay + 200;
		}

		AnimatorSet set = new AnimatorSet();

		// The slide starts at the layout's measured height, overshoots to -30, rebounds to 10 and
		// rests at 0; an unmeasured layout reports 0, so the slide would begin at its resting
		// place.
		set.playTogether(ObjectAnimator.ofFloat(secondPageLayout, "translationY", secondPageLayout.getMeasuredHeight(),
				-30, 10, 0), ObjectAnimator.ofFloat(secondPageLayout, "alpha", 0F, 1, 1F, 1F));

		set.setDuration(1000);
		set.start();

	}

	private void initThirdPage() {
		View imageView3 = View.inflate(context, R.layout.guide_pager_item3, null);
		
		// Third Page
		thirdPageImage1 = (ImageView) imageView3.findViewById(R.id.guide_title_third_page);
		thirdPageImage2 = (ImageView) imageView3.findViewById(R.id.rotate_left_circle);
		thirdPageImage3 = (ImageView) imageView3.findViewById(R.id.rotate_right_circle);
		thirdPageImage4 = (ImageView) imageView3.findViewById(R.id.rotate_the_middle_small_circle);
		thirdPageImage5 = (ImageView) imageView3.findViewById(R.id.shared_circle);
		thirdPageImage6 = (ImageView) imageView3.findViewById(R.id.small_circle_left_shared);
		thirdPageImage7 = (ImageView) imageView3.findViewById(R.id.small_circle_right_shared);
		thirdPageLayout = (LinearLayout) imageView3.findViewById(R.id.third_page_layout);
		pages.add(imageView3);
	}

	private void animateThirdPage() {
		Animation rotateMiddle = AnimationUtils.loadAnimation(this, R.anim.rotate_middle);
		Animation rotateRight = AnimationUtils.loadAnimation(this, R.anim.rotate_right);
		Animation rotateLeftRight = AnimationUtils.loadAnimation(this, R.anim.rotate_left_right);

		LinearInterpolator inter = new LinearInterpolator();
		// A linear interpolator keeps the three circle rotations at constant speed instead of the
		// default ease in and out.
		rotateLeftRight.setInterpolator(inter);
		rotateRight.setInterpolator(inter);
		rotateMiddle.setInterpolator(inter);

		Animation rotateToTopRight = AnimationUtils.loadAnimation(this, R.anim.rotate_to_top_right);
		Animation rotateZoomLeft = AnimationUtils.loadAnimation(this, R.anim.rotate_zoom_left);
		Animation rotateLeftToRight = AnimationUtils.loadAnimation(this, R.anim.rotate_left_to_right);
		Animation rotateRightToLeft = AnimationUtils.loadAnimation(this, R.anim.rotate_right_to_left);
		
		// The title enters at 500 ms and the two small circles at 1000 ms, while the shared circle
		// and the rotating circles start at once.
		rotateToTopRight.setStartOffset(500);
		rotateLeftToRight.setStartOffset(1000);
		rotateRightToLeft.setStartOffset(1000);

		thirdPageImage2.startAnimation(rotateLeftRight);
		thirdPageImage3.startAnimation(rotateRight);
		thirdPageImage4.startAnimation(rotateMiddle);

		thirdPageImage1.startAnimation(rotateToTopRight);
		thirdPageImage5.startAnimation(rotateZoomLeft);
		thirdPageImage6.startAnimation(rotateLeftToRight);
		thirdPageImage7.startAnimation(rotateRightToLeft);

		// The library's vertical flip runs on the whole page layout together with the image
		// animations above.
		FlipVerticalAnimation verticalAnim = new FlipVerticalAnimation(thirdPageLayout);
		verticalAnim.animate();

	}

	private void initFourthPage() {
		View imageView4 = View.inflate(context, R.layout.guide_pager_item4, null);
		fourthPageImage = (ImageView) imageView4.findViewById(R.id.half_circle_layer);
		welcomeLogo = (ImageView) imageView4.findViewById(R.id.bottom_logo_layer);
		enterButton = (ImageView) imageView4.findViewById(R.id.in);
		// This activity handles the click; the enter button is the only view given a listener in
		// this class.
		enterButton.setOnClickListener(this);
		pages.add(imageView4);
	}

	private void animateFourthPage() {

		AnimatorSet fourthPageAnimation = new AnimatorSet();

		// The half circle slides up from 400 px below its place to its resting position over 500
		// ms.
		fourthPageAnimation.play(ObjectAnimator.ofFloat(fourthPageImage, "translationY", 400, 0));

		fourthPageAnimation.setDuration(500);
		fourthPageAnimation.start();

		AnimatorSet welcomeAnimation = new AnimatorSet();

		// Running alongside the half circle, the logo grows from 0.1 to full size, drops from -300
		// past 60 back to 0 and fades in, all over 1000 ms.
		welcomeAnimation.playTogether(ObjectAnimator.ofFloat(welcomeLogo, "scaleX", 0.1F, 0.475F, 1.0F),
				ObjectAnimator.ofFloat(welcomeLogo, "scaleY", 0.1F, 0.475F, 1.0F),
				ObjectAnimator.ofFloat(welcomeLogo, "translationY", -300, 60, 0),
				ObjectAnimator.ofFloat(welcomeLogo, "alpha", 0F, 1F, 1.0F));

		welcomeAnimation.setDuration(1000);
		welcomeAnimation.start();

		Animation showBtnAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_in);
		enterButton.startAnimation(showBtnAnimation);
	}

	@Override
	protected void initView() {
		this.context = this;
		viewPager = (ViewPager) findViewById(R.id.vg_main);
		// Created before the init methods, which each append one page to it.
		pages = new ArrayList<View>();
		initFirstPage();
		initSecondPage();
		initThirdPage();
		initFourthPage();

		// The adapter receives the list only after all four pages are in it, so the pager sees
		// four pages from the start.
		viewPager.setAdapter(new GuideAdapter(pages));

		viewPager.setOnPageChangeListener(this);
		
		animateFirstPage();
	}

	@Override
	public void onClick(View v) {
		// Checking the id keeps any other view that gets this listener from opening UnLogin.
		if (v.getId() == R.id.in) {
			openActivity(UnLogin.class);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must contain vg_main, which initView reads as the ViewPager.
		setContentView(R.layout.views_layout);
		initView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// Replays the animation of the page that was swiped to (0,1,2,3)
	@Override
	public void onPageSelected(int position) {
		
		switch (position) {
		case 0:
			animateFirstPage();
			break;
		case 1:
			animateSecondPage();
			break;
		case 2:
			animateThirdPage();
			break;
		case 3:
			animateFourthPage();
			break;
		default:
			// Positions beyond 3 cannot occur with four pages; they are simply ignored.
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so Welcome is asked to finish whenever the
		// guide returns to the foreground.
		AppManager.getAppManager().finishActivity(Welcome.class);
	}

	
}
