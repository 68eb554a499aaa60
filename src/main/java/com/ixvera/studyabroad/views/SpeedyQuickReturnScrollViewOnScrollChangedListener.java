/* Slides the footer out when the scroll view scrolls down and back in when it scrolls up. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class SpeedyQuickReturnScrollViewOnScrollChangedListener implements NotifyingScrollView.OnScrollChangedListener {

	private final View footer;
	private boolean hidden;

	public SpeedyQuickReturnScrollViewOnScrollChangedListener(Context context, QuickReturnType type, View header, View footer) {
		this.footer = footer;
	}

	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		boolean hide = t > oldt;
		if (footer == null || t == oldt || hide == hidden) {
			return;
		}
		hidden = hide;
		footer.animate().translationY(hide ? footer.getHeight() : 0).setDuration(200);
	}
}
