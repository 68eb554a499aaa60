/* Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), written for this app's calls. */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Turns the view one full turn about its horizontal axis. */
public class FlipVerticalAnimation extends Animation {

	public FlipVerticalAnimation(View view) {
		super(view);
	}

	Animator animator() {
		return ObjectAnimator.ofFloat(view, View.ROTATION_X, 0f, 360f);
	}
}
