/*
 * Shows a picture scaled to fit, dims everything outside a crop box, and draws the box with corner
 * dots. The box is held in picture pixels in crop and set from outside; boxOnScreen maps it
 * through the image matrix and padding for drawing and hit-testing. A touch down chooses a grab
 * mode: near an edge or corner it resizes those sides, inside the box it moves the box, and
 * elsewhere the touch is refused. Moves are converted back to picture pixels and applied by
 * dragBy, which keeps the box inside the picture.
 */
package com.ixvera.studyabroad.views.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/* Shows a picture fitted to the view with a crop box over it; the box is dragged to move it, or by an edge or corner to resize it. */
public class CropImageView extends ImageView {
	/**
	 * These are bit flags, so a corner combines two sides, e.g. LEFT | TOP = 3. MOVE is never
	 * combined with them.
	 */
	private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;
	// The box in picture pixels; null while there is none.
	private RectF crop;
	private final Paint dimPaint = new Paint();
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * slop is the distance in view pixels within which an edge counts as grabbed; a quarter of it
	 * is the corner dot radius.
	 */
	private final float slop;
	/**
	 * grab holds the mode chosen on the touch down, or 0 when there is none.
	 */
	private int grab;
	private float lastX, lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		float density = getResources().getDisplayMetrics().density;
		slop = 24 * density;
		dimPaint.setColor(0x99000000);
		boxPaint.setColor(Color.WHITE);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setStrokeWidth(2 * density);
	}

	public void clear() {
		setImageBitmap(null);
		crop = null;
	}

	/**
	 * Replacing the picture drops the box, so the caller must set a new one afterwards.
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setImageBitmap(bitmap);
		crop = null;
	}

	void setCropRect(RectF rect) {
		crop = rect;
		invalidate();
	}

	RectF getCropRect() {
		return crop;
	}

	// The box in view coordinates.
	private RectF boxOnScreen() {
		RectF r = new RectF(crop);
		// The image matrix places the picture within the padded area, so the padding is added
		// after mapping.
		getImageMatrix().mapRect(r);
		r.offset(getPaddingLeft(), getPaddingTop());
		return r;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (crop == null || getDrawable() == null) {
			return;
		}
		RectF r = boxOnScreen();
		int w = getWidth(), h = getHeight();
		// Four bands dim the area around the box without covering it: above it, below it, and left
		// and right of it.
		canvas.drawRect(0, 0, w, r.top, dimPaint);
		canvas.drawRect(0, r.bottom, w, h, dimPaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
		canvas.drawRect(r, boxPaint);
		float dot = slop / 4;
		canvas.drawCircle(r.left, r.top, dot, boxPaint);
		canvas.drawCircle(r.right, r.top, dot, boxPaint);
		canvas.drawCircle(r.left, r.bottom, dot, boxPaint);
		canvas.drawCircle(r.right, r.bottom, dot, boxPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (crop == null || getDrawable() == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			RectF r = boxOnScreen();
			boolean inY = y > r.top - slop && y < r.bottom + slop;
			boolean inX = x > r.left - slop && x < r.right + slop;
			grab = 0;
			// Left wins over right when both are within reach, as with a box narrower than two
			// slops; top wins over bottom in the same way.
			if (inY && Math.abs(x - r.left) < slop) grab |= LEFT;
			else if (inY && Math.abs(x - r.right) < slop) grab |= RIGHT;
			if (inX && Math.abs(y - r.top) < slop) grab |= TOP;
			else if (inX && Math.abs(y - r.bottom) < slop) grab |= BOTTOM;
			// Only a touch inside the box and away from every edge moves it. Returning false on a
			// miss lets the rest of the gesture go elsewhere.
			if (grab == 0 && r.contains(x, y)) grab = MOVE;
			if (grab == 0) {
				return false;
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float[] v = new float[9];
			getImageMatrix().getValues(v);
			// View deltas are divided by the matrix scale: a 30-pixel finger move on a picture
			// shown at scale 0.5 moves the box 60 picture pixels. The minimum size is two slops,
			// also in picture pixels.
			dragBy((x - lastX) / v[Matrix.MSCALE_X], (y - lastY) / v[Matrix.MSCALE_Y], 2 * slop / v[Matrix.MSCALE_X]);
			invalidate();
			break;
		default:
			grab = 0;
		}
		// lastX and lastY are saved on every event, so each move applies only the change since the
		// previous event.
		lastX = x;
		lastY = y;
		return true;
	}

	// Moves or resizes the box by dx, dy picture pixels, inside the picture and no smaller than min.
	private void dragBy(float dx, float dy, float min) {
		float w = getDrawable().getIntrinsicWidth(), h = getDrawable().getIntrinsicHeight();
		// The minimum is cut to the picture's shorter side, so a small picture still has room for
		// it.
		min = Math.min(min, Math.min(w, h));
		if (grab == MOVE) {
			// A move is clamped as a whole, so the box keeps its size at the picture's edges: with
			// left at 10 and dx of -25, it moves only 10.
			crop.offset(Math.max(-crop.left, Math.min(dx, w - crop.right)),
					Math.max(-crop.top, Math.min(dy, h - crop.bottom)));
			return;
		}
		// Each side stops at the picture's edge and at min away from the opposite side.
		if ((grab & LEFT) != 0) crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - min));
		if ((grab & RIGHT) != 0) crop.right = Math.min(w, Math.max(crop.right + dx, crop.left + min));
		if ((grab & TOP) != 0) crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - min));
		if ((grab & BOTTOM) != 0) crop.bottom = Math.min(h, Math.max(crop.bottom + dy, crop.top + min));
	}
}
