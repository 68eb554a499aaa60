package com.ixvera.studyabroad.views.photoview;

import android.view.View;

/* Holds the tap callback of PhotoView (the zooming itself lives in PhotoView). */
public final class PhotoViewAttacher {

	private PhotoViewAttacher() {
	}

	/* x and y: where the photo was tapped, as fractions (0..1) of its width and height. */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
