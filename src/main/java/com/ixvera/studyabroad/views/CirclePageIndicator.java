/* Draws one dot per page of a ViewPager, the current page filled; passes page changes on to a listener. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * setViewPager takes the pager's own listener slot, so other code must register through
 * setOnPageChangeListener here, which forwards every callback.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current, scrollState;
	private float offset;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dot radius of 4 density-independent pixels, converted to pixels once.
		radius = 4 * context.getResources().getDisplayMetrics().density;
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// Replaces any listener already set on the pager.
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		listener = l;
	}

	private int count() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int n = count();
		// Each dot is 2 radius wide with one radius between dots: 3 pages at radius 8 need 48 + 16
		// = 64 pixels plus padding, with 1 added after truncation.
		int w = (int) (getPaddingLeft() + getPaddingRight() + n * 2 * radius + Math.max(0, n - 1) * radius) + 1;
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
		setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		if (n == 0) {
			return;
		}
		float step = 3 * radius;
		// Dots are 3 radius apart, centred inside the padding.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (n - 1) * step) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		paint.setColor(0xFFDCDCDC);
		for (int i = 0; i < n; i++) {
			canvas.drawCircle(left + i * step, cy, radius, paint);
		}
		paint.setColor(0xFF1D8E62);
		// The filled dot slides between positions: page 1 at offset 0.5 is drawn halfway between
		// dots 1 and 2.
		canvas.drawCircle(left + (current + offset) * step, cy, radius, paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		current = position;
		offset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While a drag or settle runs, onPageScrolled already tracks the position, so a selection
		// moves the dot directly only when the pager is idle.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			current = position;
			offset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Kept so onPageSelected knows whether scrolling is in progress.
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
