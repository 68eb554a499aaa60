/* A NotifyingScrollView with the parallax header of ParallaxScrollView. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.util.AttributeSet;

public class ParallaxAndNotifyAcrollView extends NotifyingScrollView {

	public ParallaxAndNotifyAcrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Runs after the superclass has told its listener, shifting the header by the new scroll
		// position t.
		ParallaxScrollView.parallax(this, t);
	}
}
