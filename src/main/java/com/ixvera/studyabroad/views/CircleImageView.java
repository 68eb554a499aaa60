/* An ImageView that draws its picture centre-cropped into a circle. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replaces the ImageView drawing entirely: onDraw never calls super, so scaleType has no effect
 * here.
 */
public class CircleImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	/**
	 * Only the XML inflation constructor exists, so the view is created from layouts.
	 */
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d == null || w <= 0 || h <= 0) {
			return;
		}
		Bitmap bitmap;
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			bitmap = ((BitmapDrawable) d).getBitmap();
		} else {
			// Drawables that are not bitmaps are rendered into a new bitmap at their intrinsic
			// size, or at the view's inner size when they report none, as a colour drawable does.
			int bw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : w;
			int bh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : h;
			bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			d.setBounds(0, 0, bw, bh);
			d.draw(c);
		}
		// The larger ratio covers the circle fully: a 200×100 bitmap in a 100×100 area scales by
		// 1.0 and shifts left 50 pixels, cropping the sides.
		float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2f,
				getPaddingTop() + (h - bitmap.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, paint);
	}
}
