/*
 * Shows a photo fitted inside the padded area and lets the user pinch or double-tap between 1x and
 * 3x of that fit, drag to pan, and tap to learn where on the photo the tap landed. userMatrix
 * holds only the user's zoom and pan. apply() rebuilds drawMatrix as the centred fit followed by
 * userMatrix, shifts both so the photo leaves no gap, and sets drawMatrix on the view. Every
 * gesture, a new drawable and a new frame end in apply().
 */
package com.ixvera.studyabroad.views.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.ixvera.studyabroad.views.photoview.PhotoViewAttacher.OnPhotoTapListener;

/* An ImageView whose photo fits the view and zooms by pinch or double tap (1x to 3x), pans when zoomed, and reports single taps on the photo. */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 3f;
	/**
	 * Starts as identity, so a scale of 1 is the plain fit; only postScale and postTranslate
	 * change it, so its X scale is the zoom over the fit.
	 */
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private OnPhotoTapListener photoTapListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestures;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Focus points lose the padding because both matrices work in the padded area's
				// coordinates.
				zoomBy(d.getScaleFactor(), d.getFocusX() - getPaddingLeft(), d.getFocusY() - getPaddingTop());
				return true;
			}
		});
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				userMatrix.postTranslate(-dx, -dy);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = currentScale();
				// Below 3x (with a small margin for float error) this zooms straight to 3x,
				// otherwise back to 1x: at 1x the factor is 3, at 3x it is 1/3, both around the
				// tap.
				zoomBy(scale < MAX_SCALE - 0.01f ? MAX_SCALE / scale : 1f / scale, e.getX() - getPaddingLeft(),
						e.getY() - getPaddingTop());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				float x = e.getX() - getPaddingLeft(), y = e.getY() - getPaddingTop();
				// Taps beside the drawn photo are ignored; a photo drawn from left 0 with width
				// 200 turns a tap at x 50 into 0.25.
				if (photoTapListener != null && photoRect() && rect.contains(x, y)) {
					photoTapListener.onPhotoTap(PhotoView.this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor can call this before this class's fields are assigned, so
		// userMatrix may still be null here.
		if (userMatrix != null) {
			userMatrix.reset();
			apply();
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		apply();
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a photo the touch is refused, so it goes to the parent.
		if (getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		gestures.onTouchEvent(event);
		return true;
	}

	private float currentScale() {
		float[] v = new float[9];
		userMatrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float x, float y) {
		float scale = currentScale();
		// Clamps the factor so the zoom stays within 1x..3x: at 2.5x a factor of 1.5 becomes 1.2,
		// which lands on 3x.
		factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
		userMatrix.postScale(factor, factor, x, y);
		apply();
	}

	// The photo's bounds on screen under the base fit and the user's zoom; false while there is no photo.
	private boolean photoRect() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return false;
		}
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return true;
	}

	// Fit the photo in the view, add the user's zoom and pan, and keep the photo over the view (centred where smaller).
	private void apply() {
		Drawable d = getDrawable();
		// Before layout the width is 0; setFrame runs this again once the size is known.
		if (userMatrix == null || d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
			return;
		}
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		drawMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		drawMatrix.postConcat(userMatrix);
		photoRect();
		// Smaller than the area, the photo is centred; larger, it moves only by the gap at one
		// edge: w 100 with left 10, right 210 gives dx -10, and left -150, right 50 gives dx 50.
		float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left
				: Math.min(0, -rect.left) + Math.max(0, w - rect.right);
		float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top
				: Math.min(0, -rect.top) + Math.max(0, h - rect.bottom);
		// The shift goes into userMatrix so the next gesture starts from the corrected place, and
		// into drawMatrix so it need not be rebuilt.
		userMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
	}
}
