/*
 * With factor 8, an 800×600 image shrinks to 100×75 with filtering and is scaled back, losing
 * detail; max(1, …) keeps images under 8 pixels from a zero size.
 */
package com.ixvera.studyabroad.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：缩小后再放大
 */
public class Blur {
	private static final int SCALE = 8;

	public static Bitmap apply(Context context, Bitmap source) {
		Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / SCALE),
				Math.max(1, source.getHeight() / SCALE), true);
		return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
	}
}
