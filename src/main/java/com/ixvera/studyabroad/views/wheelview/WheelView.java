/*
 * Draws a vertical picker over an ArrayWheelAdapter: the current item sits in a band marked by two
 * lines, and its neighbours fade out. One float, scrollPos, drives everything. Drags, flings and
 * snaps all pass through setScrollPos. It clamps scrollPos to the item range, makes the nearest
 * item current and tells the listeners when that item changes. When a drag or fling ends, snap()
 * animates scrollPos onto the current item. Without an adapter, touches are refused and only the
 * band is drawn.
 */
package com.ixvera.studyabroad.views.wheelview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/* A wheel picker: shows a few items around the current one, scrolls by drag and fling, snaps to an item. */
public class WheelView extends View {
	private ArrayWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final float itemHeight;
	// Pixels scrolled: item i is centred when scrollPos == i * itemHeight.
	private float scrollPos;
	private final Scroller scroller;
	private final GestureDetector gestures;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(density);
		// Rows are twice the text size: 18sp at a scaled density of 2 gives 36px text and 72px
		// rows.
		itemHeight = textPaint.getTextSize() * 2;
		scroller = new Scroller(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling or snap, so the finger takes over.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dy is positive when the finger moves up, which brings later items toward the
				// band.
				setScrollPos(scrollPos + dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Velocity is negated because a downward fling (positive vy) must lower scrollPos;
				// the Scroller works in whole pixels.
				scroller.fling(0, (int) scrollPos, 0, (int) -vy, 0, 0, 0, (int) maxScroll());
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		// Keeps the index inside the new list; an empty list gives max(0, min(i, -1)) = 0.
		// Listeners are not told.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		scrollPos = currentItem * itemHeight;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		scroller.forceFinished(true);
		setScrollPos(index * itemHeight);
	}

	private float maxScroll() {
		// Ten items of 72px give 648; an empty list gives 0.
		return adapter == null ? 0 : Math.max(0, adapter.getItemsCount() - 1) * itemHeight;
	}

	private void setScrollPos(float pos) {
		scrollPos = Math.max(0, Math.min(pos, maxScroll()));
		// Nearest item: scrollPos 100 with 72px rows gives round(1.39) = 1.
		int item = Math.round(scrollPos / itemHeight);
		// With an empty adapter, item is 0 and fails item < count, so nothing is reported.
		if (adapter != null && item != currentItem && item < adapter.getItemsCount()) {
			int old = currentItem;
			currentItem = item;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, item);
			}
		}
		invalidate();
	}

	private void snap() {
		int target = Math.round(currentItem * itemHeight);
		// Compares whole pixels, as the Scroller does; when the wheel is already there, the float
		// is set exactly.
		if (target != (int) scrollPos) {
			scroller.startScroll(0, (int) scrollPos, 0, target - (int) scrollPos, 200);
			invalidate();
		} else {
			scrollPos = target;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Stops a scrolling parent from taking the vertical drag away.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestures.onTouchEvent(event);
		int action = event.getAction();
		// On ACTION_UP the detector has already run onFling, so a started fling leaves the
		// scroller busy and computeScroll snaps once it ends.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			snap();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Runs while drawing; setScrollPos invalidates, which asks for the next frame until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			setScrollPos(scroller.getCurrY());
			if (scroller.isFinished()) {
				snap();
			}
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float textWidth = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItem(i)));
		}
		// Widest item plus one row height of room on each side; the height is one row per visible
		// item, e.g. 5 x 72 = 360px plus padding.
		int w = (int) (textWidth + itemHeight * 2) + getPaddingLeft() + getPaddingRight();
		int h = (int) (itemHeight * visibleItems) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
		float half = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (adapter == null) {
			return;
		}
		canvas.save();
		canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
		float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
		// One extra row on each side, so with 5 visible items 7 are drawn, covering rows only
		// partly in view while scrolling.
		int reach = visibleItems / 2 + 1;
		for (int i = currentItem - reach; i <= currentItem + reach; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			float y = centerY + i * itemHeight - scrollPos;
			// Alpha falls from 255 at the band to about 76 at half the height away or more.
			float fade = half > 0 ? Math.min(1f, Math.abs(y - centerY) / half) : 0;
			textPaint.setAlpha((int) (255 * (1 - 0.7f * fade)));
			canvas.drawText(adapter.getItem(i), centerX, y + baseline, textPaint);
		}
		canvas.restore();
	}
}
