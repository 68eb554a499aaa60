/* A Gallery of text items that fade with their distance from the centre. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class TxtAlpGallery extends Gallery {

	public TxtAlpGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_ALPHA);
		t.setAlpha(1f - 0.7f * ScaleGallery.distance(this, child));
		return true;
	}
}
