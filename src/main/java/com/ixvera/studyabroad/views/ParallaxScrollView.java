/* A ScrollView whose first content row (the header picture) scrolls slower than the rest. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		parallax(this, t);
	}

	/**
	 * Shared with ParallaxAndNotifyAcrollView. Moves the content's first row down by t / 1.9, so
	 * it rises at about half the scroll speed: at t = 190 it shifts by 100 and appears to move 90.
	 * Does nothing unless the content is a ViewGroup with a child.
	 */
	static void parallax(ScrollView scrollView, int t) {
		View content = scrollView.getChildAt(0);
		if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
			((ViewGroup) content).getChildAt(0).setTranslationY(t / 1.9f);
		}
	}
}
