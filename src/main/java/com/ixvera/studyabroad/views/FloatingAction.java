/* A round floating button laid over the screen's content; it hides while a list scrolls down and returns when it scrolls up. */
package com.ixvera.studyabroad.views;

import com.ixvera.studyabroad.R;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Building adds the button to the activity's content frame at the bottom right with a 16dp margin.
 * When a list is given, this object becomes that list's scroll listener, replacing any it had.
 */
public class FloatingAction implements AbsListView.OnScrollListener {

	private final TextView view;
	private final int margin;
	/**
	 * lastFirst is the first visible position at the last change; hidden records the direction of
	 * the last animation.
	 */
	private int lastFirst;
	private boolean hidden;

	public static Builder from(Activity activity, String text) {
		return new Builder(activity, text);
	}

	public static class Builder {
		private final Activity activity;
		private final String text;
		private AbsListView list;
		private View.OnClickListener listener;

		Builder(Activity activity, String text) {
			this.activity = activity;
			this.text = text;
		}

		public Builder listenTo(AbsListView list) {
			this.list = list;
			return this;
		}

		public Builder listener(View.OnClickListener listener) {
			this.listener = listener;
			return this;
		}

		public FloatingAction build() {
			return new FloatingAction(this);
		}
	}

	/**
	 * Each build() creates a new button and adds it to the screen, so calling it twice gives two
	 * buttons.
	 */
	private FloatingAction(Builder b) {
		Activity activity = b.activity;
		float density = activity.getResources().getDisplayMetrics().density;
		int size = (int) (56 * density);
		margin = (int) (16 * density);
		view = new TextView(activity);
		view.setText(b.text);
		view.setTextColor(0xFFFFFFFF);
		view.setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(0xFF1D8E62);
		view.setBackground(bg);
		// The screen's click handler knows the button by the id tv_list_right.
		view.setId(R.id.tv_list_right);
		view.setOnClickListener(b.listener);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
		lp.setMargins(margin, margin, margin, margin);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
		if (b.list != null) {
			b.list.setOnScrollListener(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int state) {
	}

	@Override
	public void onScroll(AbsListView list, int first, int visible, int total) {
		// Only a change of the first visible row counts: going from row 3 to 5 hides the button,
		// and going from 5 to 3 shows it. Scrolling within one row does nothing.
		if (first != lastFirst) {
			show(first < lastFirst);
			lastFirst = first;
		}
	}

	private void show(boolean show) {
		// Acts only on a change: show == hidden means the button is hidden and asked to show, or
		// shown and asked to hide. Hiding moves it down by its height plus the margin, so it
		// clears the bottom edge fully.
		if (show == hidden) {
			hidden = !show;
			view.animate().translationY(show ? 0 : view.getHeight() + margin).setDuration(200);
		}
	}
}
