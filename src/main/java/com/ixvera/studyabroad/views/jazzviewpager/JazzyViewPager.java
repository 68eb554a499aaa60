package com.ixvera.studyabroad.views.jazzviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/* SchoolDetail's picture pager: a support ViewPager that turns its pages like tablets while they slide. */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Tablet
	}

	private TransitionEffect effect;

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (effect != TransitionEffect.Tablet) {
			return;
		}
		int pageWidth = getWidth() + getPageMargin();
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			// -1..1: where the page sits against the shown one (0 = fully shown).
			float pos = (float) (page.getLeft() - getPaddingLeft() - getScrollX()) / pageWidth;
			pos = Math.max(-1f, Math.min(1f, pos));
			page.setPivotX(page.getWidth() / 2f);
			page.setPivotY(page.getHeight() / 2f);
			page.setRotationY(-30f * pos);
		}
	}
}
