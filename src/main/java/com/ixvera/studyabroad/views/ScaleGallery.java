/* A Gallery whose items shrink with their distance from the centre. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class ScaleGallery extends Gallery {

	public ScaleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		float s = 1f - 0.2f * distance(this, child);
		t.getMatrix().setScale(s, s, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}

	// 0 for a child at the centre, up to 1 for one a child's width or more away
	static float distance(Gallery gallery, View child) {
		if (child.getWidth() == 0) {
			return 0;
		}
		float centre = (gallery.getWidth() - gallery.getPaddingLeft() - gallery.getPaddingRight()) / 2f + gallery.getPaddingLeft();
		return Math.min(1f, Math.abs(child.getLeft() + child.getWidth() / 2f - centre) / child.getWidth());
	}
}
