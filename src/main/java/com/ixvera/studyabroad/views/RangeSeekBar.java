/* A bar with two thumbs (or one, when single) picking a range between a minimum and a maximum; drawn in code. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Both selections are kept as fractions in 0..1 of the span from min to max, with minN never above
 * maxN. They become values of type T only when set or reported.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	/**
	 * NONE, MIN and MAX record which thumb the finger holds.
	 */
	private static final int ACTIVE = 0xFF1D8E62, TRACK = 0xFFDCDCDC, NONE = 0, MIN = 1, MAX = 2;
	private final T absMin;
	private final double min, max;
	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * At the start the whole range is selected.
	 */
	private double minN = 0, maxN = 1;
	private boolean single, toggleColor, notifyWhileDragging;
	private int pressed = NONE;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
		super(context);
		absMin = absoluteMin;
		min = absoluteMin.doubleValue();
		max = absoluteMax.doubleValue();
		radius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setSingle(boolean single) {
		this.single = single;
		invalidate();
	}

	public void setToggleColor(boolean toggleColor) {
		this.toggleColor = toggleColor;
	}

	public void setNotifyWhileDragging(boolean notify) {
		notifyWhileDragging = notify;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> l) {
		listener = l;
	}

	public void setSelectedMinValue(T value) {
		// The new minimum is clamped into the range and kept at or below the maximum: with maxN
		// 0.5, a value at 0.8 ends as 0.5. The listener is not called from here or from the
		// maximum setter.
		minN = Math.min(norm(value), maxN);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		maxN = Math.max(norm(value), minN);
		invalidate();
	}

	/**
	 * Maps a value into 0..1: with min 0 and max 200, 50 gives 0.25 and 300 gives 1. A zero span
	 * gives 0.
	 */
	private double norm(T value) {
		return max == min ? 0 : Math.max(0, Math.min(1, (value.doubleValue() - min) / (max - min)));
	}

	@SuppressWarnings("unchecked")
	private T value(double n) {
		double v = min + n * (max - min);
		if (absMin instanceof Integer) return (T) Integer.valueOf((int) Math.round(v));
		if (absMin instanceof Long) return (T) Long.valueOf(Math.round(v));
		if (absMin instanceof Float) return (T) Float.valueOf((float) v);
		return (T) Double.valueOf(v);
	}

	/**
	 * Thumb centres run from radius to width - radius, so a thumb at either end stays fully inside
	 * the view.
	 */
	private float x(double n) {
		return (float) (radius + n * (getWidth() - 2 * radius));
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// With no width limit it asks for 16 radii; the height asks for 3 radii within what the
		// parent allows.
		int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? (int) (radius * 16) : MeasureSpec.getSize(widthSpec);
		setMeasuredDimension(width, resolveSize((int) (radius * 3), heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f, half = radius / 6, x1 = x(minN), x2 = x(maxN);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(TRACK);
		canvas.drawRect(radius, cy - half, getWidth() - radius, cy + half, paint);
		paint.setColor(ACTIVE);
		// In single mode the filled part runs from the left end to the one thumb; otherwise it
		// runs between the two thumbs.
		canvas.drawRect(single ? radius : x1, cy - half, single ? x1 : x2, cy + half, paint);
		drawThumb(canvas, x1, cy, pressed == MIN);
		if (!single) {
			drawThumb(canvas, x2, cy, pressed == MAX);
		}
	}

	private void drawThumb(Canvas canvas, float cx, float cy, boolean down) {
		paint.setStyle(Paint.Style.FILL);
		// A pressed thumb is filled with the active colour only when toggleColor is set.
		paint.setColor(toggleColor && down ? ACTIVE : 0xFFFFFFFF);
		canvas.drawCircle(cx, cy, radius - 1, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(ACTIVE);
		canvas.drawCircle(cx, cy, radius - 1, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float d1 = Math.abs(x - x(minN)), d2 = Math.abs(x - x(maxN));
			// Picks the nearer thumb. On a tie, as when the thumbs overlap, a touch left of them
			// takes the minimum and one right of them takes the maximum, so stacked thumbs can be
			// pulled apart either way. Single mode always takes the minimum.
			pressed = single || d1 < d2 || (d1 == d2 && x < x(minN)) ? MIN : MAX;
			// Keeps a scrolling parent from taking over the drag.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// fall through: the pressed thumb jumps to the touch
		case MotionEvent.ACTION_MOVE:
			if (pressed != NONE) {
				move(x);
				if (notifyWhileDragging) {
					notifyListener();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the listener always gets the final values, whether or not it was told
			// during the drag.
			if (pressed != NONE) {
				pressed = NONE;
				notifyListener();
			}
			break;
		}
		invalidate();
		return true;
	}

	private void move(float x) {
		// The inverse of x(): with width 300 and radius 20, a touch at 150 gives 130 / 260 = 0.5.
		// Touches past the track clamp to 0 or 1, and neither thumb can pass the other.
		double n = Math.max(0, Math.min(1, (x - radius) / (getWidth() - 2 * radius)));
		if (pressed == MIN) {
			minN = Math.min(n, maxN);
		} else {
			maxN = Math.max(n, minN);
		}
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, value(minN), value(maxN));
		}
	}
}
