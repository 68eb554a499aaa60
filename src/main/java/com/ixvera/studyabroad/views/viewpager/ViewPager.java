package com.ixvera.studyabroad.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/* The drawer menu's pager (Home): support-v4's ViewPager, with the listener type its host implements. */
public class ViewPager extends android.support.v4.view.ViewPager {

	public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
	}

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
