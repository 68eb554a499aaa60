package com.ixvera.studyabroad.views.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

/* Crops a bitmap shown in a CropImageView: sets the starting crop box, rotates the picture, cuts out the box.
   The work is quick, so it runs on the caller's thread; context and handler are taken as the screen passes them. */
public class CropImage {
	private final CropImageView view;
	private Bitmap bitmap;

	public CropImage(Context context, CropImageView view, Handler handler) {
		this.view = view;
	}

	/* Starts cropping: a centred square box of 4/5 of the shorter side. */
	public void crop(Bitmap bitmap) {
		this.bitmap = bitmap;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		float side = Math.min(w, h) * 4 / 5f;
		view.setCropRect(new RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2));
	}

	/* Turns the picture by degrees (90 clockwise, 270 anticlockwise) and starts the box again. */
	public void startRotate(float degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		view.setImageBitmapResetBase(rotated, true);
		crop(rotated);
	}

	/* The part of the (rotated) picture inside the crop box. */
	public Bitmap cropAndSave() {
		Rect r = new Rect();
		view.getCropRect().round(r);
		r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}
}
